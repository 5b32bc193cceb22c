/*
 * Stand-in for Google Sign-In's GoogleSignInAccount. The real Google sign-in service is not used:
 * the account is built by the stand-in GoogleSignIn from the extras of the sign-in result intent.
 */
package com.google.android.gms.auth.api.signin;

import android.net.Uri;

public class GoogleSignInAccount {

    /**
     * Only five values are kept; the real account also has given and family names and granted
     * scopes.
     */
    private final String id;
    private final String email;
    private final String displayName;
    private final Uri photoUrl;
    private final String idToken;

    GoogleSignInAccount(String id, String email, String displayName, Uri photoUrl, String idToken) {
        this.id = id;
        this.email = email;
        this.displayName = displayName;
        this.photoUrl = photoUrl;
        this.idToken = idToken;
    }

    public String getId() {
        return id;
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return displayName;
    }

    public Uri getPhotoUrl() {
        return photoUrl;
    }

    public String getIdToken() {
        return idToken;
    }
}
