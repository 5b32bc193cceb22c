/*
 * Places one order and moves it through the server's pay and ship test calls, then opens it from
 * My orders' ongoing tab. Two flows are checked from its detail screen: the delivery tracking list
 * and the confirmation of receipt. openDetail reuses the sibling tests' order list and detail
 * helpers. It also waits until Confirm receipt is visible, so both tests start from the same
 * loaded detail.
 */
package com.jalravel.soulmia.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.jalravel.soulmia.AppTestSupport;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.cart.Shopper;
import com.jalravel.soulmia.moudel.order.activity.DeliversActivity;
import com.jalravel.soulmia.moudel.order.activity.OrderArrivedActivity;
import com.jalravel.soulmia.moudel.order.activity.OrderResultActivity;
import com.jalravel.soulmia.moudel.order.fragment.DeliversListFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import stubs.server.ShopServer;

/**
 * A paid order the shop has shipped, opened from My orders' ongoing tab: its shipment can be
 * tracked, and its receipt confirmed.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ShippedOrderTest {
    private ShopServer server;
    private Shopper shopper;
    private String orderSn;

    @Before
    public void setUp() {
        server = AppTestSupport.startServer();
        shopper = Shopper.signUp(server, "shipped@example.com");
        shopper.addToCart(1002, 1);
        orderSn = shopper.placeOrder(shopper.addAddress());
        shopper.testCall("pay", orderSn);
        // Pay runs before ship, which brings the order into the state the ongoing tab is expected
        // to list.
        shopper.testCall("ship", orderSn);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Activity openDetail() {
        // The include_title_tv1 shortcut opens the list that holds the shipped order.
        Activity detail = OrderDetailTest.openFirstOrder(OrderListTest.openOrders(R.id.include_title_tv1));
        View confirm = detail.findViewById(R.id.confirm_receipt_btn);
        AppTestSupport.runUntil(() -> confirm.getVisibility() == View.VISIBLE, 5000);
        return detail;
    }

    @Test
    public void shipmentTracked() {
        Activity detail = openDetail();
        // Delivered meanwhile: the parcel now has four tracking events.
        JsonObject body = new JsonObject();
        // The arrived call identifies the order by its order_id, taken from the server's first
        // order, rather than by its order number.
        body.addProperty("order_id", shopper.orders().get(0).getAsJsonObject().get("order_id").getAsString());
        // The arrival is reported after the detail has opened, so the tracking screen opened next
        // loads the delivered parcel.
        shopper.post("api/orders/arrived", body);
        detail.findViewById(R.id.deliveryDetailLayout).performClick();
        Intent next = OrderDetailTest.nextStarted(detail);
        assertEquals(DeliversActivity.class.getName(), next.getComponent().getClassName());
        // The tracking screen receives the order number under EXTRA_ORDER_SN.
        assertEquals(orderSn, next.getStringExtra("EXTRA_ORDER_SN"));

        FragmentActivity delivers = AppTestSupport.launch(next);
        DeliversListFragment[] list = new DeliversListFragment[1];
        AppTestSupport.runUntil(() -> {
            for (Fragment f : delivers.getSupportFragmentManager().getFragments()) {
                if (f instanceof DeliversListFragment) list[0] = (DeliversListFragment) f;
            }
            // The wait needs the tracking fragment to exist and its items to be non-empty before
            // the last item is read.
            return list[0] != null && !list[0].items.isEmpty();
        }, 5000);
        assertNotNull(list[0]);
        // The last item is the tracking block, and its type must be 3.
        int tracks = list[0].items.size() - 1;
        assertEquals(3, list[0].items.get(tracks).type);
        // Scrolling makes the list create that row; findViewHolderForAdapterPosition returns null
        // for a row that is not laid out.
        list[0].recyclerView.scrollToPosition(tracks);
        AppTestSupport.runUntil(() -> list[0].recyclerView.findViewHolderForAdapterPosition(tracks) != null, 5000);
        View row = list[0].recyclerView.findViewHolderForAdapterPosition(tracks).itemView;
        RecyclerView events = row.findViewById(R.id.rc_package_detail_cod_delivery);
        // Three of the four events show at first, and delivers_more expands the list to all four.
        assertEquals(3, events.getAdapter().getItemCount());
        row.findViewById(R.id.delivers_more).performClick();
        assertEquals(4, events.getAdapter().getItemCount());
    }

    @Test
    public void receiptConfirmed() {
        Activity detail = openDetail();
        detail.findViewById(R.id.confirm_receipt_btn).performClick();
        Intent next = OrderDetailTest.nextStarted(detail);
        assertEquals(OrderArrivedActivity.class.getName(), next.getComponent().getClassName());

        Activity arrived = AppTestSupport.launch(next);
        arrived.findViewById(R.id.id_confirm).performClick();
        Intent result = OrderDetailTest.nextStarted(arrived);
        assertEquals(OrderResultActivity.class.getName(), result.getComponent().getClassName());
        // The result screen is started with order_result_key 2, and the server's order then reads
        // status 4.
        assertEquals(2, result.getIntExtra("order_result_key", -1));
        assertEquals(4, shopper.orders().get(0).getAsJsonObject().get("order_status").getAsInt());
    }
}
