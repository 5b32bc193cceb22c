/*
 * Starts the app and waits up to 10000 for the server's recorded push tokens to contain the token
 * FirebaseMessaging returns.
 */
package com.jalravel.soulmia.links;

import static org.junit.Assert.assertTrue;

import app.analytics.PushManager;
import app.config.AppUrls;

import com.google.firebase.messaging.FirebaseMessaging;
import com.jalravel.soulmia.AppTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import stubs.server.ShopServer;

/**
 * The app's start reports the device's push token to api/sync-fcmtoken of the reach centre
 * (AppUrls.reachCenterUrl, here the stand-in).
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PushTokenTest {

    private ShopServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.startServer();
        // PushManager is one per process and keeps the client it built for the address it saw first
        PushManager.getInstance().pushApi = new PushManager().pushApi;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void startReportsPushToken() {
        AppTestSupport.startApp();
        String token = FirebaseMessaging.getInstance().getToken().getResult();
        // contains is used because the server's fcmTokens may hold more than this one token.
        assertTrue(AppTestSupport.runUntil(() -> server.fcmTokens().contains(token), 10000));
    }
}
