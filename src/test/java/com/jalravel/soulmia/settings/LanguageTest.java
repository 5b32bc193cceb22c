/*
 * Opens settings through SettingsSteps and picks Español, then English, through the language row's
 * picker. After each pick it checks the session's language code and the row text. After Español it
 * also checks the activity's locale and the lang of the next detail request. pickLanguage mirrors
 * CurrencyTest's pickCurrency.
 */
package com.jalravel.soulmia.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.data.store.UserSessionImpl;
import app.net.client.ApiUrls;

import com.jalravel.soulmia.AppTestSupport;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.view.activity.system.SwitchLanguageActivity;
import com.jalravel.soulmia.view.activity.user.SettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;

import java.util.List;
import java.util.Map;

import stubs.server.ShopServer;

/**
 * Language row of the settings: the languages of the current site are listed; a picked one
 * becomes the app's language.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LanguageTest {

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
    public void pickTwoLanguages() {
        ActivityController<SettingActivity> settings = SettingsSteps.openSettings();
        pickLanguage(settings, "Español");
        // The session singleton stores the code, not the shown name.
        assertEquals("es", UserSessionImpl.getInstance().getLanguage());
        assertEquals("Español", languageRow(settings));
        // The activity's resources must now report es as their first locale.
        assertEquals("es", settings.get().getResources().getConfiguration().getLocales().get(0).getLanguage());
        // the next request names the picked language
        CurrencyTest.productPrice(settings.get());
        List<Map<String, String>> detail = server.requests(ApiUrls.goodsDetailPath);
        // The last recorded detail request must name the picked language.
        assertEquals("es", detail.get(detail.size() - 1).get("lang"));

        // Switching back must restore the en code and the English row text.
        pickLanguage(settings, "English");
        assertEquals("en", UserSessionImpl.getInstance().getLanguage());
        assertEquals("English", languageRow(settings));
    }

    private static String languageRow(ActivityController<SettingActivity> settings) {
        return ((TextView) settings.get().findViewById(R.id.tv_language)).getText().toString();
    }

    /**
     * Unlike pickCurrency, this does not wait for the list's rows before tapping. tapRow must find
     * the name at once, and the picker must finish itself.
     */
    private static void pickLanguage(ActivityController<SettingActivity> settings, String name) {
        settings.get().findViewById(R.id.set_lang_ll).performClick();
        SwitchLanguageActivity picker = SettingsSteps.open(settings.get(), SwitchLanguageActivity.class).get();
        RecyclerView list = picker.findViewById(R.id.recyclerView);
        assertTrue(SettingsSteps.tapRow(list, name));
        assertTrue(picker.isFinishing());
        SettingsSteps.comeBack(settings);
    }
}
