/*
 * Checks the order and bookkeeping of MainActivity's start-up prompts against the server. setUp
 * sets the static MainActivity.isStartupPending so that each test behaves as a new start. The
 * first test checks the home pop-up, its SpUtils counters and its link. The second publishes a
 * newer version and expects the update dialog to appear before any pop-up, with the pop-up
 * following a cancel. The third runs four starts: the update dialog is asked for each time, while
 * the pop-up stops once its per-image count reaches 3.
 */
package com.jalravel.soulmia.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import app.util.SpUtils;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;
import com.jalravel.soulmia.AppTestSupport;
import com.jalravel.soulmia.moudel.categroy.activity.CategoryDetailActivity;
import com.jalravel.soulmia.view.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.ShopServer;

/**
 * At the first start MainActivity checks the server's version, then shows the server's home
 * pop-up (counted per image); a newer release published on the server is offered first.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class StartupPromptsTest {

    private ShopServer server;

    @Before
    public void setUp() {
        // a new process: the startup prompts are still pending
        MainActivity.isStartupPending = true;
        server = AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void popupAfterVersionCheckCountsAndOpensItsLink() {
        MainActivity main = AppTestSupport.startApp();
        assertTrue("pop-up", AppTestSupport.runUntil(() -> main.popupDialog != null && main.popupDialog.dialog != null
                && main.popupDialog.dialog.isShowing(), 15000));
        // The pop-up is fetched from the server directly so its fields serve as expected values.
        JsonObject pop = ServerCalls.post(server, "api/index/get-pop", null).getAsJsonObject("result");
        String image = pop.get("banner_img").getAsString();
        assertEquals(image, main.popupDialog.response.banner_img);
        // The count is stored under the image string itself, and "mainfloatcount" records which
        // image that count belongs to; both are checked after the first showing.
        assertEquals(1, SpUtils.getInt(image));
        assertEquals(image, SpUtils.getString("mainfloatcount"));
        // this start's start-up step is done
        assertFalse(SpUtils.getBoolean("key_application_start", true));

        main.popupDialog.bannerView.performClick();
        // The click's effects are posted to the paused main looper. The null dialog asserted below
        // shows that the pop-up closed once its link was opened.
        shadowOf(Looper.getMainLooper()).idle();
        Intent open = AppTestSupport.nextStarted(main, CategoryDetailActivity.class);
        assertTrue(pop.get("jump_url").getAsString().contains("url=" + open.getStringExtra(CategoryDetailActivity.CATEGORY_ID) + "&"));
        assertNull(main.popupDialog.dialog);
    }

    @Test
    public void newerReleaseIsOfferedBeforeThePopup() {
        // The note passed here is expected verbatim as the update dialog's message.
        server.publishVersion("v1.2.0", 0, 2, "Faster checkout");
        MainActivity main = AppTestSupport.startApp();
        assertTrue("update dialog", AppTestSupport.runUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing(), 15000));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Faster checkout", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The version name becomes a SpUtils key that is true while the dialog is shown.
        assertTrue(SpUtils.getBoolean("v1.2.0", false));
        // No pop-up object exists yet, which proves the pop-up is not requested while the update
        // dialog is open.
        assertTrue(main.popupDialog == null);

        // update opens the store page of the app
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString(), store.getDataString().contains("details?id=com.jalravel.soulmia"));

        // cancel closes it and the home pop-up follows
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling runs the dismissal and the pop-up request that the cancel posted.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertTrue("pop-up", AppTestSupport.runUntil(() -> main.popupDialog != null && main.popupDialog.dialog != null
                && main.popupDialog.dialog.isShowing(), 15000));
    }

    @Test
    public void eachStartAsksAgainUntilThePopupsCount() {
        // no note: the dialog names the version
        server.publishVersion("v1.3.0", 0, 1, "");
        for (int start = 1; start <= 4; start++) {
            if (start > 1) {
                // a new start: a new process runs the application's start-up code
                MainActivity.isStartupPending = true;
                // Rerunning Application.onCreate together with resetting isStartupPending repeats
                // the start-up code without a new process.
                RuntimeEnvironment.getApplication().onCreate();
            }
            MainActivity main = AppTestSupport.startApp();
            // An effectively final copy for the lambdas. It also equals the expected number of
            // api/version and api/index/get-pop requests, so at start 3 both counts must be 3.
            int asked = start;
            assertTrue("update dialog at start " + start, AppTestSupport.runUntil(() -> server.requests("api/version").size() == asked
                    && ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing(), 15000));
            assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString().contains("v1.3.0"));
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            // max_show_num 3: the pop-up shows at the first three starts only
            boolean shows = start <= 3;
            // At start 4 the wait only needs the pop-up's response, because no dialog is expected.
            assertTrue("pop-up at start " + start, AppTestSupport.runUntil(() -> server.requests("api/index/get-pop").size() == asked
                    && main.popupDialog != null && main.popupDialog.response != null
                    && (!shows || main.popupDialog.dialog != null && main.popupDialog.dialog.isShowing()), 15000));
            assertEquals(shows, main.popupDialog.dialog != null);
            // Dismissing leaves no pop-up showing, so the next start's update dialog is the latest
            // dialog.
            if (shows) main.popupDialog.dialog.dismiss();
        }
        // After four starts the count for the recorded image stays at 3, not 4.
        assertEquals(3, SpUtils.getInt(SpUtils.getString("mainfloatcount")));
    }
}
