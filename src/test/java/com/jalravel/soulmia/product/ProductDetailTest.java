/*
 * Drives the app under Robolectric's paused looper against a ShopServer that is started before
 * each test and stopped after it. openDresses goes from the app start through the Category tab to
 * the Dresses list, and openTile opens one product detail from that list. Both helpers are public
 * static, so the share and size chart tests reuse them. The main test walks a detail through
 * shipping, recommendations, a colour change, size checks, adding to cart and a second product. It
 * waits with AppTestSupport.runUntil wherever a server answer has to arrive first.
 */
package com.jalravel.soulmia.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.data.store.DatabaseProxy;


import com.jalravel.soulmia.AppTestSupport;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.bean.db.LookedProductBean;
import com.jalravel.soulmia.bean.db.RecentViewsBean;
import com.jalravel.soulmia.model.bean.product.GoodsDetailsAttributeResponse;
import com.jalravel.soulmia.moudel.categroy.activity.CategoryDetailActivity;
import com.jalravel.soulmia.moudel.product.ProductDetailActivity;
import com.jalravel.soulmia.moudel.product.ProductDetailsFragment;
import com.jalravel.soulmia.view.activity.MainActivity;
import com.jalravel.soulmia.view.widget.BuyLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import stubs.server.ShopServer;

