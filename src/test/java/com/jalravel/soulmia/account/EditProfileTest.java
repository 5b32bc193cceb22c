/*
 * Walks one shopper through every edit-profile panel in turn, checking each change on the
 * ShopServer's user object through AccountSteps.field. The nickname, birthday and gender screens
 * are driven through their UI. The avatar step calls onActivityResult directly with a PNG written
 * to the cache directory. The password step runs ChangePasswordActivity for a result and feeds
 * that result back to the profile screen. The steps build on each other: the birthday save must
 * keep the new name, the later gender save must keep the uploaded avatar, and the final login uses
 * the new password.
 */
package com.jalravel.soulmia.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.session.UserManager;

import com.jalravel.soulmia.AppTestSupport;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.user.LoginTest;
import com.jalravel.soulmia.view.activity.MainActivity;
import com.jalravel.soulmia.view.activity.user.ChangeNickNameActivity;
import com.jalravel.soulmia.view.activity.user.ChangePasswordActivity;
import com.jalravel.soulmia.view.activity.user.EditProfileActivity;
import com.jalravel.soulmia.view.activity.user.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import stubs.server.ShopServer;

/**
 * Edit profile from the Account header: name and birthday saved through api/user/update, an
 * avatar uploaded through api/upload/images, then a password change that logs out, and a login
 * with the new password.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class EditProfileTest {
    private ShopServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * A depth-first walk that collects NumberPickers in child order, so the birthday dialog's
     * wheels can be taken as year, month and day by position.
     */
    private static void collect(View v, List<NumberPicker> out) {
        if (v instanceof NumberPicker) {
            out.add((NumberPicker) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    @Test
    public void changeNameBirthdayAvatarAndPassword() throws Exception {
        AccountSteps.signUp(server, "ivy@example.com", "secret7");
        Object ivy = AccountSteps.user(server, "ivy@example.com");
        // An avatar from an earlier visit, which this visit's upload replaces.
        java.lang.reflect.Field earlier = ivy.getClass().getDeclaredField("avatar");
        earlier.setAccessible(true);
        // Preloads an avatar URL so the later check can tell a fresh upload apart from the old
        // value.
        earlier.set(ivy, server.baseUrl() + "upload/earlier.png");
        MainActivity main = AppTestSupport.startApp();
        LoginTest.logIn(main, "ivy@example.com", "secret7");

        main.findViewById(R.id.name).performClick();
        EditProfileActivity profile = AppTestSupport.launch(shadowOf(main).getNextStartedActivity());

        profile.findViewById(R.id.layout_namePanel).performClick();
        ChangeNickNameActivity nick = AppTestSupport.launch(shadowOf(profile).getNextStartedActivity());
        nick.nickNameInput.setText("Ivy Lane");
        nick.saveButton.performClick();
        assertTrue(AppTestSupport.runUntil(nick::isFinishing, 20000));
        assertEquals("Ivy Lane", AccountSteps.field(ivy, "firstname"));
        TextView header = main.findViewById(R.id.name);
        // The header on the main screen updates asynchronously after the save, so it is awaited.
        assertTrue(AppTestSupport.runUntil(() -> "Ivy Lane".equals(header.getText().toString()), 20000));

        profile.findViewById(R.id.layout_birthdayPanel).performClick();
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<NumberPicker> wheels = new ArrayList<>();
        collect(picker, wheels);
        // Month 5 and day 20 are saved as 1990-05-20, so the month wheel counts from one.
        wheels.get(0).setValue(1990);
        wheels.get(1).setValue(5);
        wheels.get(2).setValue(20);
        picker.findViewById(R.id.tv_finish).performClick();
        assertTrue(AppTestSupport.runUntil(() -> "1990-05-20".equals(AccountSteps.field(ivy, "birthday")), 20000));
        // The birthday save must not overwrite the name saved earlier.
        assertEquals("Ivy Lane", AccountSteps.field(ivy, "firstname"));

        // The gender list offers three choices; the third (not given) is saved and shown.
        profile.findViewById(R.id.layout_genderPanel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView genders = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals(3, genders.getAdapter().getCount());
        // Position 2 is the third choice. The server records it as sex 0, and the screen shows the
        // gender_default_option string.
        genders.performItemClick(genders.getAdapter().getView(2, null, genders), 2, 2);
        assertTrue(AppTestSupport.runUntil(() -> Integer.valueOf(0).equals(AccountSteps.field(ivy, "sex")), 20000));
        assertEquals(profile.getString(R.string.gender_default_option), profile.genderText.getText().toString());

        // A photo from the picker (what ChoosePhotoActivity returns) becomes the avatar.
        Bitmap picture = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.MAGENTA);
        File file = new File(profile.getCacheDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> photos = new ArrayList<>();
        photos.add(file.getAbsolutePath());
        // Request code 3 and a photos extra holding the one saved file path make this call look
        // like the photo picker's result.
        profile.onActivityResult(3, Activity.RESULT_OK, new Intent().putStringArrayListExtra("photos", photos));
        // Waits until the stored avatar URL contains /upload/avatar-, which the earlier URL does
        // not, so a match shows the upload replaced it.
        assertTrue(AppTestSupport.runUntil(() -> String.valueOf(AccountSteps.field(ivy, "avatar")).contains("/upload/avatar-"), 20000));
        // A gender change on the same visit keeps the new avatar.
        Object avatar = AccountSteps.field(ivy, "avatar");
        profile.findViewById(R.id.layout_genderPanel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        genders = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Position 0, the first choice, is saved as sex 2.
        genders.performItemClick(genders.getAdapter().getView(0, null, genders), 0, 0);
        assertTrue(AppTestSupport.runUntil(() -> Integer.valueOf(2).equals(AccountSteps.field(ivy, "sex")), 20000));
        // The gender save must leave the uploaded avatar unchanged.
        assertEquals(avatar, AccountSteps.field(ivy, "avatar"));

        profile.findViewById(R.id.layout_passwordPanel).performClick();
        Intent change = shadowOf(profile).getNextStartedActivityForResult().intent;
        ChangePasswordActivity password = AppTestSupport.launch(change);
        password.oldPasswordInput.setText("secret7");
        password.newPasswordInput.setText("better8");
        password.confirmPasswordInput.setText("better8");
        // The save is on screen with its word.
        AppTestSupport.layOut(password);
        assertTrue(password.submitButton.isShown() && password.submitButton.getWidth() > 0);
        assertEquals(password.getString(R.string.save), password.submitButton.getText().toString());
        password.submitButton.performClick();
        assertTrue(AppTestSupport.runUntil(password::isFinishing, 20000));
        // Feeds the password screen's result back to the profile screen, which must then finish,
        // log out and start LoginActivity.
        shadowOf(profile).receiveResult(change, shadowOf(password).getResultCode(), shadowOf(password).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        // The change logs out and opens the login page.
        assertTrue(profile.isFinishing());
        Intent login = AppTestSupport.nextStarted(profile, LoginActivity.class);
        assertTrue(!UserManager.getInstance().isLoggedIn());

        // A fresh login with the new password shows that the server stored the change.
        LoginTest.logIn(main, "ivy@example.com", "better8");
        assertTrue(UserManager.getInstance().isLoggedIn());
    }
}
