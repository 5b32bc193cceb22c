package com.jalravel.soulmia.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;


import com.jalravel.soulmia.AppTestSupport;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.model.bean.product.CommonGoodsBean;
import com.jalravel.soulmia.moudel.cart.activity.CartAddItemActivity;
import com.jalravel.soulmia.moudel.cart.fragment.CartAddItemFragment;
import com.jalravel.soulmia.view.activity.MainActivity;
import com.jalravel.soulmia.view.dialog.ProductDetailsDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import stubs.server.ShopServer;

/**
 * The add-on list for free shipping: goods nearest the missing amount come first, the quick view
 * adds one to the cart and the screen's shipping tip then tells what is still missing; the price
 * popup's confirm keeps a chosen range and its reset restores the bounds.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CartAddItemTest {

    private ShopServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens the add-on list once its goods have loaded. */
    private static CartAddItemActivity openAddOns() {
        MainActivity main = AppTestSupport.startApp();
        // The cart opens this screen with the amount still missing for free shipping ($49 here).
        Intent intent = new Intent(main, CartAddItemActivity.class);
        intent.putExtra("ACTION_MAKEUP", 49.0);
        CartAddItemActivity screen = AppTestSupport.launch(intent);
        assertTrue("add-on goods", AppTestSupport.runUntil(() -> screen.cartFragment.goodsList.size() > 0, 15000));
        return screen;
    }

    @Test
    public void quickViewAddsAnAddOnAndTheShippingTipFollowsTheCart() {
        CartAddItemActivity screen = openAddOns();
        assertEquals(screen.getString(R.string.addItem), ((Toolbar) screen.findViewById(R.id.toolbar)).getTitle().toString());
        CartAddItemFragment list = screen.cartFragment;
        // The screen starts with its own price bounds ($0 to $20), nearest to the missing amount first.
        CommonGoodsBean first = list.goodsList.get(0);
        assertEquals(19.99, first.shop_price, 0.001);
        TextView tips = screen.findViewById(R.id.tv_ship_tips);
        assertEquals("", tips.getText().toString());

        // Quick view of the first row, then its add button.
        RecyclerView rows = screen.findViewById(R.id.recycler_view);
        AppTestSupport.runUntil(() -> rows.getChildCount() > 0, 5000);
        rows.getChildAt(0).findViewById(R.id.id_iv_add_cart_choose_color).performClick();
        ProductDetailsDialog[] dialog = new ProductDetailsDialog[1];
        assertTrue("quick view", AppTestSupport.runUntil(() -> (dialog[0] = (ProductDetailsDialog) list.getChildFragmentManager()
                .findFragmentByTag("select_attr_dialog")) != null && dialog[0].addToCartButton != null, 15000));
        assertEquals(first.goods_title, dialog[0].titleText.getText().toString());
        assertTrue(dialog[0].addToCartButton.isEnabled());
        dialog[0].addToCartButton.performClick();

        // The cart now holds it ($19.99): the tip tells the amount still missing.
        assertTrue("shipping tip", AppTestSupport.runUntil(() -> tips.getText().toString().startsWith("Add "), 15000));
        assertEquals(19.99, screen.totalMoneyView.amount, 0.001);
    }

    @Test
    public void priceConfirmKeepsTheChosenRangeAndResetRestoresTheBounds() {
        CartAddItemActivity screen = openAddOns();
        screen.priceLayout.performClick();
        assertTrue(screen.pricePopup.isShowing());
        int low = screen.getMinPriceValue();
        int high = screen.getMaxPriceValue();
        assertTrue(high - low >= 2);

        screen.priceSeekBar.setProgress(low + 1, high - 1);
        screen.popupConfirmView.performClick();
        assertFalse(screen.pricePopup.isShowing());
        assertEquals(low + 1, screen.getMinPriceValue());
        assertEquals(high - 1, screen.getMaxPriceValue());

        screen.priceLayout.performClick();
        screen.popupResetView.performClick();
        assertEquals(low, screen.getMinPriceValue());
        assertEquals(high, screen.getMaxPriceValue());
    }
}
