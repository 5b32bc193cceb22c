/*
 * Stand-in for the Facebook SDK's ShareDialog. The real Facebook service is not used: there is no
 * Facebook app or web dialog here, so show() posts nothing and reports the share as cancelled
 * through the registered callback. A result handed to the CallbackManager with REQUEST_CODE is
 * reported too: RESULT_CANCELED as onCancel, any other code as onSuccess.
 */
package com.facebook.share.widget;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;

public final class ShareDialog {

    /** Request code of the share result, the SDK's default 0xface + 1. */
    public static final int REQUEST_CODE = 0xface + 1;

    private CallbackManager callbackManager;

    /**
     * The fragment is ignored here, unlike the SDK, whose dialog starts its share activity from
     * the fragment and gets the result back through it.
     */
    public ShareDialog(Fragment fragment) {
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<Sharer.Result> callback) {
        this.callbackManager = callbackManager;
        ((CallbackManagerImpl) callbackManager).registerCallback(REQUEST_CODE, (resultCode, data) -> {
            if (resultCode == Activity.RESULT_CANCELED) {
                callback.onCancel();
            } else {
                callback.onSuccess(new Sharer.Result());
            }
            return true;
        });
    }

    /**
     * Link content can always fall back to the web share dialog.
     */
    public boolean canShow(ShareLinkContent content) {
        return content != null;
    }

    public void show(ShareLinkContent content) {
        if (callbackManager != null) {
            callbackManager.onActivityResult(REQUEST_CODE, Activity.RESULT_CANCELED, null);
        }
    }
}
