package lib.common.app.ui.activity.base;

import androidx.annotation.LayoutRes;

/**
 * Activity 视图约定
 */
public interface ActivityView {
    /**
     * 页面布局，0 或更小时不设置布局
     */
    @LayoutRes
    int getLayoutId();
}
