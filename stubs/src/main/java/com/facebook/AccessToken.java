/*
 * Stand-in for the Facebook SDK's AccessToken. The real Facebook service is not used: the token
 * is the one the sign-in result intent carried, and it also keeps the profile fields that intent
 * carried, which the stand-in GraphRequest answers for /me.
 */
package com.facebook;

import java.util.Map;

public final class AccessToken {

    /**
     * Kept only in memory, unlike the SDK, which also caches the current token in shared
     * preferences.
     */
    private static AccessToken currentAccessToken;

    private final String token;
    private final String userId;
    /** Graph field name -> value, answered by GraphRequest.newMeRequest for this token. */
    final Map<String, String> graphFields;

    public AccessToken(String token, String userId, Map<String, String> graphFields) {
        this.token = token;
        this.userId = userId;
        this.graphFields = graphFields;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public static AccessToken getCurrentAccessToken() {
        return currentAccessToken;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        currentAccessToken = accessToken;
    }
}
