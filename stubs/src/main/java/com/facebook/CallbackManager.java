/*
 * Stand-in for the Facebook SDK's CallbackManager. The real Facebook service is not used: results
 * handed to onActivityResult are passed to whatever the stand-in LoginManager or ShareDialog
 * registered for that request code.
 */
package com.facebook;

import android.content.Intent;

import com.facebook.internal.CallbackManagerImpl;

public interface CallbackManager {

    /**
     * Returns true when a callback was registered for requestCode and handled the result.
     */
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new CallbackManagerImpl();
        }
    }
}
