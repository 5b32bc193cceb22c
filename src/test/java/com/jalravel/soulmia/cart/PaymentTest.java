/*
 * Takes an order to the payment screen and plays the web view's part by hand. placeOrder goes
 * through CheckoutTest.openCheckout and the place-order button; followPayPage fetches the loaded
 * payment page over HTTP, pulls the refresh target out of it and offers that URL to the app's
 * WebViewClient. The two tests differ only in whether the order is marked paid on the server
 * first. That decides whether the app reports a failure and opens the order list, or opens the
 * order result.
 */
package com.jalravel.soulmia.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.jalravel.soulmia.AppTestSupport;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.moudel.order.activity.OrderListActivity;
import com.jalravel.soulmia.moudel.order.activity.OrderResultActivity;
import com.jalravel.soulmia.webview.payment.CommonPayResultActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubs.server.ShopServer;

/**
 * The payment page after checkout: it loads the order's cash link; the billing stand-in sends an
 * unpaid order on to the launch answer's fail URL, which the app reports as a failed payment.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PaymentTest {
    private ShopServer server;
    private Shopper shopper;

    @Before
    public void setUp() {
        server = AppTestSupport.startServer();
        shopper = Shopper.signUp(server, "pay@example.com");
        // One piece of goods 1003 plus a default address, so checkout needs no further steps.
        shopper.addToCart(1003, 1);
        shopper.addAddress();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Places the order from the checkout screen and opens the payment screen it starts. */
    private CommonPayResultActivity placeOrder() {
        Activity checkout = CheckoutTest.openCheckout();
        checkout.findViewById(R.id.order_bottom_placeOrder).performClick();
        Intent[] next = new Intent[1];
        AppTestSupport.runUntil(() -> (next[0] = shadowOf(checkout).getNextStartedActivity()) != null, 5000);
        assertNotNull(next[0]);
        // The intent is launched, not only checked, because the tests work on the payment screen
        // itself.
        return AppTestSupport.launch(next[0]);
    }

    /**
     * What the web view does with the payment page: fetches it and follows the page's refresh to
     * the URL it names, which the app's web client sees.
     */
    private static void followPayPage(CommonPayResultActivity pay) throws Exception {
        WebView web = pay.webView;
        // The web view must have been given exactly the screen's payLink.
        String page = shadowOf(web).getLastLoadedUrl();
        assertEquals(pay.payLink, page);
        String html;
        // The shadow web view only records loaded URLs, so the test reads the page itself.
        try (InputStream in = new URL(page).openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Matcher m = Pattern.compile("url=([^\"]+)\"").matcher(html);
        assertTrue(html, m.find());
        String target = m.group(1).replace("&amp;", "&");
        // If the client does not take the URL over, it is loaded as a browser would do; either way
        // the app decides from it.
        if (!shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, target)) {
            web.loadUrl(target);
        }
        // The payment screen finishing marks that the app has handled the result.
        AppTestSupport.runUntil(() -> pay.isFinishing(), 3000);
    }

    @Test
    public void unpaidOrderIsReportedAsFailed() throws Exception {
        CommonPayResultActivity pay = placeOrder();
        followPayPage(pay);

        assertEquals(pay.getString(R.string.pay_failure), ShadowToast.getTextOfLatestToast());
        Intent next = AppTestSupport.nextStarted(pay, OrderListActivity.class);
        // On the server the order stays at status 0.
        assertEquals(0, shopper.orders().get(0).getAsJsonObject().get("order_status").getAsInt());
    }

    @Test
    public void orderPaidAtTheBillingServiceOpensTheResult() throws Exception {
        CommonPayResultActivity pay = placeOrder();
        // only the test's own call marks the order paid
        Shopper.call(server, null, "test/pay/" + pay.orderSn, new JsonObject());
        followPayPage(pay);

        Intent next = AppTestSupport.nextStarted(pay, OrderResultActivity.class);
        // The order number travels on to the result screen as order_sn.
        assertEquals(pay.orderSn, next.getStringExtra("order_sn"));

        // the order result: paid, with "view order" leading to the order's detail
        Activity result = AppTestSupport.launch(next);
        android.widget.TextView title = result.findViewById(R.id.titleText);
        // The title must be the string resource with that id.
        assertEquals(result.getString(2131820857), title.getText().toString());
        android.view.View viewOrder = result.findViewById(R.id.viewOrdersText);
        assertEquals(android.view.View.VISIBLE, viewOrder.getVisibility());
        viewOrder.performClick();
        Intent detail = AppTestSupport.nextStarted(result, com.jalravel.soulmia.moudel.order.activity.OrderDetailNewActivity.class);
        // The payment screen's orderId is passed to the order detail as ORDER_ID.
        assertEquals(pay.orderId, detail.getStringExtra("ORDER_ID"));
    }
}
