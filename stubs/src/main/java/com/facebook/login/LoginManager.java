/*
 * Stand-in for the Facebook SDK's LoginManager. The real Facebook service is not used (no Facebook
 * app, no web login, no network): logInWithReadPermissions only records the request, and the
 * result is whatever intent is later handed to CallbackManager.onActivityResult with REQUEST_CODE.
 * RESULT_CANCELED gives onCancel, an EXTRA_ERROR gives onError, and an EXTRA_ACCESS_TOKEN (with
 * EXTRA_USER_ID, EXTRA_NAME, EXTRA_EMAIL) gives onSuccess. The email is kept only when the
 * "email" permission was asked for, as Facebook does.
 */
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.internal.CallbackManagerImpl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class LoginManager {

    /** Request code of the login result, the SDK's default 0xface. */
    public static final int REQUEST_CODE = 0xface;

    public static final String EXTRA_ACCESS_TOKEN = "com.facebook.stand_in.ACCESS_TOKEN";
    public static final String EXTRA_USER_ID = "com.facebook.stand_in.USER_ID";
    public static final String EXTRA_NAME = "com.facebook.stand_in.NAME";
    public static final String EXTRA_EMAIL = "com.facebook.stand_in.EMAIL";
    public static final String EXTRA_ERROR = "com.facebook.stand_in.ERROR";

    private static final LoginManager INSTANCE = new LoginManager();

    /** Permissions of the login waiting for its result, null when none is. */
    private Collection<String> pendingPermissions;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void logInWithReadPermissions(Fragment fragment, Collection<String> permissions) {
        pendingPermissions = new ArrayList<>(permissions);
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        ((CallbackManagerImpl) callbackManager).registerCallback(REQUEST_CODE,
                (resultCode, data) -> onActivityResult(resultCode, data, callback));
    }

    public void logOut() {
        // Only the token is cleared; the SDK's logOut also clears the current Profile.
        AccessToken.setCurrentAccessToken(null);
    }

    private boolean onActivityResult(int resultCode, Intent data, FacebookCallback<LoginResult> callback) {
        if (pendingPermissions == null) {
            return false;
        }
        Collection<String> permissions = pendingPermissions;
        pendingPermissions = null;
        if (resultCode == Activity.RESULT_CANCELED) {
            callback.onCancel();
            return true;
        }
        String error = data != null ? data.getStringExtra(EXTRA_ERROR) : null;
        String token = data != null ? data.getStringExtra(EXTRA_ACCESS_TOKEN) : null;
        if (error != null || token == null) {
            callback.onError(new FacebookException(error != null ? error
                    : "Unexpected call to LoginManager.onActivityResult"));
            return true;
        }
        String userId = data.getStringExtra(EXTRA_USER_ID);
        Map<String, String> graphFields = new HashMap<>();
        graphFields.put("id", userId);
        graphFields.put("name", data.getStringExtra(EXTRA_NAME));
        if (permissions.contains("email")) {
            graphFields.put("email", data.getStringExtra(EXTRA_EMAIL));
        }
        AccessToken accessToken = new AccessToken(token, userId, graphFields);
        AccessToken.setCurrentAccessToken(accessToken);
        callback.onSuccess(new LoginResult(accessToken));
        return true;
    }
}
