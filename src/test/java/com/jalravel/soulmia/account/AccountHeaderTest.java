/*
 * Checks the Account tab header after a login against a fresh ShopServer. The test signs a user up
 * directly on the server, starts the app and logs in, then compares the header's name and coupon
 * badge with the user the server stores.
 */
package com.jalravel.soulmia.account;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;


import com.jalravel.soulmia.AppTestSupport;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.user.LoginTest;
import com.jalravel.soulmia.view.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.util.List;

import stubs.server.ShopServer;

/**
 * The Account tab's header after a login: the name and the coupon badge come from api/user.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AccountHeaderTest {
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
    public void headerShowsNameAndBadgesFromServer() {
        AccountSteps.signUp(server, "eve@example.com", "secret5");
        MainActivity main = AppTestSupport.startApp();
        LoginTest.logIn(main, "eve@example.com", "secret5");
        TextView name = main.findViewById(R.id.name);
        TextView coupons = main.findViewById(R.id.coupon_badge);
        // The expected count is read from the server's own record, so the test does not hard-code
        // the number of coupons.
        int serverCoupons = ((List<?>) AccountSteps.field(AccountSteps.user(server, "eve@example.com"), "coupons")).size();
        // Waits up to 20 s for both views to show, since they appear only after the user data
        // loads.
        AppTestSupport.runUntil(() -> name.getVisibility() == View.VISIBLE && coupons.getVisibility() == View.VISIBLE, 20000);
        assertEquals("eve", name.getText().toString());
        // The login prompt container is hidden once the user is logged in.
        assertEquals(View.GONE, main.findViewById(R.id.login_con).getVisibility());
        assertEquals(View.VISIBLE, coupons.getVisibility());
        assertEquals(String.valueOf(serverCoupons), coupons.getText().toString());
        // A freshly signed-up account is expected to show no unpaid-orders badge.
        assertEquals(View.GONE, main.findViewById(R.id.tv_unpaid_badge).getVisibility());
    }
}
