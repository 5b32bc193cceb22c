/*
 * Reduces RecyclerView scroll deltas to a direction: only the vertical dy is read, and each
 * onScrolled call fires at most one callback.
 */
package lib.common.app.view.listener;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表滑动方向监听
 * 向列表底部滑动(dy > 0)回调 onScrollDown，向列表顶部滑动(dy < 0)回调 onScrollUp
 */
public abstract class ScrollListener extends RecyclerView.OnScrollListener {

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // A dy of 0, as in a purely horizontal scroll, fires neither callback.
        if (dy > 0) {
            onScrollDown();
        } else if (dy < 0) {
            onScrollUp();
        }
    }

    /**
     * 向列表顶部滑动
     */
    public abstract void onScrollUp();

    /**
     * 向列表底部滑动
     */
    public abstract void onScrollDown();
}
