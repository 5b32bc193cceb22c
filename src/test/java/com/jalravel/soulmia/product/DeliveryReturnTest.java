/*
 * Opens the first dress, checks the text of its return dialog, then opens the shipping page from
 * the shipping row and changes the page's country through a faked picker result. The page's
 * RecyclerView is read through three helpers: countryText finds the table row's country view,
 * cardTitles reads the text card titles, and returnDialogText reads the dialog found by its tag.
 * Each read is polled because the loads finish asynchronously. Comparing the card titles before
 * and after the change shows that the reload keeps the return and refund cards.
 */
package com.jalravel.soulmia.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;


import com.jalravel.soulmia.AppTestSupport;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.bean.db.CountryBean;
import com.jalravel.soulmia.moudel.product.DeliveryReturnActivity;
import com.jalravel.soulmia.moudel.product.ProductDetailsFragment;
import com.jalravel.soulmia.view.activity.user.SelectCountryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;
import java.util.List;

import stubs.server.ShopServer;

/**
 * The product detail's shipping row opens shipping and returns for the destination country; a
 * country picked in SelectCountryActivity reloads it for that country.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DeliveryReturnTest {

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
    public void shippingAndReturnsFollowTheChosenCountry() {
        ProductDetailsFragment detail = ProductDetailTest.openTile(ProductDetailTest.openDresses(), 0);
        // the product page's return entry opens the return policy
        detail.returnAndShippingHolder.return_con.performClick();
        // Both phrases must appear; until the dialog is shown, returnDialogText gives an empty
        // string, so the wait continues.
        assertTrue("return policy", AppTestSupport.runUntil(() -> returnDialogText(detail).contains("returned within 30 days")
                && returnDialogText(detail).contains("Refunds go back"), 15000));
        detail.getView().findViewById(R.id.shippingCon).performClick();
        Intent intent = AppTestSupport.nextStarted(detail.getActivity(), DeliveryReturnActivity.class);
        DeliveryReturnActivity page = AppTestSupport.launch(intent);
        RecyclerView list = page.findViewById(R.id.deliveryRecycler);
        TextView[] country = new TextView[1];
        // Waits until the table row is on screen with a non-empty country name; the array keeps
        // the view that was found, for the lines after.
        assertTrue("shipping table", AppTestSupport.runUntil(() -> (country[0] = countryText(list)) != null
                && country[0].getText().length() > 0, 15000));
        // The country before the change, compared with Canada at the end to show that the reload
        // switched it.
        String before = country[0].getText().toString();
        // the cards around the shipping table are the return and refund texts
        assertEquals(List.of("Returns", "Refunds"), cardTitles(list));

        // The country row opens the country picker; its answer reloads the page for Canada.
        ((View) country[0].getParent()).findViewById(R.id.countrySelectorTxt).performClick();
        // The picker is started from the shipping page, so its result is handed back to that page.
        Intent pick = AppTestSupport.nextStarted(page, SelectCountryActivity.class);
        // A CountryBean with id 38 and name Canada is the answer the picker returns, passed as a
        // parcelable under country_bean.
        CountryBean canada = new CountryBean();
        canada.setCountryId(38);
        canada.setCountryName("Canada");
        Bundle extras = new Bundle();
        extras.putParcelable("country_bean", canada);
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtras(extras));
        assertTrue("reloaded for Canada", AppTestSupport.runUntil(() -> {
            TextView t = countryText(list);
            // The country view is looked up again on each poll, since the row found earlier need
            // not be the one shown after the reload.
            return t != null && "Canada".contentEquals(t.getText());
        }, 15000));
        assertTrue(!"Canada".equals(before));
        assertEquals(List.of("Returns", "Refunds"), cardTitles(list));
    }

    /** The text of the return dialog the product page shows, empty until it is shown. */
    private static String returnDialogText(ProductDetailsFragment detail) {
        // The dialog sits in the fragment's child manager under the show_return_dialog tag. While
        // the fragment or its dialog is missing, the method returns an empty string, which keeps
        // the contains checks false.
        DialogFragment d = (DialogFragment) detail.getChildFragmentManager().findFragmentByTag("show_return_dialog");
        TextView t = d == null || d.getDialog() == null ? null : d.getDialog().findViewById(R.id.tv_text);
        return t == null ? "" : t.getText().toString();
    }

    /** The titles of the page's text cards, top to bottom. */
    private static List<String> cardTitles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        // Only rows laid out as children are read, so a card scrolled off screen is left out of
        // the titles.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.deliveryTxt);
            if (t != null) titles.add(t.getText().toString());
        }
        return titles;
    }

    /** The shipping table's country name, once the table row is on screen. */
    private static TextView countryText(RecyclerView list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.txt_country);
            // The row must hold both the country view and the table's own list, so only the
            // shipping table's row counts.
            if (t != null && list.getChildAt(i).findViewById(R.id.txt_deliveryRecycler) != null) {
                return t;
            }
        }
        return null;
    }
}
