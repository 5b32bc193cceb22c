/*
 * Checks the coupon screens against the coupons the ShopServer gives a new account at sign-up;
 * before the app starts, the test ages one of them into the expired state.
 * CouponsFragment.fragments holds one MyCouponsFragment per state in viewPager order (0 unused, 1
 * expired, 2 used), and shown reads each page's adapter data. The checkout picker is opened on its
 * own: choosing a coupon through its listener and pressing apply must finish it with RESULT_OK.
 */
package com.jalravel.soulmia.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;


import com.jalravel.soulmia.AppTestSupport;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.model.bean.user.MyCouponsResponse;
import com.jalravel.soulmia.user.LoginTest;
import com.jalravel.soulmia.view.activity.MainActivity;
import com.jalravel.soulmia.view.activity.user.MyCouponsActivity;
import com.jalravel.soulmia.view.activity.user.SelectCouponsActivity;
import com.jalravel.soulmia.view.fragment.user.CouponsFragment;
import com.jalravel.soulmia.view.fragment.user.MyCouponsFragment;
import com.jalravel.soulmia.view.fragment.user.SelectCouponsFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import stubs.server.ShopServer;

/**
 * My coupons by state (unused, expired, used) from the Account tab, and the coupon picker the
 * checkout opens, which returns the chosen code as COUPON_CODE.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CouponsTest {
    private ShopServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static List<?> shown(CouponsFragment coupons, int tab) {
        MyCouponsFragment page = (MyCouponsFragment) coupons.fragments.get(tab);
        // Returns null while the page has no adapter yet, so the waits test for null before
        // reading the size.
        return page.adapter == null ? null : page.adapter.getData();
    }

    @Test
    public void couponsByStateAndOnePickedForCheckout() {
        AccountSteps.signUp(server, "uma@example.com", "secret9");
        // One of the two sign-up coupons has run out.
        Object expired = ((List<?>) AccountSteps.field(AccountSteps.user(server, "uma@example.com"), "coupons")).get(1);
        try {
            java.lang.reflect.Field end = expired.getClass().getDeclaredField("end");
            end.setAccessible(true);
            // end is held in seconds, as the scaling by 1000 below shows. A value of 1 puts it far
            // in the past, so this coupon belongs on the expired page.
            end.setLong(expired, 1L);
        } catch (ReflectiveOperationException e) {
            // A renamed or missing field fails the test instead of quietly skipping the setup.
            throw new AssertionError(e);
        }
        MainActivity main = AppTestSupport.startApp();
        LoginTest.logIn(main, "uma@example.com", "secret9");

        main.findViewById(R.id.coupons).performClick();
        MyCouponsActivity mine = AppTestSupport.launch(shadowOf(main).getNextStartedActivity());
        CouponsFragment coupons = (CouponsFragment) mine.getSupportFragmentManager().findFragmentById(R.id.layout_fragment_container);
        // Only the unexpired sign-up coupon should be left on the first page.
        assertTrue(AppTestSupport.runUntil(() -> shown(coupons, 0) != null && shown(coupons, 0).size() == 1, 20000));
        assertEquals("WELCOME10", ((MyCouponsResponse.CouponBean) shown(coupons, 0).get(0)).code);
        // The title bar is on top of the screen, the coupons below it.
        View bar = mine.findViewById(R.id.toolbar);
        // Checks the layout order: the toolbar starts at the top, has a height, and ends at or
        // above the top of the fragment container.
        assertTrue(bar.getTop() == 0 && bar.getHeight() > 0 && bar.getBottom() <= mine.findViewById(R.id.layout_fragment_container).getTop());
        // Its row shows the code, the amount and the dates the stand-in gave it.
        Object welcome = ((List<?>) AccountSteps.field(AccountSteps.user(server, "uma@example.com"), "coupons")).get(0);
        SimpleDateFormat day = new SimpleDateFormat("MMMM d,yyyy", Locale.ENGLISH);
        // The expected dates use the same pattern, locale and zone the row must use, so the text
        // match can be exact.
        day.setTimeZone(TimeZone.getTimeZone("US/Alaska"));
        View row = AppTestSupport.row(((MyCouponsFragment) coupons.fragments.get(0)).listView, 0);
        assertEquals("WELCOME10", ((TextView) row.findViewById(R.id.coupon_code)).getText().toString());
        assertEquals("10% OFF", ((TextView) row.findViewById(R.id.coupon_money)).getText().toString());
        // start and end are in seconds, so they are scaled to milliseconds before formatting; the
        // row joins the two dates with a spaced dash.
        assertEquals(day.format((Long) AccountSteps.field(welcome, "start") * 1000) + " - " + day.format((Long) AccountSteps.field(welcome, "end") * 1000),
                ((TextView) row.findViewById(R.id.coupon_time)).getText().toString());
        coupons.viewPager.setCurrentItem(1);
        // With the looper paused, it has to be drained after switching pages before the page loads
        // its list.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppTestSupport.runUntil(() -> shown(coupons, 1) != null && shown(coupons, 1).size() == 1, 20000));
        assertEquals("SAVE15", ((MyCouponsResponse.CouponBean) shown(coupons, 1).get(0)).code);
        coupons.viewPager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        // The condition never holds, so the call only lets time pass; any late load onto the used
        // page would then show up in the empty check.
        AppTestSupport.runUntil(() -> false, 1500);
        // The used page may have no adapter at all or an empty one; either counts as no coupons.
        assertTrue(shown(coupons, 2) == null || shown(coupons, 2).isEmpty());

        // The checkout's coupon choice.
        SelectCouponsActivity select = AppTestSupport.launch(new Intent(main, SelectCouponsActivity.class));
        SelectCouponsFragment list = (SelectCouponsFragment) select.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        // The picker must list only the one usable coupon.
        assertTrue(AppTestSupport.runUntil(() -> list.adapter != null && list.adapter.getData() != null && list.adapter.getData().size() == 1, 20000));
        String code = ((MyCouponsResponse.CouponBean) list.adapter.getData().get(0)).code;
        list.listener.onCouponSelected(code);
        // Choosing a coupon does not return it by itself; pressing apply finishes the activity
        // with the chosen code in the result.
        select.applyButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(select.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        assertEquals("WELCOME10", shadowOf(select).getResultIntent().getStringExtra("COUPON_CODE"));
    }
}
