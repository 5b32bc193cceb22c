/*
 * Stand-in for Google Sign-In's GoogleSignInOptions. The real Google sign-in service is not used:
 * the options are only held by the stand-in GoogleSignInClient.
 */
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.Scopes;
import com.google.android.gms.common.api.Scope;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class GoogleSignInOptions {

    /** User id and basic profile, as the real DEFAULT_SIGN_IN asks for. */
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(
            new HashSet<>(Arrays.asList(new Scope(Scopes.OPEN_ID), new Scope(Scopes.PROFILE))), false, null);

    private final Set<Scope> scopes;
    private final boolean emailRequested;
    private final String serverClientId;

    private GoogleSignInOptions(Set<Scope> scopes, boolean emailRequested, String serverClientId) {
        this.scopes = scopes;
        this.emailRequested = emailRequested;
        this.serverClientId = serverClientId;
    }

    public static final class Builder {
        private final Set<Scope> scopes;
        private boolean emailRequested;
        private String serverClientId;

        public Builder(GoogleSignInOptions options) {
            this.scopes = new HashSet<>(options.scopes);
            this.emailRequested = options.emailRequested;
            this.serverClientId = options.serverClientId;
        }

        public Builder requestEmail() {
            // Only sets a flag here; the real builder adds the email scope to the requested
            // scopes.
            emailRequested = true;
            return this;
        }

        public Builder requestIdToken(String serverClientId) {
            this.serverClientId = serverClientId;
            return this;
        }

        public Builder requestScopes(Scope scope, Scope... scopes) {
            this.scopes.add(scope);
            Collections.addAll(this.scopes, scopes);
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(scopes, emailRequested, serverClientId);
        }
    }
}
