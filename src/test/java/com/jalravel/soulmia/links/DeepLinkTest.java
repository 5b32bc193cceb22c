package com.jalravel.soulmia.links;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;


import com.jalravel.soulmia.AppTestSupport;
import com.jalravel.soulmia.moudel.categroy.activity.CategoryDetailActivity;
import com.jalravel.soulmia.moudel.product.ProductDetailActivity;
import com.jalravel.soulmia.view.activity.MainActivity;
import com.jalravel.soulmia.view.activity.system.DummyActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;

import stubs.server.ShopServer;

/**
 * Links from outside: DummyActivity (the soulmia:// intent filter) keeps the link, loads the launch
 * answer and opens MainActivity, which routes the link to its screen.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DeepLinkTest {

    private ShopServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens the link the way the system does, follows DummyActivity to MainActivity; returns it. */
    static MainActivity openLink(String link) {
        // setup drives DummyActivity through create, start and resume, as a system launch would.
        ActivityController<DummyActivity> dummy = Robolectric.buildActivity(DummyActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup();
        Intent main = AppTestSupport.waitForNextActivity(dummy, 10000);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(dummy.get().isFinishing());
        return AppTestSupport.launch(main);
    }

    static Intent next(Activity from) {
        Intent[] next = new Intent[1];
        // runUntil's result is ignored, so next returns null when nothing starts within 3000; the
        // unknown-action test relies on that null.
        AppTestSupport.runUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null, 3000);
        return next[0];
    }

    @Test
    public void productAndCategoryLinksOpenTheirScreens() {
        // For "actiontype=3&url=1001&source=mail" the expected productId is "1001"; the source
        // parameter is not checked.
        Intent product = next(openLink("soulmia://action?actiontype=3&url=1001&source=mail"));
        assertEquals(ProductDetailActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("1001", product.getStringExtra("productId"));

        Intent category = next(openLink("soulmia://action?actiontype=2&url=10&name=Clothing"));
        assertEquals(CategoryDetailActivity.class.getName(), category.getComponent().getClassName());
        assertEquals("10", category.getStringExtra(CategoryDetailActivity.CATEGORY_ID));
        assertEquals("Clothing", category.getStringExtra(CategoryDetailActivity.ACTION_NAME));
        // Launching the category intent checks that the screen starts with these extras.
        assertNotNull(AppTestSupport.launch(category));
    }

    @Test
    public void unknownActionTypeStaysOnMainScreen() {
        MainActivity main = openLink("soulmia://action?actiontype=99&url=1001");
        // Idling lets MainActivity finish routing before the test checks that nothing was started.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(next(main));
        assertTrue(!main.isFinishing());
    }
}
