/*
 * Switches the app's site from the settings country row and then back, checking SiteManager's site
 * code and station and the row's label after each switch. pickCountry makes the whole round trip:
 * it opens the picker through SettingsSteps.open and waits for the full list. It then searches by
 * name, taps the match and confirms the change_station_hint dialog. It waits for the picker to
 * finish and then calls comeBack. That last step must come before country() reads the refreshed
 * label from the resumed settings screen.
 */
package com.jalravel.soulmia.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import app.util2.SiteManager;

import com.jalravel.soulmia.AppTestSupport;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.view.activity.user.SelectCountryActivity;
import com.jalravel.soulmia.view.activity.user.SettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;

import stubs.server.ShopServer;

/**
 * Country row of the settings (the country found by the picker's search): a country of another
 * site switches the site after the dialog's confirmation and loads that site's launch answer;
 * picking the first country again switches back.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SiteSwitchTest {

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
    public void switchSiteAndBack() {
        ActivityController<SettingActivity> settings = SettingsSteps.openSettings();
        assertEquals("soulmia", SiteManager.getCurrentSiteCode());
        // The label shown before any switch is kept so the second pick can return to that country
        // by its displayed name.
        String home = country(settings);

        pickCountry(settings, "Germany");
        // Confirming Germany moves the app to the soulmia_de site, whose station defaults to the
        // de language.
        assertEquals("soulmia_de", SiteManager.getCurrentSiteCode());
        assertEquals("de", SiteManager.getCurrentStation().default_lang);
        assertEquals("Germany", country(settings));

        pickCountry(settings, home);
        assertEquals("soulmia", SiteManager.getCurrentSiteCode());
        assertEquals(home, country(settings));
    }

    private static String country(ActivityController<SettingActivity> settings) {
        return ((TextView) settings.get().findViewById(R.id.tv_country)).getText().toString();
    }

    private static void pickCountry(ActivityController<SettingActivity> settings, String name) {
        settings.get().findViewById(R.id.rl_ctr_Switch).performClick();
        SelectCountryActivity picker = SettingsSteps.open(settings.get(), SelectCountryActivity.class).get();
        RecyclerView list = picker.findViewById(R.id.list);
        // Waits up to 10000 ms for more than one country, so the search below runs against a
        // loaded list.
        assertTrue(AppTestSupport.runUntil(() -> list.getAdapter().getItemCount() > 1, 10000));
        ((EditText) picker.findViewById(R.id.edit_search)).setText(name);
        // Typing into edit_search is expected to show search_list; results count only once that
        // list is visible and non-empty.
        RecyclerView found = picker.findViewById(R.id.search_list);
        assertTrue(AppTestSupport.runUntil(() -> found.getVisibility() == View.VISIBLE && found.getAdapter().getItemCount() > 0, 3000));
        assertTrue(SettingsSteps.tapRow(found, name));
        // The confirmation is a DialogFragment found by its tag on the picker's fragment manager,
        // and clicking buttonOk in its dialog starts the switch.
        DialogFragment confirm = (DialogFragment) picker.getSupportFragmentManager().findFragmentByTag("change_station_hint");
        confirm.getDialog().findViewById(R.id.buttonOk).performClick();
        // The picker closes only after the switch is done, allowed up to 10000 ms.
        assertTrue(AppTestSupport.runUntil(picker::isFinishing, 10000));
        // Without this, settings stays stopped from open and its label would be read from a screen
        // that never resumed.
        SettingsSteps.comeBack(settings);
    }
}
