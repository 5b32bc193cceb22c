/*
 * Takes the app from its start to the settings screen and keeps Robolectric's activity lifecycles
 * in the order a device would use. The way in selects the Account tab once a first-start pop-up is
 * closed, then clicks the settings row. Each move to a new screen goes through open, which pauses
 * and stops the clicking activity around building the started one. comeBack undoes that stop once
 * the screen above has finished, using the controller that controllerOf reads from the shadow.
 * signIn creates a session by calling the ShopServer over HTTP and writing the result into
 * SpUtils. tapRow finds a RecyclerView row by text through a recursive view search and clicks it.
 */
package com.jalravel.soulmia.settings;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.SpUtils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalravel.soulmia.AppTestSupport;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.view.activity.MainActivity;
import com.jalravel.soulmia.view.activity.user.SettingActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import stubs.server.ShopServer;

/**
 * Steps the settings tests share: the way from the app's start to the settings screen, a
 * signed-in account, and a tap on a list row by its text.
 */
public final class SettingsSteps {

    private SettingsSteps() {
    }

    /**
     * The Account tab of a started app, after the home pop-up of the first start (if any) is
     * closed as a shopper would.
     */
    static MainActivity openAccountTab() {
        MainActivity main = AppTestSupport.startApp();
        // Waits up to 3000 ms for a pop-up; the result is ignored because the pop-up may never
        // appear, and the check below decides whether one needs closing.
        AppTestSupport.runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 3000);
        if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
            // Closes the pop-up through its own iv_close view, as a user would, so the tab below
            // can be selected.
            ShadowDialog.getLatestDialog().findViewById(R.id.iv_close).performClick();
        }
        // Selecting menu_mine on the bottom navigation switches to the Account tab; the idle runs
        // the pending tab switch before callers look up its views.
        main.bottomNavigation.setSelectedItemId(R.id.menu_mine);
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Account tab, then its settings row. */
    static ActivityController<SettingActivity> openSettings() {
        MainActivity main = openAccountTab();
        // The click only records the started intent in Robolectric; open then builds
        // SettingActivity from it.
        main.findViewById(R.id.setting).performClick();
        return open(main, SettingActivity.class);
    }

    /**
     * Follows the activity the given one started: the given one goes to the background (paused,
     * then stopped) as on a device.
     */
    static <A extends Activity> ActivityController<A> open(Activity from, Class<A> cls) {
        // Reads the intent that from started for cls.
        Intent intent = AppTestSupport.nextStarted(from, cls);
        ActivityController<?> back = controllerOf(from);
        // The order mirrors a device: the old activity pauses before setup creates and resumes the
        // new one, and stops only after that.
        back.pause();
        ActivityController<A> front = Robolectric.buildActivity(cls, intent).setup();
        back.stop();
        return front;
    }

    /** The activity below comes back to the front after the one above finished. */
    static void comeBack(ActivityController<? extends ComponentActivity> back) {
        // Lets the activity above complete its finish before the lifecycle state below is checked.
        shadowOf(Looper.getMainLooper()).idle();
        // Only an activity below STARTED, as open leaves it, is restarted and resumed; one already
        // in front is left alone.
        if (!back.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            back.restart().resume();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static ActivityController<?> controllerOf(Activity activity) {
        // Reads Robolectric's private controller field of the activity's shadow by reflection, so
        // this depends on that field's name.
        return ReflectionHelpers.getField(shadowOf(activity), "controller");
    }

    /** Signs up on the stand-in through its api/register and keeps the token as the app's login does. */
    public static void signIn(ShopServer server, String email) {
        try {
            // The path is appended straight to baseUrl(), so the base is expected to end with a
            // slash.
            HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "api/register").openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            JsonObject body = new JsonObject();
            body.addProperty("email", email);
            // Every account made here gets the same fixed password; callers only need the
            // resulting token.
            body.addProperty("password", "secret123");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            // Reading the answer sends the request; an HTTP error status makes getInputStream
            // throw an IOException, which becomes the IllegalStateException below.
            try (InputStream in = c.getInputStream()) {
                JsonObject res = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
                // The token is read from result.token of the JSON answer. A missing result object
                // or token field ends in a NullPointerException here, not in the
                // IllegalStateException.
                SpUtils.put("userToken", res.getAsJsonObject("result").get("token").getAsString());
                SpUtils.put("isLogin", true);
                SpUtils.put("userEmail", email);
            }
        } catch (java.io.IOException e) {
            // Wraps the checked IO failure so callers need no throws clause.
            throw new IllegalStateException(e);
        }
    }

    /** Taps the row of a list whose text contains the given text; false when no row shows it. */
    static boolean tapRow(RecyclerView list, String text) {
        // Walks every adapter position, not just the rows on screen; the list must already have an
        // adapter.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            // A position outside the laid-out area has no view holder, so the list is scrolled to
            // put position i at the top and idled to bind it before asking again.
            if (row == null) {
                ((LinearLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(i, 0);
                shadowOf(Looper.getMainLooper()).idle();
                row = list.findViewHolderForAdapterPosition(i);
            }
            // The first matching row is clicked and the search stops, so later rows with the same
            // text are never reached.
            if (row != null && contains(row.itemView, text)) {
                row.itemView.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return true;
            }
        }
        return false;
    }

    private static boolean contains(View v, String text) {
        // Depth-first search in which any TextView, including Button and EditText subclasses,
        // matches on a substring, so "Germany" also matches a longer label that contains it.
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (contains(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
