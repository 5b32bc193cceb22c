/*
 * Checks that selecting the Messages tab as a guest starts LoginActivity. After
 * SettingsSteps.signIn on the server, a new MainActivity that selects the same tab must show
 * fragment index 2, a MessageFragment that is added and not hidden. Each selection is followed by
 * idling the paused main looper so that the tab switch runs.
 */
package com.jalravel.soulmia.links;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;


import com.jalravel.soulmia.AppTestSupport;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.moudel.message.MessageFragment;
import com.jalravel.soulmia.settings.SettingsSteps;
import com.jalravel.soulmia.view.activity.MainActivity;
import com.jalravel.soulmia.view.activity.user.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import stubs.server.ShopServer;

/**
 * The Messages tab asks a guest to sign in and shows the message centre to a signed-in shopper.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MessageCentreTest {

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
    public void messagesTabNeedsSignIn() {
        MainActivity guest = AppTestSupport.startApp();
        guest.bottomNavigation.setSelectedItemId(R.id.menu_notice);
        shadowOf(Looper.getMainLooper()).idle();
        // For the guest, only the class of the started intent is checked.
        assertEquals(LoginActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

        SettingsSteps.signIn(server, "reader@example.com");
        // This MainActivity starts after the sign-in, so it is the one that must open the message
        // centre.
        MainActivity shopper = AppTestSupport.startApp();
        shopper.bottomNavigation.setSelectedItemId(R.id.menu_notice);
        shadowOf(Looper.getMainLooper()).idle();
        // Index 2 means the selection switched the tab instead of redirecting to sign-in.
        assertEquals(2, shopper.currentFragmentIndex);
        assertTrue(shopper.fragments.get(2) instanceof MessageFragment);
        assertTrue(shopper.fragments.get(2).isAdded() && !shopper.fragments.get(2).isHidden());
    }
}
