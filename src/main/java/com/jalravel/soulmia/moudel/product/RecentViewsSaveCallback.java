/*
 * Finishes the replace path of RecentViewsCheckCallback: once the deletion reports true, the bean
 * is saved with the original callback, while false or a failure saves nothing.
 */
package com.jalravel.soulmia.moudel.product;

import app.logger.KLog;
import app.data.store.ResultCallback;

public class RecentViewsSaveCallback implements ResultCallback<Boolean> {
    public final RecentViewsCheckCallback checkCallback;

    public RecentViewsSaveCallback(RecentViewsCheckCallback recentViewsCheckCallback) {
        this.checkCallback = recentViewsCheckCallback;
    }

    @Override
    public void onSuccess(Boolean data) {
        if (data){
            checkCallback.fragment.recentViewsStore.saveRecentView(checkCallback.bean, checkCallback.callback);
        }
    }

    @Override
    public void onFailure(String message) {
        KLog.debug(message);
    }
}
