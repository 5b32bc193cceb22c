/*
 * Stand-in for the Facebook SDK's GraphRequest. The real Graph API is not called (no network):
 * a /me request answers from the profile fields the sign-in result carried on the AccessToken,
 * limited to the "fields" parameter like the real endpoint (id and name when none is given).
 */
package com.facebook;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public final void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    /**
     * Answers at once, on the calling thread, instead of on a background task.
     */
    public final void executeAsync() {
        // The SDK's executeAsync returns a GraphRequestAsyncTask; this one returns nothing.
        if (accessToken == null) {
            FacebookRequestError error = new FacebookRequestError(2500, "OAuthException",
                    "An active access token must be used to query information about the current user.");
            callback.onCompleted(null, new GraphResponse(null, error));
            return;
        }
        String fields = parameters.getString("fields", "id,name");
        JSONObject me = new JSONObject();
        try {
            for (String field : fields.split(",")) {
                String value = accessToken.graphFields.get(field.trim());
                if (value != null) {
                    me.put(field.trim(), value);
                }
            }
        } catch (JSONException e) {
            throw new FacebookException(e.getMessage());
        }
        callback.onCompleted(me, new GraphResponse(me, null));
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }
}
