/*
 * Steps a fragment supplies for its view: a layout resource, view setup and a ready hook.
 */
package lib.common.app.view.contract;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.LayoutRes;

/**
 * Fragment 视图的创建步骤
 */
public interface ViewCallback {
    @LayoutRes
    int getLayoutId();

    void initViews();

    void onViewReady(View rootView, Bundle savedInstanceState);
}
