/*
 * A lazily created shared instance whose methods read the stored login flag through UserManager;
 * checkLoginQuietly catches and prints any exception from that read instead of passing it on.
 */
package app.session;

import android.content.Context;

import app.http.callback.ApiSubscriber;

public class LoginManager2 {

    public static LoginManager2 instance;

    public static LoginManager2 getInstance() {
        if (instance == null) {
            instance = new LoginManager2();
        }

        return instance;
    }

    public void checkLogin(Context context, ApiSubscriber subscriber) {

        UserManager userManager = UserManager.getInstance();
        if (!userManager.isLoggedIn()) {
            return;
        }
    }

    public void checkLoginQuietly(Context context, boolean needLaunch) {
        try {
            UserManager.getInstance().isLoggedIn();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
