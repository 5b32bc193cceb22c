/*
 * Opens settings through SettingsSteps and reads a product price after each currency pick.
 * productPrice opens a product through a deep link, reads its price view and closes the page
 * again. pickCurrency opens the picker from the exchange row, taps the row for a code and returns
 * to settings. LanguageTest also reuses productPrice.
 */
package com.jalravel.soulmia.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.net.client.ApiUrls;
import app.util2.DeepLinkRouter;

import com.jalravel.soulmia.AppTestSupport;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.moudel.product.ProductDetailActivity;
import com.jalravel.soulmia.view.activity.system.SelectExchangesActivity;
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
 * Currency row of the settings: the rates of the launch answer are listed; a picked currency is
 * shown on the row and a product's price follows it.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CurrencyTest {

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
    public void pickTwoCurrencies() {
        ActivityController<SettingActivity> settings = SettingsSteps.openSettings();
        // Read before any pick, so it shows the default currency's format.
        String dollars = productPrice(settings.get());
        assertEquals("$39.99", dollars);

        pickCurrency(settings, "EUR");
        assertTrue(exchangeRow(settings).contains("EUR"));
        String euros = productPrice(settings.get());
        // In euros the symbol comes first and the decimals follow a comma.
        assertEquals("€36,79", euros);
        // the product page's request names the picked currency
        List<Map<String, String>> detail = server.requests(ApiUrls.goodsDetailPath);
        assertEquals("EUR", detail.get(detail.size() - 1).get("currency-code"));

        pickCurrency(settings, "GBP");
        assertTrue(exchangeRow(settings).contains("GBP"));
        String pounds = productPrice(settings.get());
        assertEquals("£31.59", pounds);

        // a currency without cents shows whole units
        pickCurrency(settings, "CLP");
        // With no cents, the price has no decimals and a comma separates the thousands.
        assertEquals("CLP$37,190", productPrice(settings.get()));
    }

    /** The price a product's page shows, opened through the product link the app's banners use. */
    static String productPrice(Activity from) {
        // The router is expected to start a ProductDetailActivity, which nextStarted checks before
        // launch.
        DeepLinkRouter.handleDeepLink(from, "soulmia://action?actiontype=3&url=1001");
        ProductDetailActivity product = AppTestSupport.launch(AppTestSupport.nextStarted(from, ProductDetailActivity.class));
        TextView[] price = new TextView[1];
        // Waits until the price view exists and holds text.
        assertTrue(AppTestSupport.runUntil(() -> (price[0] = product.findViewById(R.id.tv_product_detail_price)) != null
                && price[0].getText().length() > 0, 10000));
        String text = price[0].getText().toString();
        // The text is read first, and the page closes so that the next call opens a fresh one.
        product.finish();
        return text;
    }

    private static String exchangeRow(ActivityController<SettingActivity> settings) {
        return ((TextView) settings.get().findViewById(R.id.set_exchange)).getText().toString();
    }

    /**
     * Opens the picker from the exchange row and waits for more than one currency row. tapRow
     * reports whether a row with the code was found and tapped. The picker must finish itself on
     * the pick, and comeBack then brings the settings screen back.
     */
    private static void pickCurrency(ActivityController<SettingActivity> settings, String code) {
        settings.get().findViewById(R.id.set_exchange_ll).performClick();
        SelectExchangesActivity picker = SettingsSteps.open(settings.get(), SelectExchangesActivity.class).get();
        RecyclerView list = picker.findViewById(R.id.exchangeList);
        assertTrue(AppTestSupport.runUntil(() -> list.getAdapter().getItemCount() > 1, 10000));
        assertTrue(SettingsSteps.tapRow(list, code));
        assertTrue(picker.isFinishing());
        SettingsSteps.comeBack(settings);
    }
}
