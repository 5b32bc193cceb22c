/*
 * Drives the app through Robolectric from the Account tab to the help screen, then to an in-app
 * browser page, and checks that a bridge address handed to the page's WebViewClient starts a login
 * screen. Robolectric records activity starts without running them, so each recorded Intent is
 * launched by hand as the next screen. A stub shop server is started before the test and stopped
 * after it, and the app talks to it throughout.
 */
package com.jalravel.soulmia.links;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;


import com.jalravel.soulmia.AppTestSupport;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.view.activity.MainActivity;
import com.jalravel.soulmia.view.activity.base.BrowserActivity;
import com.jalravel.soulmia.view.activity.system.HelpActivity;
import com.jalravel.soulmia.view.activity.user.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import stubs.server.ShopServer;

/**
 * An in-app web page (a help article from the Account tab) whose script asks for a login through
 * webaction://login reaches the login screen.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class WebPageTest {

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
    public void pageLoginCallOpensLogin() {
        MainActivity main = AppTestSupport.startApp();
        main.bottomNavigation.setSelectedItemId(R.id.menu_mine);
        // Under the paused looper mode the tab switch is only posted, so the main looper must run
        // its tasks before the Account tab's help entry can be found.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.help).performClick();
        // The help screen's start is only recorded on the main activity, so the test takes that
        // Intent and launches the screen itself.
        Intent help = AppTestSupport.nextStarted(main, HelpActivity.class);
        HelpActivity helpScreen = AppTestSupport.launch(help);
        helpScreen.findViewById(R.id.tv_help_how_to_buy).performClick();
        Intent page = AppTestSupport.nextStarted(helpScreen, BrowserActivity.class);
        // The article_id=96 parameter in the URL extra identifies which help page the how-to-buy
        // entry asked for.
        assertTrue(page.getStringExtra("WEB_VIEW_URL").contains("article_id=96"));

        BrowserActivity browser = AppTestSupport.launch(page);
        WebView web = browser.findViewById(R.id.web_view);
        // The check is a prefix match rather than equality, so a loaded URL that extends the
        // extra's URL, for example with added parameters, still passes.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(page.getStringExtra("WEB_VIEW_URL")));
        // the page's script navigates to the bridge address
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "webaction://login?isAlert=1&callback=onLogin"));
        // The login start is looked for on the browser activity, because its WebViewClient is the
        // one that handled the bridge address.
        Intent login = AppTestSupport.nextStarted(browser, LoginActivity.class);
    }
}
