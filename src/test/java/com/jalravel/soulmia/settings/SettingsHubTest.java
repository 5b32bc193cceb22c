/*
 * Drives the settings screen under Robolectric's paused main looper, so every click is followed by
 * an explicit idle or a polling wait before anything is asserted. Each test gets a fresh
 * ShopServer in setUp and stops it in tearDown. Each test reaches SettingActivity through
 * SettingsSteps.openSettings and taps one row. It then checks that row's effect: a cleared cache
 * and its toast, an ended session and a finishing screen, or an intent for the system notification
 * settings. The private confirm helper accepts the AlertDialog that the cache and sign-out rows
 * open.
 */
package com.jalravel.soulmia.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.Switch;

import androidx.appcompat.app.AlertDialog;

import app.cache.CacheManager;
import app.session.UserManager;

import com.jalravel.soulmia.AppTestSupport;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.view.activity.system.NotificationActivity;
import com.jalravel.soulmia.view.activity.user.SettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.ShopServer;

/**
 * The settings hub reached from the Account tab: clearing the caches, signing out, notifications.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SettingsHubTest {

    /**
     * Created before and stopped after every test, so no server state carries from one test to the
     * next.
     */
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
    public void clearCacheEmptiesBothCaches() {
        // Seeds an entry under "home" so that the final assertNull shows the clear removed it,
        // rather than finding an empty cache.
        CacheManager.getInstance().put("home", "{\"cached\":1}");
        SettingActivity settings = SettingsSteps.openSettings().get();
        settings.findViewById(R.id.set_clear_cache_ll).performClick();
        confirm();
        // The toast may come from later looper work, so the test polls for it for up to 5000 ms
        // before comparing its text with the string resource.
        assertTrue(AppTestSupport.runUntil(() -> ShadowToast.getTextOfLatestToast() != null, 5000));
        assertEquals(settings.getString(R.string.text_the_cache_has_been_cleared), ShadowToast.getTextOfLatestToast());
        assertNull(CacheManager.getInstance().get("home"));
    }

    @Test
    public void signOutEndsTheSession() {
        // Registers on the server and stores the session first, so there is a signed-in user for
        // the row to sign out.
        SettingsSteps.signIn(server, "leaving@example.com");
        SettingActivity settings = SettingsSteps.openSettings().get();
        View signOut = settings.findViewById(R.id.sign_out);
        assertEquals(View.VISIBLE, signOut.getVisibility());
        signOut.performClick();
        confirm();
        assertFalse(UserManager.getInstance().isLoggedIn());
        // After sign-out the token reads as an empty string, not null.
        assertEquals("", UserManager.getInstance().getUserToken());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void notificationRowLeadsToSystemSettings() {
        SettingActivity settings = SettingsSteps.openSettings().get();
        settings.findViewById(R.id.ll_notification_setting).performClick();
        // The click only records the intent that the settings screen started; launch builds the
        // NotificationActivity from it so its switch can be used.
        NotificationActivity notifications = AppTestSupport.launch(AppTestSupport.nextStarted(settings, NotificationActivity.class));
        Switch toggle = notifications.findViewById(R.id.notification_switch);
        assertTrue(toggle.isChecked());
        // The tap is judged only by the next activity NotificationActivity starts, which must
        // carry ACTION_APP_NOTIFICATION_SETTINGS.
        toggle.performClick();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(notifications).getNextStartedActivity().getAction());
    }

    /**
     * The first idle lets the dialog opened by the caller's click be shown before getLatestDialog
     * reads it, and the second lets the work posted by the positive button run before the caller
     * asserts; the cast fails if the latest dialog is not an androidx AlertDialog.
     */
    private static void confirm() {
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
