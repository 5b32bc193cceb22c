/*
 * Drives the Cart tab's checkout in Robolectric against a fresh ShopServer and a signed-up shopper
 * whose cart holds goods 1001 (one piece) and 1002 (two pieces). openCheckout is the shared path
 * from the cart's Checkout button to a ready checkout screen, and PaymentTest uses it too. Each
 * test then acts on the screen and checks the result twice: in the UI (toasts, started activities,
 * shown amounts) and on the server through Shopper's orders and cart count. The main looper is
 * paused, so every asynchronous step is awaited with runUntil or an explicit idle before it is
 * asserted.
 */
package com.jalravel.soulmia.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jalravel.soulmia.AppTestSupport;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.moudel.cart.CartFragment;
import com.jalravel.soulmia.moudel.order.activity.CheckOutOrderActivity;
import com.jalravel.soulmia.view.activity.user.AddAddressActivity;
import com.jalravel.soulmia.webview.payment.CommonPayResultActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import stubs.server.ShopServer;

/**
 * Checkout from the Cart tab: with an address and a coupon the order is placed and the server
 * stores it; without an address, or with nothing selected, the app refuses; a tap made offline
 * can be made again.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CheckoutTest {
    /**
     * Created in setUp and stopped in tearDown, so orders and carts never carry over from one test
     * to the next.
     */
    private ShopServer server;
    private Shopper shopper;

    @Before
    public void setUp() {
        server = AppTestSupport.startServer();
        // Sign-up also stores the token in the app, so every screen opened afterwards acts as this
        // shopper.
        shopper = Shopper.signUp(server, "checkout@example.com");
        // The subtotal asserted later ($129.99) is what the server prices these two lines at, so
        // the quantities here and that figure must change together.
        shopper.addToCart(1001, 1);
        shopper.addToCart(1002, 2);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Taps Checkout in the Cart tab and opens the checkout screen it starts. */
    static Activity openCheckout() {
        // Checkout only toasts when nothing is selected (see
        // checkoutWithNothingSelectedIsRefused), so a refused tap shows up as a missing intent
        // below.
        CartFragment cart = CartTest.openCartTab();
        cart.checkoutButton.performClick();
        // The one-element array lets the lambda hand the intent back out; getNextStartedActivity
        // consumes it, so it is polled until one appears or 5000 ms pass.
        Intent[] next = new Intent[1];
        AppTestSupport.runUntil(() -> (next[0] = shadowOf(cart.getActivity()).getNextStartedActivity()) != null, 5000);
        // If no screen was started, the failure message carries the latest toast, which tells why
        // checkout refused.
        assertNotNull("toast: " + ShadowToast.getTextOfLatestToast(), next[0]);
        assertEquals(CheckOutOrderActivity.class.getName(), next[0].getComponent().getClassName());
        Activity checkout = AppTestSupport.launch(next[0]);
        // The screen is returned only once its place-order button exists and is enabled, so
        // callers can click it straight away.
        AppTestSupport.runUntil(() -> checkout.findViewById(R.id.order_bottom_placeOrder) != null
                && checkout.findViewById(R.id.order_bottom_placeOrder).isEnabled(), 5000);
        return checkout;
    }

    @Test
    public void orderWithAddressAndCouponIsPlaced() {
        // The default address is what lets this order through; orderWithoutAddressIsRefused covers
        // the same tap without one.
        shopper.addAddress();
        Activity checkout = openCheckout();
        ((EditText) checkout.findViewById(R.id.order_couponinput)).setText("WELCOME10");
        checkout.findViewById(R.id.order_couponapply).performClick();
        // The saving row turning visible is the only sign the test waits for that the coupon took
        // effect.
        AppTestSupport.runUntil(() -> checkout.findViewById(R.id.saving_layout).getVisibility() == android.view.View.VISIBLE, 5000);
        // prices keep their cents and the lines shown add up to the total shown
        assertEquals("$129.99", ((TextView) checkout.findViewById(R.id.checkout_subtotal_str)).getText().toString());
        // Total must equal subtotal + tax − saving + shipping + insurance within 0.001; shown()
        // drops symbols and signs, so the saving's minus is applied here instead.
        assertEquals(shown(checkout, R.id.prices), shown(checkout, R.id.checkout_subtotal_str) + shown(checkout, R.id.checkout_tax_str)
                - shown(checkout, R.id.checkout_saving) + shown(checkout, R.id.checkout_shipping_str) + shown(checkout, R.id.checkout_insurance_str), 0.001);

        checkout.findViewById(R.id.order_bottom_placeOrder).performClick();
        Intent[] next = new Intent[1];
        AppTestSupport.runUntil(() -> (next[0] = shadowOf(checkout).getNextStartedActivity()) != null, 5000);
        assertNotNull(next[0]);
        // Placing the order leads to the payment screen, not to a result screen.
        assertEquals(CommonPayResultActivity.class.getName(), next[0].getComponent().getClassName());

        JsonArray orders = shopper.orders();
        assertEquals(1, orders.size());
        JsonObject order = orders.get(0).getAsJsonObject();
        // The order number handed to the payment screen must be the one the server stored.
        assertEquals(next[0].getStringExtra("EXTRA_ORDER_SN"), order.get("order_sn").getAsString());
        assertEquals("WELCOME10", order.get("promotion_code").getAsString());
        // Status 0 is the same status PaymentTest sees on an order left unpaid.
        assertEquals(0, order.get("order_status").getAsInt());
        // A placed order empties the cart as the server counts it.
        assertEquals(0, Shopper.cartNumber(shopper));
    }

    /** A tap while offline places nothing and leaves the button to tap again once online. */
    @Test
    public void orderTappedOfflineIsPlacedOnceOnline() {
        shopper.addAddress();
        Activity checkout = openCheckout();
        ConnectivityManager connectivity = (ConnectivityManager) checkout.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the connection can be restored for the second tap.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // With no active network info the app sees no connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        View placeOrder = checkout.findViewById(R.id.order_bottom_placeOrder);
        placeOrder.performClick();
        // The toast is read without idling, so the refusal has to happen inside the click itself.
        assertEquals(checkout.getString(R.string.text_network_require), ShadowToast.getTextOfLatestToast());
        // The button stays enabled, which is what lets the second tap below go through.
        assertTrue(placeOrder.isEnabled());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        placeOrder.performClick();
        // Exactly one order after two taps shows that the offline tap placed nothing.
        assertTrue(AppTestSupport.runUntil(() -> shopper.orders().size() == 1, 5000));
    }

    /** The amount a checkout line shows, without its symbol and sign. */
    private static double shown(Activity checkout, int id) {
        // All but digits and dots is dropped, so "-$12.00" gives 12.0 and "$129.99" gives 129.99;
        // a text with no digits throws NumberFormatException.
        return Double.parseDouble(((TextView) checkout.findViewById(id)).getText().toString().replaceAll("[^0-9.]", ""));
    }

    @Test
    public void orderWithoutAddressIsRefused() {
        // No address is added in this test, so the shopper's book is empty.
        Activity checkout = openCheckout();
        checkout.findViewById(R.id.order_bottom_placeOrder).performClick();
        AppTestSupport.runUntil(() -> ShadowToast.getTextOfLatestToast() != null, 3000);
        assertEquals(checkout.getString(R.string.address_book_select_address), ShadowToast.getTextOfLatestToast());
        // Neither a started screen nor an order on the server.
        assertNull(shadowOf(checkout).getNextStartedActivity());
        assertEquals(0, shopper.orders().size());

        // the page offers its add-address word, which opens the address form
        AppTestSupport.layOut(checkout);
        // The page is laid out first so that isShown and a non-zero width prove the link is really
        // visible.
        TextView addAddress = checkout.findViewById(R.id.add_address_button);
        assertTrue(addAddress.isShown() && addAddress.getWidth() > 0);
        addAddress.performClick();
        AppTestSupport.nextStarted(checkout, AddAddressActivity.class);
    }

    @Test
    public void checkoutWithNothingSelectedIsRefused() {
        CartFragment cart = CartTest.openCartTab();
        // The tap clears the selection; waiting for goodsCount to reach 0 is what proves it did.
        cart.selectAllCheckBox.performClick();
        AppTestSupport.runUntil(() -> cart.goodsCount == 0, 5000);
        cart.checkoutButton.performClick();
        // Idling runs the work the click posted, so a toast or started screen is in place before
        // the asserts.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The toast must be the string resource with that id, and no checkout screen may start.
        assertEquals(cart.getString(2131821105), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(cart.getActivity()).getNextStartedActivity());
    }
}
