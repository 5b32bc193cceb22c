package com.jalravel.soulmia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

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

/**
 * The app's start: the launcher goes on to MainActivity, whose bottom tabs switch the content.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AppStartTest {

    /**
     * Runs the main looper until the activity starts another one, or fails after the timeout.
     */
    static Intent waitForNextActivity(ActivityController<?> controller, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Intent next = shadowOf(controller.get()).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(20);
        }
        return null;
    }

    @Test
    public void launcherReachesMainActivityAndTabsSwitch() throws Exception {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        Intent next = waitForNextActivity(splash, 20000);
        assertNotNull("splash did not move on", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, main.currentFragmentIndex);
        assertTrue(main.fragments.get(0) instanceof HomeFragment);
        assertTrue(main.fragments.get(0).isAdded());

        main.bottomNavigation.setSelectedItemId(R.id.menu_category);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, main.currentFragmentIndex);
        Fragment category = main.fragments.get(1);
        assertTrue(category instanceof CategoryFragment);
        assertTrue(category.isAdded() && !category.isHidden());
        assertTrue(main.fragments.get(0).isHidden());

        main.bottomNavigation.setSelectedItemId(R.id.menu_mine);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, main.currentFragmentIndex);
        assertTrue(main.fragments.get(4) instanceof AccountFragment);
        assertTrue(!main.fragments.get(4).isHidden());
    }
}
