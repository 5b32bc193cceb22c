/*
 * Walks one category list end to end against a fresh ShopServer, each step changing the query and
 * then checking the prices the list holds. The Category tab's Clothing row opens
 * CategoryDetailActivity, whose filterFragment keeps the loaded goods in goodsList. Scrolling
 * pages the list; the sort pop-up, the filter drawer's price slider and size values reload it, and
 * statusView shows the empty state. The steps build on one another: the sort and price range stay
 * in force when the size is chosen, and the last range replaces the first.
 */
package com.jalravel.soulmia.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.jalravel.soulmia.AppTestSupport;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.model.bean.product.CommonGoodsBean;
import com.jalravel.soulmia.moudel.categroy.activity.CategoryDetailActivity;
import com.jalravel.soulmia.moudel.categroy.fragment.ProductCategoryFilterFragment;
import com.jalravel.soulmia.view.activity.MainActivity;
import com.jaygoo.widget.RangeSeekBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubs.server.ShopServer;

/**
 * The Category tab's channel grid leads to a category's product list, which pages, sorts, filters
 * by a size and by a price range, and shows its empty state when nothing matches.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CategoryListTest {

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
    public void categoryTabOpensAListThatPagesSortsFiltersAndEmpties() {
        MainActivity main = AppTestSupport.startApp();
        // Switching the bottom navigation opens the Category tab.
        main.bottomNavigation.setSelectedItemId(R.id.menu_category);
        // The first channel (Women) lists its groups; the "Clothing" group row opens its list.
        View[] row = new View[1];
        // childWithText finds the row whose title reads Clothing; the wait covers the channel grid
        // loading from the server.
        assertTrue("channel grid", AppTestSupport.runUntil(() -> (row[0] = AppTestSupport.childWithText(main.findViewById(R.id.category_content_list), R.id.tv_category_title, "Clothing")) != null, 15000));
        row[0].performClick();
        Intent intent = AppTestSupport.nextStarted(main, CategoryDetailActivity.class);
        CategoryDetailActivity detail = AppTestSupport.launch(intent);
        assertEquals("Clothing", ((Toolbar) detail.findViewById(R.id.toolbar)).getTitle().toString());
        ProductCategoryFilterFragment list = detail.filterFragment;

        // Clothing holds 6 goods; the server's pages hold 4, the rest comes when the list's end shows.
        assertTrue("first page", AppTestSupport.runUntil(() -> list.goodsList.size() >= 4, 15000));
        RecyclerView goods = detail.findViewById(R.id.recycler_view);
        // Scrolling to the last item is what asks for the next page.
        goods.scrollToPosition(goods.getAdapter().getItemCount() - 1);
        // Exactly 6: the 4 of page one plus the remaining 2.
        assertTrue("second page", AppTestSupport.runUntil(() -> list.goodsList.size() == 6, 15000));

        // Sort: the pop-up's "Price: High to Low" reloads page 1 in that order.
        detail.findViewById(R.id.sort_layout).performClick();
        // Idling lets the click show the sort pop-up before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View option = AppTestSupport.childWithText((ViewGroup) popup.getContentView(), R.id.stv_item_msg, "Price: High to Low");
        assertNotNull(option);
        option.performClick();
        // Sorting reloads from page 1, so the list drops back to 4 goods; a first price of 45.0
        // shows the new order has arrived.
        assertTrue("sorted", AppTestSupport.runUntil(() -> list.goodsList.size() == 4 && list.goodsList.get(0).shop_price == 45.0, 15000));
        assertEquals(List.of(45.0, 39.99, 32.0, 29.99), prices(list.goodsList));

        // Price range 26..40 from the filter drawer's slider, confirmed.
        detail.findViewById(R.id.filter_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView filters = detail.findViewById(R.id.filter_recycler_view);
        // The slider lives in the footer of the filter list's BaseQuickAdapter.
        RangeSeekBar seekBar = ((BaseQuickAdapter<?, ?>) filters.getAdapter()).getFooterLayout().findViewById(R.id.seek_bar);
        // The bounds 26 and 40 are compared with the prices shown in the list.
        seekBar.setProgress(26, 40);
        detail.findViewById(R.id.confirm_text).performClick();
        // 45.0 lies above 40 and drops out; the rest stay high to low.
        assertTrue("price range", AppTestSupport.runUntil(() -> prices(list.goodsList).equals(List.of(39.99, 32.0, 29.99)), 15000));

        // Filter: the Size group opens and its "XL" value narrows the list at once.
        detail.findViewById(R.id.filter_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The Size group must be expanded before its values can be found.
        AppTestSupport.childWithText(filters, R.id.itemCategoryParent_name, "Size").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // XL applies without confirm_text and keeps the price range, so 32.0 drops out.
        AppTestSupport.childWithText(filters, R.id.itemCategoryChild_name, "XL").performClick();
        assertTrue("size filter", AppTestSupport.runUntil(() -> prices(list.goodsList).equals(List.of(39.99, 29.99)), 15000));

        // A range nothing falls in shows the list's empty state.
        seekBar.setProgress(40, 44);
        // No price in the list falls within 40..44, the range set just before this confirm.
        detail.findViewById(R.id.confirm_text).performClick();
        // (showEmptyView writes its text into the tips page but shows the empty page, status 3)
        assertTrue("empty state", AppTestSupport.runUntil(() -> list.statusView.currentStatus == 3
                && list.statusView.getStatusView(3).isShown(), 15000));
    }

    /**
     * The list's order is kept, so comparing with List.of checks both which goods are there and in
     * what order.
     */
    private static List<Double> prices(List<CommonGoodsBean> goods) {
        List<Double> out = new ArrayList<>();
        for (CommonGoodsBean g : goods) {
            out.add(g.shop_price);
        }
        return out;
    }
}
