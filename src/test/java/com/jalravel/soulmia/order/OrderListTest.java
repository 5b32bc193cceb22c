/*
 * Creates two orders for one shopper, pays only the second through the server's test call, then
 * opens My orders from the Account tab and checks which order numbers each tab shows. Its static
 * helpers are shared with the sibling order tests. openOrders starts the app and launches the
 * order list that a shortcut starts. shownPage finds the resumed list page among the child
 * fragments, and shownOrders waits for that page to load and then reads its distinct order
 * numbers.
 */
package com.jalravel.soulmia.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import com.jalravel.soulmia.AppTestSupport;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.cart.Shopper;
import com.jalravel.soulmia.model.bean.user.MyOrdersResponse;
import com.jalravel.soulmia.moudel.order.activity.OrderListActivity;
import com.jalravel.soulmia.moudel.order.fragment.OrderListFragment;
import com.jalravel.soulmia.view.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;
import java.util.List;

import stubs.server.ShopServer;

/**
 * My orders, reached from the Account tab's order shortcuts: each tab lists the orders the server
 * holds in that state.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class OrderListTest {
    private ShopServer server;
    private Shopper shopper;
    /**
     * Order numbers of the order left unpaid and of the order paid in setup.
     */
    private String unpaid, paid;

    @Before
    public void setUp() {
        server = AppTestSupport.startServer();
        shopper = Shopper.signUp(server, "orders@example.com");
        String address = shopper.addAddress();
        shopper.addToCart(1001, 1);
        unpaid = shopper.placeOrder(address);
        shopper.addToCart(1004, 1);
        paid = shopper.placeOrder(address);
        // Only the second order is paid, so the unpaid and paid tabs checked below each hold
        // exactly one order.
        shopper.testCall("pay", paid);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Taps an order shortcut of the Account tab and opens the order list it starts. */
    static OrderListActivity openOrders(int shortcutId) {
        MainActivity main = AppTestSupport.startApp();
        main.bottomNavigation.setSelectedItemId(R.id.menu_mine);
        // With the paused looper, idling lets the Account tab's views exist before the shortcut is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(shortcutId).performClick();
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the start it returns, so the stored Intent is this
        // shortcut's start.
        AppTestSupport.runUntil(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null, 5000);
        assertNotNull(next[0]);
        assertEquals(OrderListActivity.class.getName(), next[0].getComponent().getClassName());
        return AppTestSupport.launch(next[0]);
    }

    /** Order numbers the shown page of the list holds, once it has loaded. */
    static List<String> shownOrders(OrderListActivity activity) {
        OrderListFragment[] page = new OrderListFragment[1];
        // The wait needs both a resumed page and its loaded flag, because a page found before its
        // data arrives would read as empty.
        AppTestSupport.runUntil(() -> (page[0] = shownPage(activity)) != null && page[0].loaded, 5000);
        assertNotNull(page[0]);
        List<String> sns = new ArrayList<>();
        // The adapter can hold several rows per order, each wrapping that order's bean, so each
        // number is kept once in first-seen order; for example, rows a, a, b give [a, b].
        for (Object item : page[0].orderAdapter.getData()) {
            // Every adapter item is cast to TypedItemD to reach its wrapped value; an item of any
            // other class would throw ClassCastException.
            Object v = ((app.order.adapter.TypedItemD<?>) item).value;
            String sn = ((MyOrdersResponse.MyOrdersBean) v).order_sn;
            if (!sns.contains(sn)) sns.add(sn);
        }
        return sns;
    }

    static OrderListFragment shownPage(OrderListActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Several list pages can exist at once, so the resumed one is taken as the tab on
            // screen. Pages are searched among the child fragments of the activity's fragments.
            for (Fragment c : f.getChildFragmentManager().getFragments()) {
                if (c instanceof OrderListFragment && c.isResumed()) return (OrderListFragment) c;
            }
        }
        // Returns null until a page has resumed, and shownOrders keeps waiting while it does.
        return null;
    }

    @Test
    public void ordersListedUnderTheirTabs() {
        OrderListActivity all = openOrders(R.id.include_title_tv);
        List<String> shown = shownOrders(all);
        // The first shortcut's list shows both orders, whatever their state.
        assertEquals(2, shown.size());

        selectTab(all, 1);
        assertEquals(List.of(unpaid), shownOrders(all));
        selectTab(all, 2);
        assertEquals(List.of(paid), shownOrders(all));
        selectTab(all, 3);
        // Tab 3 holds neither the unpaid nor the paid order.
        assertEquals(List.of(), shownOrders(all));
    }

    /**
     * Selects a tab by index and idles the main looper so the page switch runs before the next
     * read.
     */
    static void selectTab(OrderListActivity activity, int index) {
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        tabs.getTabAt(index).select();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
