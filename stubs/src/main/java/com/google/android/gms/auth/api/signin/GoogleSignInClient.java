/*
 * Stand-in for Google Sign-In's GoogleSignInClient. The real Google sign-in service is not used:
 * the sign-in intent is answered by whoever returns the activity result (a test), and the account
 * is read from that result by GoogleSignIn.getSignedInAccountFromIntent.
 */
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {

    /** Action of the intent returned by getSignInIntent. No activity on a device answers it. */
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";

    private final Context context;
    /**
     * Kept but never read; the real client applies the options to its sign-in request.
     */
    private final GoogleSignInOptions options;

    GoogleSignInClient(Context context, GoogleSignInOptions options) {
        this.context = context;
        this.options = options;
    }

    public Intent getSignInIntent() {
        return new Intent(ACTION_SIGN_IN).setPackage(context.getPackageName());
    }

    /**
     * The stand-in keeps no signed-in account, so there is nothing to clear.
     */
    public Task<Void> signOut() {
        return Tasks.forResult(null);
    }
}
