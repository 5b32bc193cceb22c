/*
 * Places an unpaid order of two items through the stub server's shopper helper, opens it from My
 * orders, cancels it with a reason picked in the cancel sheet, and checks both the result screen's
 * start and the server's order record. Besides the test, it holds helpers that the other order
 * tests reuse. rowView finds a view inside a list row, nextStarted waits for an activity's next
 * recorded start, and openFirstOrder goes from a loaded order list to a laid-out detail screen.
 * Setup runs in a fixed order: server, sign-up, cart, address, order.
 */
package com.jalravel.soulmia.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.jalravel.soulmia.AppTestSupport;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.cart.Shopper;
import com.jalravel.soulmia.moudel.order.activity.OrderDetailNewActivity;
import com.jalravel.soulmia.moudel.order.activity.OrderListActivity;
import com.jalravel.soulmia.moudel.order.activity.OrderResultActivity;
import com.jalravel.soulmia.moudel.order.fragment.OrderListFragment;
import com.jalravel.soulmia.view.dialog.CancelOrderDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import stubs.server.ShopServer;

/**
 * An unpaid order opened from My orders: its detail offers Cancel; a reason picked in the sheet
 * cancels the order on the server and opens the order result.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class OrderDetailTest {
    private ShopServer server;
    private Shopper shopper;
    /**
     * Order number returned by placeOrder; once the order is cancelled it must equal the number on
     * the server's first order.
     */
    private String orderSn;

    @Before
    public void setUp() {
        server = AppTestSupport.startServer();
        shopper = Shopper.signUp(server, "detail@example.com");
        // The quantity 2 is what the detail's total quantity text is later expected to contain.
        shopper.addToCart(1001, 2);
        orderSn = shopper.placeOrder(shopper.addAddress());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A view of a laid-out row of a list. */
    static View rowView(RecyclerView list, int position, int id) {
        return AppTestSupport.row(list, position).findViewById(id);
    }

    /**
     * Waits for the activity to start another screen and returns that Intent.
     * getNextStartedActivity removes the start it returns, so repeated calls yield later starts in
     * turn. The assertion fails the test if no start was recorded before the wait ended.
     */
    static Intent nextStarted(Activity activity) {
        // A one-element array lets the lambda store its result, because a lambda may only capture
        // effectively final locals.
        Intent[] next = new Intent[1];
        AppTestSupport.runUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null, 5000);
        assertNotNull(next[0]);
        return next[0];
    }

    /** Opens the first order of the list's shown tab by tapping its goods row. */
    static Activity openFirstOrder(OrderListActivity list) {
        // This call is made for its wait: shownOrders returns only after the shown page has
        // loaded, so the page's items are filled before they are searched.
        OrderListTest.shownOrders(list);
        OrderListFragment page = OrderListTest.shownPage(list);
        int row = -1;
        // The loop stops at the first item of type 2, the row kind the goods click targets; if no
        // item has that type, row stays -1.
        for (int i = 0; i < page.items.size() && row < 0; i++) if (page.items.get(i).type == 2) row = i;
        // Item indices leave out the adapter's header rows, so the header count is added to get
        // the list position; for example, item 0 under one header is at position 1.
        rowView(page.recyclerView, row + page.orderAdapter.getHeaderLayoutCount(), R.id.layout_good_size).performClick();
        Intent next = nextStarted(list);
        assertEquals(OrderDetailNewActivity.class.getName(), next.getComponent().getClassName());
        Activity detail = AppTestSupport.launch(next);
        // The detail's fragment lays out its view after the activity's start.
        AppTestSupport.runUntil(() -> detail.findViewById(R.id.confirm_receipt_btn) != null, 5000);
        return detail;
    }

    @Test
    public void unpaidOrderCancelledWithAReason() {
        OrderListActivity list = OrderListTest.openOrders(R.id.include_title_iv);
        Activity detail = openFirstOrder(list);
        // The detail counts the order's items.
        TextView qty = detail.findViewById(R.id.totalQuantityText);
        // The check only needs the text to contain "2", so any quantity text holding that digit
        // passes.
        assertTrue("item count", AppTestSupport.runUntil(() -> qty.getText().toString().contains("2"), 5000));
        View cancel = detail.findViewById(R.id.cancel_order_btn);
        // Waiting first keeps the tap from landing before the detail has made Cancel visible.
        AppTestSupport.runUntil(() -> cancel.getVisibility() == View.VISIBLE, 5000);
        cancel.performClick();
        // Running the click's posted work lets the cancel sheet's fragment be added before it is
        // searched for.
        shadowOf(Looper.getMainLooper()).idle();

        CancelOrderDialog[] sheet = new CancelOrderDialog[1];
        // The sheet may sit in the activity's fragment manager or in a child manager of one of its
        // fragments, so both levels are searched. The wait also needs the reasons list to be
        // filled before a row can be picked.
        AppTestSupport.runUntil(() -> {
            for (Fragment f : ((FragmentActivity) detail).getSupportFragmentManager().getFragments()) {
                if (f instanceof CancelOrderDialog) sheet[0] = (CancelOrderDialog) f;
                for (Fragment c : f.getChildFragmentManager().getFragments()) if (c instanceof CancelOrderDialog) sheet[0] = (CancelOrderDialog) c;
            }
            return sheet[0] != null && sheet[0].reasons != null && !sheet[0].reasons.isEmpty();
        }, 5000);
        assertNotNull(sheet[0]);
        // The reason at index 1 is chosen, and its type is read before the click so that it can be
        // checked as positive at the end.
        int reason = sheet[0].reasons.get(1).type;
        // Tapping row 1 of the sheet's list selects the reason whose type was just read.
        AppTestSupport.row(sheet[0].recyclerView, 1).performClick();
        sheet[0].confirmButton.performClick();

        Intent result = nextStarted(detail);
        assertEquals(OrderResultActivity.class.getName(), result.getComponent().getClassName());
        JsonObject order = shopper.orders().get(0).getAsJsonObject();
        assertEquals(orderSn, order.get("order_sn").getAsString());
        // The server's first order is the only one this shopper placed, so it is the cancelled
        // one, and its status must now read 12.
        assertEquals(12, order.get("order_status").getAsInt());
        assertTrue(reason > 0);
    }
}
