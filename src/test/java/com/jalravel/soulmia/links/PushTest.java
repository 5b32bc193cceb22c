/*
 * Feeds two FCM-style message bundles into PushService one second apart and checks that two
 * notifications are posted. Sending the older notification's content intent starts a chain of
 * activities. The test launches each started activity and waits for the next one until a
 * ProductDetailActivity intent appears. Its productId must be "1001", the id of the older push,
 * not the newer one.
 */
package com.jalravel.soulmia.links;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;


import com.google.firebase.messaging.RemoteMessage;
import com.jalravel.soulmia.AppTestSupport;
import com.jalravel.soulmia.moudel.product.ProductDetailActivity;
import com.jalravel.soulmia.receiver.PushService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;
import java.util.List;

import stubs.server.ShopServer;

/**
 * A push message with a link shows a notification; its tap opens the app at its own link.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PushTest {

    private ShopServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void push(String title, String productId) {
        Bundle wire = new Bundle();
        wire.putString("gcm.n.title", title);
        wire.putString("gcm.n.body", "Product " + productId + " is back.");
        wire.putString("push_id", productId);
        wire.putString("url", "soulmia://action?actiontype=3&url=" + productId + "&source=push");
        Robolectric.setupService(PushService.class).onMessageReceived(new RemoteMessage(wire));
    }

    @Test
    public void notificationTapOpensItsLink() throws Exception {
        // Two pushes a second apart; the older one's tap opens its own link.
        push("Back in stock", "1001");
        // idleFor advances the paused clock one second between the two pushes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        push("Price drop", "1002");

        Context app = RuntimeEnvironment.getApplication();
        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(2, shown.size());
        // The order of getAllNotifications is not relied on; the older notification is picked by
        // its title.
        Notification older = "Back in stock".equals(shadowOf(shown.get(0)).getContentTitle().toString()) ? shown.get(0) : shown.get(1);
        assertEquals("Back in stock", shadowOf(older).getContentTitle().toString());

        older.contentIntent.send();
        Intent[] started = new Intent[1];
        // The first start is read from the application's shadow because the PendingIntent is not
        // sent from any activity.
        assertTrue(AppTestSupport.runUntil(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 5000));
        // the app's start (launcher or main screen) with the push, then the screen of its link
        Intent opened = started[0];
        android.app.Activity screen = AppTestSupport.launch(opened);
        // Any number of intermediate screens is allowed. Each wait is bounded at 20000 and fails
        // with the class of the last screen, and the product screen itself is never launched.
        while (!ProductDetailActivity.class.getName().equals(opened.getComponent().getClassName())) {
            android.app.Activity from = screen;
            assertTrue("no screen after " + opened.getComponent().getClassName(),
                    AppTestSupport.runUntil(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null, 20000));
            opened = started[0];
            if (!ProductDetailActivity.class.getName().equals(opened.getComponent().getClassName())) {
                screen = AppTestSupport.launch(opened);
            }
        }
        assertEquals("1001", opened.getStringExtra("productId"));
    }
}
