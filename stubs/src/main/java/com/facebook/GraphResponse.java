/*
 * Stand-in for the Facebook SDK's GraphResponse. The real Graph API is not called: the stand-in
 * GraphRequest builds the response itself.
 */
package com.facebook;

import org.json.JSONObject;

public class GraphResponse {

    /**
     * The SDK exposes this through getJSONObject(); this stub has no such getter.
     */
    private final JSONObject graphObject;
    private final FacebookRequestError error;

    GraphResponse(JSONObject graphObject, FacebookRequestError error) {
        this.graphObject = graphObject;
        this.error = error;
    }

    /**
     * Null when the request succeeded.
     */
    public final FacebookRequestError getError() {
        return error;
    }

    @Override
    public String toString() {
        return "{Response:  graphObject: " + graphObject + ", error: " + error + "}";
    }
}
