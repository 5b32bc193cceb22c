/*
 * Robolectric tests of the app's start and of MainActivity's bottom-tab switching. The main looper
 * is paused, so after selecting a tab each test idles it before checking MainActivity's
 * currentFragmentIndex and fragments list. The first test starts from SplashActivity through
 * AppTestSupport.startApp. The second runs against ShopServer, recreates MainActivity and uses
 * pages to count the child pages each tab holds.
 */
package com.jalravel.soulmia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import app.util.SpUtils;

import com.jalravel.soulmia.moudel.account.AccountFragment;
import com.jalravel.soulmia.moudel.categroy.fragment.CategoryFragment;
import com.jalravel.soulmia.moudel.home.HomeFragment;
import com.jalravel.soulmia.view.activity.MainActivity;
import com.jalravel.soulmia.view.activity.system.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;

import stubs.server.ShopServer;

/**
 * The app's start: the launcher goes on to MainActivity, whose bottom tabs switch the content.
 * The first test runs with no server, so the splash moves on after its failed launch request.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AppStartTest {

    @Test
    public void launcherReachesMainActivityAndTabsSwitch() {
        MainActivity main = AppTestSupport.startApp();
        // Index 0 is the home tab, selected on start.
        assertEquals(0, main.currentFragmentIndex);
        assertTrue(main.fragments.get(0) instanceof HomeFragment);
        assertTrue(main.fragments.get(0).isAdded());

        main.bottomNavigation.setSelectedItemId(R.id.menu_category);
        // With the looper paused, the work posted by the tab switch runs only after this idle.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, main.currentFragmentIndex);
        Fragment category = main.fragments.get(1);
        assertTrue(category instanceof CategoryFragment);
        assertTrue(category.isAdded() && !category.isHidden());
        // The previous tab is hidden rather than removed, so it stays in fragments.
        assertTrue(main.fragments.get(0).isHidden());

        main.bottomNavigation.setSelectedItemId(R.id.menu_mine);
        shadowOf(Looper.getMainLooper()).idle();
        // The menu_mine item maps to index 4 in fragments, not 2.
        assertEquals(4, main.currentFragmentIndex);
        assertTrue(main.fragments.get(4) instanceof AccountFragment);
        assertTrue(!main.fragments.get(4).isHidden());
    }

    /** A recreated MainActivity (a currency, language or country switch recreates it) shows one page in each tab. */
    @Test
    public void recreatedMainActivityHoldsOnePagePerTab() {
        ShopServer server = AppTestSupport.startServer();
        try {
            // no home pop-up: the switch that recreates the app is made with none open
            SpUtils.putBoolean("key_application_start", false);
            // Waits up to 20 s for the splash to start its next activity; that intent opens
            // MainActivity below.
            Intent next = AppTestSupport.waitForNextActivity(Robolectric.buildActivity(SplashActivity.class).setup(), 20000);
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, next).setup();
            // recreate() destroys and rebuilds the activity, and controller.get() then returns the
            // new instance.
            controller.recreate();
            MainActivity main = controller.get();
            int[] tabs = {R.id.menu_category, R.id.menu_cart, R.id.menu_home};
            // containers[i] is the container id expected for tabs[i].
            int[] containers = {R.id.category_content, R.id.cart_container, R.id.fragment_container};
            for (int i = 0; i < tabs.length; i++) {
                main.bottomNavigation.setSelectedItemId(tabs[i]);
                shadowOf(Looper.getMainLooper()).idle();
                Fragment tab = main.fragments.get(main.currentFragmentIndex);
                int container = containers[i];
                // Waits up to 10 s for the first page to attach; the fragment's class name labels
                // a failure.
                assertTrue(tab.getClass().getSimpleName(), AppTestSupport.runUntil(() -> pages(tab, container) > 0, 10000));
                // Exactly one page is expected, so a second page in the same container fails here.
                assertEquals(tab.getClass().getSimpleName(), 1, pages(tab, container));
            }
        } finally {
            server.stop();
        }
    }

    /**
     * Counts the tab's child fragments whose id equals the container id; two pages in
     * category_content, for example, give 2.
     */
    private static int pages(Fragment tab, int container) {
        int pages = 0;
        for (Fragment child : tab.getChildFragmentManager().getFragments()) {
            pages += child.getId() == container ? 1 : 0;
        }
        return pages;
    }
}
