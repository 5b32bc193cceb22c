/*
 * Opens the dress list, picks the first tile whose goods id starts with 1001, and follows its
 * reviews preview's view-all link to the all-reviews screen. It checks that both of the server's
 * reviews load there and are then laid out together on a phone-sized screen.
 */
package com.jalravel.soulmia.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;


import com.jalravel.soulmia.AppTestSupport;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.moudel.categroy.activity.CategoryDetailActivity;
import com.jalravel.soulmia.moudel.order.activity.GoodsAllReviewsActivity;
import com.jalravel.soulmia.moudel.order.fragment.AllReviewsFragment;
import com.jalravel.soulmia.moudel.product.ProductDetailsFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import stubs.server.ShopServer;

/**
 * The reviews preview of a reviewed dress leads, through "view all", to all its reviews.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AllReviewsTest {

    private ShopServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The qualifiers set a 360 by 640 dp screen at xhdpi, which is the size the layout check at
     * the end measures against.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void viewAllListsEveryReviewOfTheGoods() {
        CategoryDetailActivity list = ProductDetailTest.openDresses();
        int reviewed = 0;
        // The index stops at the first goods whose id starts with 1001; tiles before it are
        // skipped.
        while (!list.filterFragment.goodsList.get(reviewed).goods_id.startsWith("1001")) {
            reviewed++;
        }
        ProductDetailsFragment detail = ProductDetailTest.openTile(list, reviewed);
        assertTrue("reviews preview", AppTestSupport.runUntil(() -> detail.reviewsResponse != null
                && detail.getView().findViewById(R.id.tvViewAll) != null, 15000));
        // The preview's total of 2 matches the count the all-reviews list must reach.
        assertEquals(2, detail.reviewsResponse.total);

        detail.getView().findViewById(R.id.tvViewAll).performClick();
        Intent intent = AppTestSupport.nextStarted(detail.getActivity(), GoodsAllReviewsActivity.class);
        GoodsAllReviewsActivity page = AppTestSupport.launch(intent);
        // The screen's first fragment is taken to be the review list.
        AllReviewsFragment all = (AllReviewsFragment) page.getSupportFragmentManager().getFragments().get(0);
        assertTrue("all reviews", AppTestSupport.runUntil(() -> all.reviews.size() == 2, 15000));

        // Laid out at a phone screen's size, the list shows both reviews at once, under its header.
        AppTestSupport.layOut(page);
        // At least three children are needed: the header row and both reviews. The count is put in
        // the message so a failure shows it.
        assertTrue("rows on screen: " + all.recyclerView.getChildCount(), all.recyclerView.getChildCount() >= 3);
    }
}
