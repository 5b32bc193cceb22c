/*
 * Stand-in for Firebase Cloud Messaging's FirebaseMessaging. The real token is issued by Google's
 * servers; this one is a random id made once per installation and kept in the app's preferences.
 */
package com.google.firebase.messaging;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenvatec.library.BaseApplication;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public Task<String> getToken() {
        SharedPreferences prefs = BaseApplication.getAppContext()
                .getSharedPreferences("fcm_stand_in", Context.MODE_PRIVATE);
        // The same id is returned until the app's data is cleared, where a real token can be
        // replaced by the service.
        String token = prefs.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("token", token).apply();
        }
        return Tasks.forResult(token);
    }
}