/**
 * A goods tile of the Dresses list opens the product detail: a colour and a size change reload
 * it, adding is refused without a size and for a sold-out size, a chosen size goes into the cart
 * and raises its count, and both products viewed land in the recently viewed table.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ProductDetailTest {

    /**
     * Replaced for every test, so no recorded request or state carries over from one test to the
     * next.
     */
    private ShopServer server;

    @Before
    public void setUp() {
        // Started before any screen opens, because the app's first requests go to it.
        server = AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        // Stopped after each test so that the next setUp can start its own server.
        server.stop();
    }

    @Test
    public void detailReloadsOnColourAndSizeAndAddsToCart() throws Exception {
        CategoryDetailActivity list = openDresses();
        ProductDetailsFragment detail = openTile(list, 0);
        // Read before the colour click, because the reload replaces detailsResponse. firstGoods
        // later proves that the goods changed, and firstSn feeds the recent-views check.
        String firstGoods = detail.detailsResponse.goods_id;
        String firstColour = detail.detailsResponse.color.attr_value;
        String firstSn = detail.detailsResponse.product_sn;
        // The shipping row names the server's default country and its free-shipping amount ($49).
        TextView shipTo = detail.returnAndShippingHolder.shippingHintTv;
        TextView shipFree = detail.returnAndShippingHolder.shippingDesTv;
        // runUntil yields a boolean that the assert needs; the 15000 is its limit. The texts fill
        // in only once the answer behind them has been applied.
        assertTrue("shipping row", AppTestSupport.runUntil(() -> shipTo.getText().toString().contains("United States")
                && shipFree.getText().toString().contains("49"), 15000));
        // The "you may also like" tab lists recommendations for this goods.
        assertTrue("recommendations", AppTestSupport.runUntil(() -> detail.discoverFragmentOne.recommendAdapter != null
                && detail.discoverFragmentOne.recommendAdapter.getData().size() > 0, 15000));
        // A tap on a recommendation opens that product.
        AppTestSupport.row(detail.discoverFragmentOne.recyclerView, 0).findViewById(R.id.discover_item_view).performClick();
        // nextStarted returns the intent of the next started activity, checked to be a
        // ProductDetailActivity. The recommendation's goods_id must travel as the "productId"
        // extra.
        Intent recommended = AppTestSupport.nextStarted(detail.getActivity(), ProductDetailActivity.class);
        assertEquals(detail.discoverFragmentOne.recommendAdapter.getData().get(0).goods_id, recommended.getStringExtra("productId"));

        // Colour: the other swatch reloads the detail with that colour's goods.
        RecyclerView colours = detail.getView().findViewById(R.id.rv_color);
        // Stays -1 if every swatch has firstColour, and then get(-1) throws, so the test needs at
        // least two colours. The loop keeps the last differing index, not the first.
        int other = -1;
        for (int i = 0; i < detail.attributeResponse.color_list.size(); i++) {
            if (!detail.attributeResponse.color_list.get(i).attr_value.equals(firstColour)) {
                other = i;
            }
        }
        String otherColour = detail.attributeResponse.color_list.get(other).attr_value;
        // Uses the adapter index as the child index, which holds only while the swatches are laid
        // out from position 0.
        colours.getChildAt(other).performClick();
        assertTrue("colour reload", AppTestSupport.runUntil(() -> otherColour.equals(detail.detailsResponse.color.attr_value), 15000));
        // Another colour is another goods, so goods_id must differ from the first one.
        assertFalse(firstGoods.equals(detail.detailsResponse.goods_id));

        // No size chosen yet: the button asks for one and nothing is added.
        Button add = detail.getView().findViewById(R.id.btn_buy_now);
        // cartCount is static on BuyLayout, so it is read before the tap and compared after it.
        int countBefore = BuyLayout.cartCount;
        add.performClick();
        // Runs the main looper's pending work so that the click's effect on the notice view is
        // visible to the asserts.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, detail.getView().findViewById(R.id.tv_size_notify).getVisibility());
        assertEquals(countBefore, BuyLayout.cartCount);

        // A size sold out in this colour reloads the detail and leaves the button off.
        String soldOut = null;
        String inStock = null;
        // Among the entries of the new colour, soldOut ends as the last size with goods_number 0
        // and inStock as the first size with stock.
        for (GoodsDetailsAttributeResponse.SameGoodsListBean g : detail.attributeResponse.same_goods_list) {
            if (g.color.equals(otherColour)) {
                if (g.goods_number == 0) {
                    soldOut = g.size;
                } else if (inStock == null) {
                    inStock = g.size;
                }
            }
        }
        // The data must hold a sold-out size for this colour. inStock is not checked, and a null
        // would throw inside the later lambda.
        assertNotNull(soldOut);
        // Copied into an effectively final local so the lambda can use it.
        String gone = soldOut;
        AppTestSupport.childWithText(detail.getView().findViewById(R.id.rv_size), R.id.tv_goods_size, gone).performClick();
        assertTrue("sold-out size", AppTestSupport.runUntil(() -> gone.equals(detail.detailsResponse.size.attr_value), 15000));
        assertFalse(add.isEnabled());

        // An in-stock size: the button adds it and the cart count rises.
        String size = inStock;
        // Finds the size cell by its text, not by position, because the order of the sizes is not
        // fixed here.
        AppTestSupport.childWithText(detail.getView().findViewById(R.id.rv_size), R.id.tv_goods_size, size).performClick();
        assertTrue("size reload", AppTestSupport.runUntil(() -> size.equals(detail.detailsResponse.size.attr_value), 15000));
        assertTrue(add.isEnabled());
        add.performClick();
        // Expects exactly 1, so the cart must be empty before this add. The refused tap and the
        // sold-out size added nothing.
        assertTrue("cart count", AppTestSupport.runUntil(() -> BuyLayout.cartCount == 1, 15000));
        // The bag badge shows the new count once the bag icon's animation and the badge's fade end.
        View badge = BuyLayout.badgeLayoutOf(detail.getView().findViewById(R.id.buy_layout));
        // Waits until the badge is visible and no animation is attached to it any more.
        assertTrue("badge", AppTestSupport.runUntil(() -> badge.getVisibility() == View.VISIBLE && badge.getAnimation() == null, 5000));

        // A second product; both are now in the recently viewed table, the second is looked at.
        detail.getActivity().finish();
        ProductDetailsFragment second = openTile(list, 1);
        String secondSn = second.detailsResponse.product_sn;
        // The recent-views rows hold product_sn in group_goods_id. Both rows may land after the
        // screen shows, hence the wait.
        assertTrue("recent views", AppTestSupport.runUntil(() -> recentSns().containsAll(List.of(firstSn, secondSn)), 15000));
        // blockingFirst takes the first list that findAll emits, and it blocks until that list
        // arrives.
        List<LookedProductBean> looked = DatabaseProxy.getInstance().findAll(LookedProductBean.class).blockingFirst();
        boolean secondLooked = false;
        for (LookedProductBean b : looked) {
            // |= keeps true once any stored row matches the second goods.
            secondLooked |= second.detailsResponse.goods_id.equals(b.getGoods_id());
        }
        assertTrue(secondLooked);
    }

    /**
     * Collects group_goods_id from every stored recent-views row. It wraps checked exceptions in
     * IllegalStateException so that a runUntil lambda can call it.
     */
    private static Set<String> recentSns() {
        Set<String> sns = new HashSet<>();
        try {
            for (RecentViewsBean b : DatabaseProxy.getInstance().findAll(RecentViewsBean.class).blockingFirst()) {
                sns.add(b.getGroup_goods_id());
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return sns;
    }

    /** The app's start, the Category tab, its "Dresses" tile. */
    public static CategoryDetailActivity openDresses() {
        MainActivity main = AppTestSupport.startApp();
        main.bottomNavigation.setSelectedItemId(R.id.menu_category);
        // A one-element array lets the lambda hand the found grid out.
        RecyclerView[] grid = new RecyclerView[1];
        assertTrue("channel grid", AppTestSupport.runUntil(() -> (grid[0] = main.findViewById(R.id.category_content_list)) != null
                && grid[0].getChildCount() > 0, 15000));
        // The grid scrolls down to the Dresses tile of the Clothing group.
        View tile = null;
        // Steps 3 positions at a time, scrolling and idling so that rows around p are bound, until
        // a child titled Dresses appears. If it never does, tile stays null and the click throws.
        for (int p = 0; tile == null && p < grid[0].getAdapter().getItemCount(); p += 3) {
            grid[0].scrollToPosition(p);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            tile = AppTestSupport.childWithText(grid[0], R.id.title, "Dresses");
        }
        tile.performClick();
        // The tile's click only records the intent; launch builds the list activity from it.
        Intent intent = shadowOf(main).getNextStartedActivity();
        CategoryDetailActivity list = AppTestSupport.launch(intent);
        // The server's Dresses list must give exactly 2 goods; openTile(list, 1) relies on the
        // second one.
        assertTrue("goods", AppTestSupport.runUntil(() -> list.filterFragment.goodsList.size() == 2, 15000));
        return list;
    }

    /** Taps the list's goods tile at the position and waits for its detail and attributes. */
    public static ProductDetailsFragment openTile(CategoryDetailActivity list, int position) {
        RecyclerView goods = list.findViewById(R.id.recycler_view);
        // The result is not asserted. With too few children, getChildAt returns null and the click
        // throws.
        AppTestSupport.runUntil(() -> goods.getChildCount() > position, 5000);
        goods.getChildAt(position).performClick();
        Intent intent = AppTestSupport.nextStarted(list, ProductDetailActivity.class);
        ProductDetailActivity activity = AppTestSupport.launch(intent);
        ProductDetailsFragment detail = activity.detailsFragment;
        // Waits for both answers and for at least one laid-out colour swatch, because callers
        // click swatches by index.
        assertTrue("detail", AppTestSupport.runUntil(() -> detail.detailsResponse != null && detail.attributeResponse != null
                && ((RecyclerView) detail.getView().findViewById(R.id.rv_color)).getChildCount() > 0, 15000));
        return detail;
    }
}
