/*
 * Stand-in for Google Sign-In's GoogleSignIn. The real Google sign-in service is not used: the
 * signed-in account is read from the extras of the result intent (EXTRA_ID, EXTRA_EMAIL,
 * EXTRA_DISPLAY_NAME, EXTRA_PHOTO_URL, EXTRA_ID_TOKEN). An intent without EXTRA_ID carries no
 * account and gives a failed task with an ApiException.
 */
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {

    public static final String EXTRA_ID = "com.google.android.gms.auth.stand_in.ID";
    public static final String EXTRA_EMAIL = "com.google.android.gms.auth.stand_in.EMAIL";
    public static final String EXTRA_DISPLAY_NAME = "com.google.android.gms.auth.stand_in.DISPLAY_NAME";
    public static final String EXTRA_PHOTO_URL = "com.google.android.gms.auth.stand_in.PHOTO_URL";
    public static final String EXTRA_ID_TOKEN = "com.google.android.gms.auth.stand_in.ID_TOKEN";

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(context, options);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null || data.getStringExtra(EXTRA_ID) == null) {
            // A cancelled sign-in also ends here with the internal-error status, where the real
            // client returns the result's own status, such as a cancellation code.
            return Tasks.forException(new ApiException(Status.RESULT_INTERNAL_ERROR));
        }
        String photoUrl = data.getStringExtra(EXTRA_PHOTO_URL);
        return Tasks.forResult(new GoogleSignInAccount(
                data.getStringExtra(EXTRA_ID),
                data.getStringExtra(EXTRA_EMAIL),
                data.getStringExtra(EXTRA_DISPLAY_NAME),
                photoUrl != null ? Uri.parse(photoUrl) : null,
                data.getStringExtra(EXTRA_ID_TOKEN)));
    }
}
