/*
 * Click listener that forwards a click to onSingleClick only when ClickThrottle.isFastClick()
 * reports it is not a fast repeat.
 */
package lib.app.core.view.listener;

import android.view.View;

import app.util2.ClickThrottle;

/**
 * 防重复点击监听：距上次点击 300ms 内的点击被忽略
 */
public abstract class SingleClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        if (!ClickThrottle.isFastClick()) {
            onSingleClick(v);
        }
    }

    public abstract void onSingleClick(View v);
}
