/*
 * Checks the Cart tab against carts built on the ShopServer through Shopper before the app starts.
 * openCartTab, goodsRow and rowView are static so other tests can reuse them. openCartTab finds
 * the CartFragment among the tab's child fragments, goodsRow maps the n-th goods item to its
 * position in cartEntities, and rowView shifts that position by the adapter's header count to
 * reach the view on screen. Totals are compared as text formatted by CurrencyManager, so the
 * expected amounts go through the same formatting.
 */
package com.jalravel.soulmia.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.session.CurrencyManager;

import com.jalravel.soulmia.AppTestSupport;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.moudel.cart.CartFragment;
import com.jalravel.soulmia.moudel.cart.bean.CartAdapterEntity;
import com.jalravel.soulmia.bean.response.cart.CartListRespond;
import com.jalravel.soulmia.view.activity.MainActivity;
import com.jalravel.soulmia.view.widget.NumberSelectView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.ShopServer;

/**
 * The Cart tab: two products listed with their total; a quantity change and a delete change the
 * cart on the server and the total on screen. A guest's empty cart asks to sign in; a
 * signed-in shopper's empty cart offers to go on shopping.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CartTest {
    private ShopServer server;
    /**
     * Set only by the quantity test; the other tests sign up without keeping the shopper.
     */
    private Shopper shopper;

    @Before
    public void setUp() {
        server = AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The Cart tab of the started app, once its list has landed. */
    static CartFragment openCartTab() {
        MainActivity main = AppTestSupport.startApp();
        main.bottomNavigation.setSelectedItemId(R.id.menu_cart);
        shadowOf(Looper.getMainLooper()).idle();
        // Index 3 holds the Cart tab's container; the CartFragment sits in that container's child
        // fragment manager.
        Fragment tab = main.fragments.get(3);
        // A one-element array lets the lambda pass the fragment it finds back out.
        CartFragment[] cart = new CartFragment[1];
        AppTestSupport.runUntil(() -> {
            for (Fragment f : tab.getChildFragmentManager().getFragments()) {
                if (f instanceof CartFragment) cart[0] = (CartFragment) f;
            }
            // Polls until the fragment exists and has at least one goods row; the assertion after
            // the wait gives a clear message if it never does.
            return cart[0] != null && goodsRow(cart[0], 0) >= 0;
        }, 10000);
        assertTrue("the cart did not load", cart[0] != null && goodsRow(cart[0], 0) >= 0);
        return cart[0];
    }

    /** Adapter position of the n-th goods row, -1 if none. */
    static int goodsRow(CartFragment cart, int n) {
        for (int i = 0; i < cart.cartEntities.size(); i++) {
            // n counts down at each goods row, and the match is the row where it reaches zero;
            // entries of other types are skipped. For example, with types [other, goods, goods]
            // and n of 1, the result is 2.
            if (((CartAdapterEntity) cart.cartEntities.get(i)).type == CartAdapterEntity.ITEM_NORMAL_GOODS && n-- == 0) return i;
        }
        return -1;
    }

    static View rowView(CartFragment cart, int row, int id) {
        // Positions in cartEntities leave out the adapter's header views, so the header count is
        // added before the view is looked up.
        return AppTestSupport.row(cart.recyclerView, row + cart.cartAdapter.getHeaderLayoutCount()).findViewById(id);
    }

    private static String money(double usd) {
        // Formats with the same CurrencyManager call for every expected amount, so the string
        // comparisons with the total view line up.
        return CurrencyManager.getInstance().formatPrice(usd, true);
    }

    /** The started app's Cart tab, once its empty page shows the view with the id. */
    private static View shownOnEmptyCart(MainActivity main, int id, String what) {
        main.bottomNavigation.setSelectedItemId(R.id.menu_cart);
        View[] view = new View[1];
        // The view may exist but be hidden, and the wait needs it shown; the assignment inside the
        // condition keeps the view to return.
        assertTrue("no " + what, AppTestSupport.runUntil(() -> main.fragments.get(3).getView() != null
                && (view[0] = main.fragments.get(3).getView().findViewById(id)) != null
                && view[0].isShown(), 10000));
        return view[0];
    }

    /** The empty page's close posts Counter(): the app goes to the Home tab. */
    private static void continueShopping(MainActivity main, View emptyPage) {
        emptyPage.findViewById(R.id.cart_empty_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.menu_home, main.bottomNavigation.getSelectedItemId());
    }

    @Test
    public void guestsEmptyCartAsksToSignIn() {
        MainActivity main = AppTestSupport.startApp();
        View tip = shownOnEmptyCart(main, R.id.layout_empty_cart_login_tip, "sign-in tip");
        // The tip's parent is taken as the empty page that also holds the close button.
        continueShopping(main, (View) tip.getParent());
    }

    @Test
    public void signedInEmptyCartContinuesShopping() {
        Shopper.signUp(server, "empty@example.com");
        MainActivity main = AppTestSupport.startApp();
        View page = (View) shownOnEmptyCart(main, R.id.cart_empty_close, "continue shopping").getParent();
        // A signed-in shopper must not see the guest sign-in tip.
        assertFalse(page.findViewById(R.id.layout_empty_cart_login_tip).isShown());
        continueShopping(main, page);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void quantityChangeAndDeleteUpdateTheTotal() {
        shopper = Shopper.signUp(server, "cart@example.com");
        shopper.addToCart(1001, 1);
        shopper.addToCart(1002, 2);
        CartFragment cart = openCartTab();
        // Both goods rows start out checked.
        assertEquals(2, cart.checkedGoodsCount);
        // the first goods row is laid out on the screen
        AppTestSupport.layOut(cart.getActivity());
        View firstRow = cart.recyclerView.getLayoutManager().findViewByPosition(goodsRow(cart, 0) + cart.cartAdapter.getHeaderLayoutCount());
        assertTrue("first goods row not on screen", firstRow != null && firstRow.getHeight() > 0 && firstRow.getBottom() <= cart.recyclerView.getHeight());
        // The total covers all checked rows: 39.99 for one of 1001 plus 2 × 45.0 for 1002, which
        // is 129.99 before formatting.
        assertEquals(money(39.99 + 2 * 45.0), cart.totalMoneyView.getText().toString());

        // one more of the first row (1002, added last, is listed first)
        int row = goodsRow(cart, 0);
        CartListRespond.CartGoodsBean first = (CartListRespond.CartGoodsBean) ((CartAdapterEntity) cart.cartEntities.get(row)).value;
        // startsWith lets the cart's goods id carry more than the product number.
        assertTrue(first.goods_id.startsWith("1002"));
        NumberSelectView number = (NumberSelectView) rowView(cart, row, R.id.id_edit_as_products_number);
        number.plusView.performClick();
        // The wait's result is not asserted; the assertEquals after it reports the actual total if
        // the wait runs out.
        AppTestSupport.runUntil(() -> cart.totalMoneyView.getText().toString().equals(money(39.99 + 3 * 45.0)), 5000);
        assertEquals(money(39.99 + 3 * 45.0), cart.totalMoneyView.getText().toString());
        // cartNumber counts units: 1 of 1001 plus 3 of 1002 makes 4.
        assertEquals(4, Shopper.cartNumber(shopper));

        // delete that row, confirming the dialog
        rowView(cart, goodsRow(cart, 0), R.id.id_ib_user_cart_delete_goods).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.runUntil(() -> cart.totalMoneyView.getText().toString().equals(money(39.99)), 5000);
        assertEquals(money(39.99), cart.totalMoneyView.getText().toString());
        // Deleting the 1002 row leaves one unit of 1001, a total of 39.99 and no second goods row.
        assertEquals(1, Shopper.cartNumber(shopper));
        assertEquals(-1, goodsRow(cart, 1));
    }
}
