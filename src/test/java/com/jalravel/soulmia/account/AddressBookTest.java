/*
 * Robolectric tests that drive the address book and address form screens through their views, then
 * check what a ShopServer stores. A new server is started before each test and stopped after it.
 * serverAddresses and serverField read the signed-up user's stored addresses through AccountSteps
 * helpers. pickCountry completes the round trip to the country picker, while addAddress and
 * editStoredAddress bring a form into a known state. The looper is paused, so the helpers idle the
 * main looper or poll with AppTestSupport.runUntil, mostly with a 20-second limit, before
 * asserting on results that arrive asynchronously.
 */
package com.jalravel.soulmia.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;


import com.google.gson.JsonObject;
import com.jalravel.soulmia.AppTestSupport;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.bean.db.CountryBean;
import com.jalravel.soulmia.cart.Shopper;
import com.jalravel.soulmia.model.bean.user.MyAddressesResponse;
import com.jalravel.soulmia.user.LoginTest;
import com.jalravel.soulmia.view.activity.MainActivity;
import com.jalravel.soulmia.view.activity.user.AddAddressActivity;
import com.jalravel.soulmia.view.activity.user.AddressActivity;
import com.jalravel.soulmia.view.activity.user.SelectCountryActivity;
import com.jalravel.soulmia.view.dialog.user.AddressTaxNumberDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import stubs.server.ShopServer;

