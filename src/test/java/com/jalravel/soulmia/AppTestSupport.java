/*
 * Shared helpers for the Robolectric tests. startServer launches a ShopServer and points the app's
 * stored settings and static URLs at it, runUntil advances the paused main looper until a
 * condition holds, and startApp drives SplashActivity to the MainActivity it opens. The other
 * helpers lay views out at fixed sizes and find rows, children and started activities. Statics and
 * preferences survive between tests in one JVM, so startServer clears the site-domain cache and
 * rewrites the settings each time.
 */
package com.jalravel.soulmia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.config.AppUrls;
import app.data.store.UserSessionImpl;
import app.util2.SiteManager;

import com.jalravel.soulmia.view.activity.MainActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.jalravel.soulmia.view.activity.system.SplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.server.ShopServer;

/**
 * Shared steps of the tests: the stand-in server, the app's setting that points at it, and the
 * app's start from its launcher.
 */
public final class AppTestSupport {

    /**
     * The app's own setting for its server: the domain stored under the current site's code
     * (SiteManager.getBaseUrl), here the stand-in server on this machine.
     */
    public static ShopServer startServer() {
        // Statics outlive an application in one test JVM: the in-memory site domains.
        SiteManager.siteDomains.clear();
        // The port comes from the shop.port system property and is 0 when that property is unset.
        ShopServer server = ShopServer.start(Integer.getInteger("shop.port", 0));
        // commit() writes synchronously, so the domain is in place before any activity reads it;
        // the key is the current national station code.
        RuntimeEnvironment.getApplication().getSharedPreferences("app_prefs", 0).edit()
                .putString(UserSessionImpl.getInstance().getNationalStation(), server.baseUrl())
                // The request log's host (HttpLogInterceptor.uploadLog) is the app's setting too: this machine.
                .putString("tp_log_ip", "127.0.0.1").commit();
        // The push-token and events hosts are settings of the code too.
        AppUrls.reachCenterUrl = server.baseUrl();
        AppUrls.eventsUrl = server.baseUrl();
        // So is the analytics SDK's sink (EventTracker.start names its host).
        SensorsDataAPI.sharedInstance().setServerUrl(server.baseUrl() + "sa");
        return server;
    }

    /**
     * Runs the main looper, letting background requests land, until the condition holds or the
     * timeout passes; returns the condition's last value.
     */
    public static boolean runUntil(BooleanSupplier condition, long timeoutMs) {
        // The deadline is in wall-clock time, while looper time advances in 100 ms steps.
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The condition is checked before the deadline, so a condition met on the last pass
            // still returns true.
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                // A real sleep gives background threads time to post their results onto the
                // looper.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
    }

    /**
     * Runs the main looper until the activity starts another one; null after the timeout.
     */
    public static Intent waitForNextActivity(ActivityController<?> controller, long timeoutMs) {
        // A one-element array lets the lambda keep the intent: getNextStartedActivity removes it,
        // and a second call would not return it.
        Intent[] next = new Intent[1];
        runUntil(() -> (next[0] = shadowOf(controller.get()).getNextStartedActivity()) != null, timeoutMs);
        return next[0];
    }

    /** A row of a list, scrolled to and laid out on a 1080 x 2000 screen. */
    public static View row(RecyclerView list, int position) {
        // Scroll, then measure and lay out at 1080 x 2000, because a row's view holder exists only
        // once the list has been laid out.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Lays the activity's window out at its screen's size, as the device would show it. */
    public static void layOut(Activity activity) {
        View root = activity.getWindow().getDecorView();
        DisplayMetrics screen = activity.getResources().getDisplayMetrics();
        root.measure(View.MeasureSpec.makeMeasureSpec(screen.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(screen.heightPixels, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, screen.widthPixels, screen.heightPixels);
    }

    /** The direct child of the list whose text view with the id shows the text, else null. */
    public static View childWithText(ViewGroup list, int textId, String text) {
        if (list == null) {
            return null;
        }
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            // findViewById searches the child and its descendants, but only direct children of
            // list are tried.
            TextView tv = child.findViewById(textId);
            // contentEquals compares characters, so a styled CharSequence with the same text
            // matches.
            if (tv != null && text.contentEquals(tv.getText())) {
                return child;
            }
        }
        return null;
    }

    /** The activity the given one started last, checked to be of the given class. */
    public static Intent nextStarted(Activity from, Class<?> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // Fails with both class names when the started activity differs; a missing activity
        // compares as null.
        assertEquals(expected.getName(), next == null ? null : next.getComponent().getClassName());
        return next;
    }

    /**
     * Starts an activity from an intent another screen started.
     */
    @SuppressWarnings("unchecked")
    public static <A extends Activity> A launch(Intent intent) {
        try {
            // The class is loaded from the intent's component name and built with the intent,
            // running the full setup lifecycle.
            Class<A> cls = (Class<A>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The app's start: the launcher, then the MainActivity it opens.
     */
    public static MainActivity startApp() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        Intent next = waitForNextActivity(splash, 20000);
        // Any other next screen, or none within 20 s, fails the test with the intent shown.
        if (next == null || !MainActivity.class.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("the launcher did not open MainActivity: " + next);
        }
        MainActivity main = launch(next);
        // Runs the work MainActivity posted during setup before the activity is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }
}
