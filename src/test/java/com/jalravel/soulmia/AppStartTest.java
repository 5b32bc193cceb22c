package com.jalravel.soulmia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.jalravel.soulmia.moudel.account.AccountFragment;
import com.jalravel.soulmia.moudel.categroy.fragment.CategoryFragment;
import com.jalravel.soulmia.moudel.home.HomeFragment;
import com.jalravel.soulmia.view.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

/**
 * The app's start: the launcher goes on to MainActivity, whose bottom tabs switch the content.
 * No server runs here, so the splash moves on after its failed launch request.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AppStartTest {

    @Test
    public void launcherReachesMainActivityAndTabsSwitch() {
        MainActivity main = AppTestSupport.startApp();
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
