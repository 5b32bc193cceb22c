/*
 * Stand-in for the Facebook SDK's CallbackManagerImpl. The real Facebook service is not used: this
 * only keeps one callback per request code and hands activity results to it.
 */
package com.facebook.internal;

import android.content.Intent;

import com.facebook.CallbackManager;

import java.util.HashMap;
import java.util.Map;

public final class CallbackManagerImpl implements CallbackManager {

    private final Map<Integer, Callback> callbacks = new HashMap<>();

    public void registerCallback(int requestCode, Callback callback) {
        callbacks.put(requestCode, callback);
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for request codes nobody registered (e.g. the Google sign-in 9001) are left alone.
        Callback callback = callbacks.get(requestCode);
        // No static fallback callback is tried, unlike the SDK's CallbackManagerImpl.
        return callback != null && callback.onActivityResult(resultCode, data);
    }

    public interface Callback {
        boolean onActivityResult(int resultCode, Intent data);
    }
}