/**
 * The address book from the Account tab: two addresses added (a missing phone and zip refused
 * first), one edited, set as default and one deleted, an ID number changed and an address moved
 * to another country, checked against the stand-in server; the tax number help outlives a
 * recreated form.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AddressBookTest {
    /**
     * Replaced in every setUp, so no stored user or address carries over between tests.
     */
    private ShopServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private List<?> serverAddresses() {
        // Server-side list in the server's storage order; serverField indexes into this same
        // order.
        return (List<?>) AccountSteps.field(AccountSteps.user(server, "amy@example.com"), "addresses");
    }

    private String serverField(int index, String key) {
        // Each stored address keeps its submitted fields in a map under "f". Values are compared
        // as strings, so a number and an empty value both come out as text.
        return ((Map<?, ?>) AccountSteps.field(serverAddresses().get(index), "f")).get(key).toString();
    }

    /** Picks Germany (no provinces) on the country screen the form opens. */
    private void pickCountry(AddAddressActivity form) {
        pickCountry(form, "DE");
    }

    private void pickCountry(AddAddressActivity form, String code) {
        // The form itself starts the picker for a result, so the test follows that request rather
        // than opening the picker directly.
        form.countryRow.performClick();
        // The request intent is kept so the result can be delivered back under the same request.
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        SelectCountryActivity select = AppTestSupport.launch(pick);
        // The country list loads asynchronously; matching before it arrives would find nothing.
        assertTrue(AppTestSupport.runUntil(() -> !select.countryAdapter.getData().isEmpty(), 20000));
        CountryBean country = null;
        // If several entries share the code, the last one wins; none at all fails the
        // assertNotNull below.
        for (CountryBean c : select.countryAdapter.getData()) {
            if (code.equals(c.getCode_name())) {
                country = c;
            }
        }
        assertNotNull(country);
        select.onCountrySelected(country);
        // Robolectric doesn't route results between the two activities, so the picker's result
        // code and intent are handed to the form by hand.
        shadowOf(form).receiveResult(pick, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        // Lets the form apply the chosen country before the caller fills in or submits anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * expected is the address count the server should hold after this add. Example: with 2, both
     * refused submits must leave it at 1.
     */
    private void addAddress(AddressActivity book, String first, int expected) {
        book.addButton.performClick();
        AddAddressActivity form = AppTestSupport.launch(shadowOf(book).getNextStartedActivityForResult().intent);
        pickCountry(form);
        form.firstNameInput.setText(first);
        form.lastNameInput.setText("Stone");
        form.streetInput.setText("Hauptstrasse 5");
        form.stateInput.setText("Berlin");
        form.cityInput.setText("Berlin");
        form.emailInput.setText("amy@example.com");
        // The phone is left empty first, so the first submit is refused for the phone alone.
        form.phoneInput.setText("");
        form.zipInput.setText("10115");
        form.submitButton.performClick();
        assertNotNull(form.phoneLayout.getHelperText());
        form.phoneInput.setText("30123456");
        // The phone is now valid and the zip is empty, so each required field is shown to be
        // refused on its own.
        form.zipInput.setText("");
        form.submitButton.performClick();
        assertNotNull(form.zipLayout.getHelperText());
        // Neither refused submit may have reached the server.
        assertEquals(expected - 1, serverAddresses().size());
        form.zipInput.setText("10115");
        form.submitButton.performClick();
        // The form finishing is the sign that the save succeeded.
        assertTrue(AppTestSupport.runUntil(form::isFinishing, 20000));
        assertEquals(expected, serverAddresses().size());
    }

    /**
     * Linear search by address_id; returns null when no row has that id.
     */
    private static MyAddressesResponse.AddressBean byId(AddressActivity list, String id) {
        for (MyAddressesResponse.AddressBean a : list.adapter.getData()) {
            if (id.equals(a.address_id)) {
                return a;
            }
        }
        return null;
    }

    @Test
    public void addEditSetDefaultAndDelete() {
        // The account is created on the server, then logged in through the UI.
        AccountSteps.signUp(server, "amy@example.com", "secret6");
        MainActivity main = AppTestSupport.startApp();
        LoginTest.logIn(main, "amy@example.com", "secret6");
        main.findViewById(R.id.address).performClick();
        AddressActivity book = AppTestSupport.launch(shadowOf(main).getNextStartedActivity());

        addAddress(book, "Amy", 1);
        // Each add starts from a freshly launched list screen.
        book = AppTestSupport.launch(new Intent(main, AddressActivity.class));
        addAddress(book, "Ann", 2);

        AddressActivity list = AppTestSupport.launch(new Intent(main, AddressActivity.class));
        assertTrue(AppTestSupport.runUntil(() -> list.adapter.getData().size() == 2, 20000));
        // Edit the second address's city.
        MyAddressesResponse.AddressBean second = list.adapter.getData().get(1);
        // In this list, the listener's onSetDefault callback is what opens the edit form for the
        // row, as the next-started-for-result intent shows.
        list.adapter.listener.onSetDefault(second);
        Intent editIntent = shadowOf(list).getNextStartedActivityForResult().intent;
        AddAddressActivity edit = AppTestSupport.launch(editIntent);
        // The edit form opens prefilled with the stored row.
        assertEquals("Ann", edit.firstNameInput.getText().toString());
        edit.cityInput.setText("Potsdam");
        edit.submitButton.performClick();
        assertTrue(AppTestSupport.runUntil(edit::isFinishing, 20000));
        // Index 1 is the second address added, so only its city changed.
        assertEquals("Potsdam", serverField(1, "city"));
        // Back on the list, which reloads.
        shadowOf(list).receiveResult(editIntent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        // A final copy of the id is used for the lambda, since second is reassigned below.
        String secondId0 = second.address_id;
        assertTrue(AppTestSupport.runUntil(() -> "Potsdam".equals(byId(list, secondId0).city), 20000));
        // Takes the row object from the reloaded data, because the list was rebuilt.
        second = byId(list, secondId0);

        // Make it the default.
        long secondId = Long.parseLong(second.address_id);
        // Checking the row marks it as the default; the server keeps defaultAddress as a number,
        // compared as a long with the parsed id.
        list.adapter.listener.onItemChecked(second, true);
        Object amy = AccountSteps.user(server, "amy@example.com");
        assertTrue(AppTestSupport.runUntil(() -> ((Number) AccountSteps.field(amy, "defaultAddress")).longValue() == secondId, 20000));

        // Delete the first one.
        MyAddressesResponse.AddressBean first = second.address_id.equals(list.adapter.getData().get(0).address_id)
                ? list.adapter.getData().get(1) : list.adapter.getData().get(0);
        // Deleting only takes effect after the confirmation dialog's positive button is pressed.
        list.adapter.listener.onItemDelete(first, list.adapter.getData().indexOf(first));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(AppTestSupport.runUntil(() -> serverAddresses().size() == 1, 20000));
        // The surviving server entry is the one edited to Potsdam, so the delete removed the other
        // address.
        assertEquals("Potsdam", serverField(0, "city"));
        assertTrue(AppTestSupport.runUntil(() -> list.adapter.getData().size() == 1, 20000));
    }

    /** An ID number changed on the form and saved at once, its box still focused, is the one stored. */
    @Test
    public void changedIdNumberIsSavedAtOnce() {
        // Seeded with an id_card value, so any value other than NEW456 on the server means the
        // edit was lost.
        AddAddressActivity edit = editStoredAddress("81", "Berlin", "id_card", "OLD123");
        // Submitted directly after setText, with no focus change in between, so the form must read
        // the box's current text at submit time.
        edit.cardIdInput.setText("NEW456");
        edit.submitButton.performClick();
        assertTrue(AppTestSupport.runUntil(edit::isFinishing, 20000));
        assertEquals("NEW456", serverField(0, "id_card"));
    }

    /** An address moved to another country is sent without the old country's province id. */
    @Test
    public void countryChangeDropsTheOldProvinceId() {
        // Seeded with a province and a province_id that belong to the old country.
        AddAddressActivity edit = editStoredAddress("226", "Texas", "province_id", "44");
        // Picks DE through the real picker, which sets the new country on the form.
        pickCountry(edit);
        edit.stateInput.setText("Berlin");
        edit.zipInput.setText("10115");
        edit.submitButton.performClick();
        assertTrue(AppTestSupport.runUntil(edit::isFinishing, 20000));
        assertEquals("81", serverField(0, "country"));
        // An empty string on the server means the old province id was not sent along with the new
        // country.
        assertEquals("", serverField(0, "province_id"));
    }

    /** Amy's one stored address in the given country and province, with one more field, opened for editing. */
    private AddAddressActivity editStoredAddress(String country, String province, String key, String value) {
        // Creates the account on the server and returns a client that posts on its behalf, so no
        // UI sign-up is needed.
        Shopper amy = Shopper.signUp(server, "amy@example.com");
        JsonObject address = new JsonObject();
        address.addProperty("firstname", "Amy");
        address.addProperty("lastname", "Stone");
        address.addProperty("tel", "30123456");
        address.addProperty("addressline1", "Hauptstrasse 5");
        address.addProperty("city", "Berlin");
        address.addProperty("province", province);
        address.addProperty("zipcode", "10115");
        address.addProperty("country", country);
        address.addProperty("email", "amy@example.com");
        // Each caller adds one extra field here to seed what its test then checks.
        address.addProperty(key, value);
        amy.post("api/addresses", address);

        MainActivity main = AppTestSupport.startApp();
        AddressActivity list = AppTestSupport.launch(new Intent(main, AddressActivity.class));
        assertTrue(AppTestSupport.runUntil(() -> list.adapter.getData().size() == 1, 20000));
        // The same callback as in the list test, opening the edit form for the only row.
        list.adapter.listener.onSetDefault(list.adapter.getData().get(0));
        return AppTestSupport.launch(shadowOf(list).getNextStartedActivityForResult().intent);
    }

    /** Chile's tax number help, open when the form is recreated (as a rotation does), is shown again. */
    @Test
    public void taxNumberHelpSurvivesRecreation() {
        Shopper.signUp(server, "amy@example.com");
        MainActivity main = AppTestSupport.startApp();
        ActivityController<AddAddressActivity> form =
                Robolectric.buildActivity(AddAddressActivity.class, new Intent(main, AddAddressActivity.class)).setup();
        pickCountry(form.get(), "CL");
        // Tapping the icon opens the help as a fragment dialog.
        form.get().taxInfoIcon.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Destroys and rebuilds the activity, as a configuration change does; form.get() then
        // returns the new instance.
        form.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // Looked up in the new instance's fragment manager by the tag "alertDialog", so finding it
        // proves the dialog was restored.
        AddressTaxNumberDialog help = (AddressTaxNumberDialog) form.get().getSupportFragmentManager().findFragmentByTag("alertDialog");
        assertNotNull(help);
        assertEquals(form.get().getString(2131820720), help.titleText.getText().toString());
    }
}
