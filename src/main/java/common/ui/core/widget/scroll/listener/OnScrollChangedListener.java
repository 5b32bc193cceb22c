package common.ui.core.widget.scroll.listener;

import android.view.View;

/**
 * 滚动位置变化监听
 */
public interface OnScrollChangedListener {
    /**
     * @param view 滚动的控件
     * @param l    新的横向偏移
     * @param t    新的纵向偏移
     * @param oldl 原横向偏移
     * @param oldt 原纵向偏移
     */
    void onScrollChanged(View view, int l, int t, int oldl, int oldt);
}
