/*
 * Robolectric tests that exercise sign-up, login, Google and Facebook sign-in, password reset and
 * the agreement links on LoginActivity, against a ShopServer started fresh for each test. The
 * static helpers open the screen on a chosen tab, fill and submit forms, and sign out. Other tests
 * reuse them; AddressBookTest, for example, calls logIn. Outcomes are checked on three sides: the
 * UI, the app's session through UserManager and SpUtils, and the server's private state, read by
 * reflection in serverState. The main looper is paused, so every asynchronous step is awaited with
 * runUntil or an explicit idle.
 */
package com.jalravel.soulmia.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.config.AppUrls;
import app.http.OkHttpModel;
import app.session.UserManager;
import app.util.SpUtils;

import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.jalravel.soulmia.AppTestSupport;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.moudel.account.dialog.CouponOfNewDialog;
import com.jalravel.soulmia.view.activity.MainActivity;
import com.jalravel.soulmia.view.activity.base.BrowserActivity;
import com.jalravel.soulmia.view.activity.user.LoginActivity;
import com.jalravel.soulmia.view.fragment.user.LoginFragment;
import com.jalravel.soulmia.view.fragment.user.RegisterFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collection;
import java.util.Map;

import stubs.server.ShopServer;

/**
 * Sign-in from the Account tab against the stand-in server: register, login, Google and Facebook
 * through their stand-ins, forgotten password, the agreement links.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LoginTest {
    /**
     * Replaced in every setUp, so the user and mail counts in each test start from an empty
     * server.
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

    /** Opens the sign-in screen from the Account tab's login area. */
    public static LoginActivity openLogin(MainActivity main) {
        // Switches to the Account tab so its login area exists, and idles so the tab's fragment is
        // laid out before the click.
        main.bottomNavigation.setSelectedItemId(R.id.menu_mine);
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.login_con).performClick();
        Intent next = AppTestSupport.nextStarted(main, LoginActivity.class);
        // Launches the started intent as a real activity, so its fragments and view pager exist.
        return AppTestSupport.launch(next);
    }

    /** Logs in through the login tab as a user would; returns once the screen has closed. */
    public static void logIn(MainActivity main, String email, String password) {
        // Goes through openSignIn so the login tab is showing and not the register tab.
        LoginActivity login = openSignIn(main);
        login.loginFragment.emailEdit.setText(email);
        login.loginFragment.passwordEdit.setText(password);
        login.loginFragment.loginButton.performClick();
        // The login screen finishing is the only success signal waited on, for up to 20 seconds.
        assertTrue(AppTestSupport.runUntil(login::isFinishing, 20000));
    }

    /** The sign-in screen on its login tab. */
    static LoginActivity openSignIn(MainActivity main) {
        LoginActivity login = openLogin(main);
        // Page 0 is the login tab; openLogin lands on page 1, the register tab, as the register
        // test asserts.
        login.viewPager.setCurrentItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        return login;
    }

    /** Fills the register tab, ticks the privacy consent and taps register. */
    static void register(RegisterFragment reg, String email, String password) {
        reg.emailInput.setText(email);
        reg.passwordInput.setText(password);
        // Ticked, so the privacy consent never blocks these registrations.
        reg.privacyCheckBox.setChecked(true);
        reg.registerButton.performClick();
    }

    /** Registers a new account (the sign-in screen closes) and signs out again. */
    static void registerAndSignOut(MainActivity main, String email, String password) {
        LoginActivity login = openLogin(main);
        register(login.registerFragment, email, password);
        assertTrue(AppTestSupport.runUntil(login::isFinishing, 20000));
        signOut();
    }

    /**
     * Signs out as the app does (UserManager.clearUserData), once the requests that followed the
     * sign-in have landed: the sign-out empties the app's settings for a moment, the request log's
     * host among them.
     */
    static void signOut() {
        // Waits up to 5 seconds for OkHttp's running calls to reach zero; the result is ignored,
        // so sign-out proceeds even after a timeout.
        AppTestSupport.runUntil(() -> OkHttpModel.getClient().dispatcher().runningCallsCount() == 0, 5000);
        UserManager.getInstance().clearUserData();
    }

    /** A field of the stand-in's in-process state (ShopServer.state.name). */
    static Object serverState(ShopServer s, String name) {
        try {
            java.lang.reflect.Field f = ShopServer.class.getDeclaredField("state");
            f.setAccessible(true);
            // The server's private state object; the named field is then read from it by
            // reflection as well.
            Object st = f.get(s);
            java.lang.reflect.Field g = st.getClass().getDeclaredField(name);
            g.setAccessible(true);
            return g.get(st);
        } catch (ReflectiveOperationException e) {
            // A missing or renamed field fails the test instead of returning null.
            throw new AssertionError(e);
        }
    }

    static int userCount(ShopServer s) {
        // Counts every account the server holds, whatever way it was created.
        return ((Map<?, ?>) serverState(s, "users")).size();
    }

    /** Taps the EU privacy notice's agree button when the notice is showing. */
    static void agreePrivacyIfAsked(FragmentManager fm) {
        // Idles first so that a privacy dialog, if it is going to be shown, has been added before
        // the lookup.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment f = fm.findFragmentByTag("PrivacyDialog");
        // When the notice isn't shown, nothing is tapped and the flow goes on.
        if (f != null) {
            ((DialogFragment) f).getDialog().findViewById(R.id.confirm_button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void registerTwoUsersAndAnAlreadyRegisteredEmail() {
        MainActivity main = AppTestSupport.startApp();
        LoginActivity login = openLogin(main);
        RegisterFragment reg = login.registerFragment;
        // The screen opens on its register tab, index 1.
        assertEquals(1, login.viewPager.getCurrentItem());
        reg.emailInput.setText("ann@example.com");
        reg.passwordInput.setText("secret1");
        // The privacy consent is required (unticked by default for EU visitors).
        reg.privacyCheckBox.setChecked(false);
        reg.registerButton.performClick();
        assertEquals(View.VISIBLE, reg.privacyErrorText.getVisibility());
        // The refusal happens before any request, so no account exists yet.
        assertEquals(0, userCount(server));
        reg.privacyCheckBox.setChecked(true);
        reg.registerButton.performClick();
        assertTrue(AppTestSupport.runUntil(login::isFinishing, 20000));
        assertTrue(UserManager.getInstance().isLoggedIn());
        assertEquals("ann@example.com", SpUtils.getString("userEmail"));
        // A non-empty token shows the server's reply was stored as the session.
        assertFalse(UserManager.getInstance().getUserToken().isEmpty());
        // A new account gets the new-user coupon dialog on the main screen.
        assertTrue(AppTestSupport.runUntil(() -> ShadowDialog.getShownDialogs().stream()
                .anyMatch(d -> d instanceof CouponOfNewDialog && d.isShowing()), 20000));

        // Signs out so the screen can be opened again as a visitor.
        signOut();
        login = openLogin(main);
        reg = login.registerFragment;
        // Registering the same email again must not create a second account or log in.
        register(reg, "ann@example.com", "secret1");
        // 452001: already registered -> the login page gets the email.
        LoginFragment lf = login.loginFragment;
        assertTrue(AppTestSupport.runUntil(() -> "ann@example.com".equals(lf.emailEdit.getText().toString()), 20000));
        assertFalse(UserManager.getInstance().isLoggedIn());

        // A different email on the same fragment then succeeds.
        register(reg, "bob@example.com", "secret2");
        // A final copy for the method reference, since login was reassigned above.
        LoginActivity l2 = login;
        assertTrue(AppTestSupport.runUntil(l2::isFinishing, 20000));
        assertEquals("bob@example.com", SpUtils.getString("userEmail"));
        // Two accounts remain, because the repeated email added none.
        assertEquals(2, userCount(server));
    }

    @Test
    public void loginRefusesEmptyEmailAndWrongPasswordThenLogsIn() {
        MainActivity main = AppTestSupport.startApp();
        // Creates the account and leaves the app signed out, ready to test login.
        registerAndSignOut(main, "cat@example.com", "secret3");

        LoginActivity login = openSignIn(main);
        LoginFragment lf = login.loginFragment;
        lf.emailEdit.setText("");
        lf.passwordEdit.setText("secret3");
        lf.loginButton.performClick();
        // An empty email is refused on the form itself, shown as helper text.
        assertNotNull(lf.emailLayout.getHelperText());

        lf.emailEdit.setText("cat@example.com");
        lf.passwordEdit.setText("wrong99");
        lf.loginButton.performClick();
        // A wrong password is refused by the server and shown as a toast with this exact text.
        boolean toasted = AppTestSupport.runUntil(() -> "The password is incorrect.".equals(ShadowToast.getTextOfLatestToast()), 20000);
        assertTrue(toasted);
        assertFalse(UserManager.getInstance().isLoggedIn());

        lf.passwordEdit.setText("secret3");
        lf.loginButton.performClick();
        assertTrue(AppTestSupport.runUntil(login::isFinishing, 20000));
        assertTrue(UserManager.getInstance().isLoggedIn());
        assertEquals("cat@example.com", SpUtils.getString("userEmail"));
    }

    @Test
    public void googleAndFacebookLoginThroughTheirStandIns() {
        MainActivity main = AppTestSupport.startApp();
        LoginActivity login = openLogin(main);
        RegisterFragment reg = login.registerFragment;
        reg.googleLoginButton.performClick();
        agreePrivacyIfAsked(reg.getParentFragmentManager());
        // The Google sign-in flow is started for a result; the reply below carries the account
        // extras it reads.
        Intent signIn = shadowOf(login).getNextStartedActivityForResult().intent;
        Intent account = new Intent()
                .putExtra(GoogleSignIn.EXTRA_ID, "g-100")
                .putExtra(GoogleSignIn.EXTRA_EMAIL, "gina@example.com")
                .putExtra(GoogleSignIn.EXTRA_ID_TOKEN, "google-id-token");
        shadowOf(login).receiveResult(signIn, Activity.RESULT_OK, account);
        LoginActivity l1 = login;
        assertTrue(AppTestSupport.runUntil(l1::isFinishing, 20000));
        assertEquals("gina@example.com", SpUtils.getString("userEmail"));
        // The session records which provider was used.
        assertEquals("google", SpUtils.getString("loginType"));

        // Facebook gives no email: the app asks for one.
        signOut();
        login = openLogin(main);
        reg = login.registerFragment;
        reg.facebookLoginButton.performClick();
        agreePrivacyIfAsked(reg.getParentFragmentManager());
        Intent fb = new Intent()
                .putExtra(LoginManager.EXTRA_ACCESS_TOKEN, "fb-token")
                .putExtra(LoginManager.EXTRA_USER_ID, "fb-200")
                .putExtra(LoginManager.EXTRA_NAME, "Finn");
        // The Facebook result is delivered by calling onActivityResult directly with
        // LoginManager.REQUEST_CODE.
        login.onActivityResult(LoginManager.REQUEST_CODE, Activity.RESULT_OK, fb);
        RegisterFragment r2 = reg;
        // Without an email from Facebook, the register fragment opens its email dialog; the wait
        // is for both the fragment and its Dialog.
        assertTrue(AppTestSupport.runUntil(() -> r2.emailInputDialog != null && r2.emailInputDialog.getDialog() != null, 20000));
        View dialog = r2.emailInputDialog.getDialog().getWindow().getDecorView();
        r2.emailInputDialog.emailInput.setText("finn@example.com");
        // Confirming shows a second confirmation step, which must be visible before confirm_action
        // is tapped.
        dialog.findViewById(R.id.confirm).performClick();
        assertTrue(AppTestSupport.runUntil(() -> r2.emailInputDialog.confirmStepLayout.getVisibility() == View.VISIBLE, 20000));
        dialog.findViewById(R.id.confirm_action).performClick();
        LoginActivity l2 = login;
        assertTrue(AppTestSupport.runUntil(l2::isFinishing, 20000));
        assertEquals("finn@example.com", SpUtils.getString("userEmail"));
        // One account from Google and one from Facebook.
        assertEquals(2, userCount(server));
    }

    @Test
    public void forgotPasswordForKnownAndUnknownEmail() {
        MainActivity main = AppTestSupport.startApp();
        registerAndSignOut(main, "dan@example.com", "secret4");

        LoginFragment lf = openSignIn(main).loginFragment;
        lf.forgotPasswordText.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog is a child fragment of the login fragment, found by its tag.
        DialogFragment forget = (DialogFragment) lf.getChildFragmentManager().findFragmentByTag("forget_psd_dialog");
        View d = forget.getDialog().getWindow().getDecorView();
        // Opens on its send step; the sent step shows only once the email has gone out.
        assertEquals(View.VISIBLE, d.findViewById(R.id.send_layout).getVisibility());
        assertEquals(View.GONE, d.findViewById(R.id.done_layout).getVisibility());
        android.widget.TextView email = d.findViewById(R.id.email);
        email.setText("nobody@example.com");
        d.findViewById(R.id.confirm).performClick();
        String unknown = main.getString(R.string.user_register_not_exist);
        assertTrue(AppTestSupport.runUntil(() -> unknown.equals(ShadowToast.getTextOfLatestToast()), 20000));
        // The server's live collection is read once, so its size below reflects mails sent
        // afterward.
        Collection<?> mails = (Collection<?>) serverState(server, "mails");
        // An unknown email sends nothing and is only reported as a toast.
        assertEquals(0, mails.size());

        email.setText("dan@example.com");
        d.findViewById(R.id.confirm).performClick();
        assertTrue(AppTestSupport.runUntil(() -> mails.size() == 1, 20000));
        // The dialog switches to its done step only after the mail has gone out.
        assertTrue(AppTestSupport.runUntil(() -> d.findViewById(R.id.done_layout).getVisibility() == View.VISIBLE, 20000));
        assertEquals(View.GONE, d.findViewById(R.id.send_layout).getVisibility());
    }

    /** The login tab's agreement line links to the agreement and the regulation pages. */
    @Test
    public void agreementLinksOpenTheirPages() {
        MainActivity main = AppTestSupport.startApp();
        LoginActivity login = openSignIn(main);
        TextView agreement = login.loginFragment.getView().findViewById(R.id.agreement_text);
        assertTrue(agreement.getMovementMethod() instanceof LinkMovementMethod);
        // The two clickable spans are taken in text order, the agreement link first.
        ClickableSpan[] links = ((Spanned) agreement.getText()).getSpans(0, agreement.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        links[0].onClick(agreement);
        // Each span opens BrowserActivity with its page address in the WEB_VIEW_URL extra.
        assertEquals(AppUrls.WebUrls.getArticle98Url(), AppTestSupport.nextStarted(login, BrowserActivity.class).getStringExtra("WEB_VIEW_URL"));
        links[1].onClick(agreement);
        assertEquals(AppUrls.WebUrls.getArticle100Url(), AppTestSupport.nextStarted(login, BrowserActivity.class).getStringExtra("WEB_VIEW_URL"));
    }
}
