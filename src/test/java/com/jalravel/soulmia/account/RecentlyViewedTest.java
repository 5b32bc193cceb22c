/*
 * Views one product from the dresses category, then goes back to the main activity's Account tab
 * to check both of its pages. ProductDetailTest supplies the steps that open the product. The
 * Account fragment is entry 4 of MainActivity.fragments, and its pageFragments hold Discover at 0
 * and Viewed at 1. The viewed list is matched to the opened product by goods id.
 */
package com.jalravel.soulmia.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;


import com.jalravel.soulmia.AppTestSupport;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.moudel.account.AccountFragment;
import com.jalravel.soulmia.moudel.account.DiscoverFragment;
import com.jalravel.soulmia.moudel.account.ViewedFragment;
import com.jalravel.soulmia.moudel.categroy.activity.CategoryDetailActivity;
import com.jalravel.soulmia.moudel.product.ProductDetailsFragment;
import com.jalravel.soulmia.product.ProductDetailTest;
import com.jalravel.soulmia.view.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import stubs.server.ShopServer;

/**
 * The Account tab's Viewed page lists a product just looked at, and its Discover page shows
 * recommendations for it from api/goods/recommend.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class RecentlyViewedTest {
    private ShopServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void viewedProductAndRecommendationsOnAccountTab() {
        CategoryDetailActivity list = ProductDetailTest.openDresses();
        ProductDetailsFragment detail = ProductDetailTest.openTile(list, 0);
        String goodsId = detail.detailsResponse.goods_id;
        // Finishing the detail screen ends the visit before the main activity is launched.
        detail.getActivity().finish();

        MainActivity main = AppTestSupport.launch(new Intent(list, MainActivity.class));
        // Selecting the account tab and draining the looper creates the tab's fragments before
        // they are read.
        main.bottomNavigation.setSelectedItemId(R.id.menu_mine);
        shadowOf(Looper.getMainLooper()).idle();
        AccountFragment account = (AccountFragment) main.fragments.get(4);
        DiscoverFragment discover = (DiscoverFragment) account.pageFragments.get(0);
        ViewedFragment viewed = (ViewedFragment) account.pageFragments.get(1);
        // Discover is the first page, so it is awaited first; Viewed is awaited only after the
        // pager moves to it.
        assertTrue(AppTestSupport.runUntil(() -> discover.recommendAdapter != null && !discover.recommendAdapter.getData().isEmpty(), 20000));
        account.viewPager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppTestSupport.runUntil(() -> viewed.viewedItems != null && viewed.viewedItems.size() == 1, 20000));
        // Exactly one viewed item is expected, and it must be the product opened above.
        assertEquals(goodsId, viewed.viewedItems.get(0).data.getGoods_id());
    }
}
