/*
 * List fragment built on the fragment_page_scrollable layout. Once the view exists, it finds the
 * swipe refresh layout and recycler view and strips item animations. It turns the two scroll
 * directions reported by ScrollListener into onLoadEvent calls with two distinct codes. The paging
 * fields are only declared here for subclasses to use.
 */
package com.jalravel.soulmia.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import lib.common.app.view.listener.ScrollListener;

import com.jalravel.soulmia.R;

public abstract class AbsBaseListFragment extends AbsBaseFragment {
    public SwipeRefreshLayout swipeRefreshLayout;
    public RecyclerView recyclerView;

    /**
     * Nothing in this class reads or advances these paging values.
     */
    public int pageNumber = 1;
    public int firstPage = 1;
    public int pageSize = 20;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_page_scrollable;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        swipeRefreshLayout = findView(R.id.job_list__swipe_refresh);
        recyclerView = findView(R.id.recycler_view);

        // Turning off change animations stops the crossfade when an item is rebound. Zero
        // durations make add, remove and move updates instant.
        RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
        if (animator instanceof DefaultItemAnimator) {
            ((DefaultItemAnimator) animator).setSupportsChangeAnimations(false);

        }
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);

        }
        if (animator != null) {
            animator.setChangeDuration(0);
            animator.setRemoveDuration(0);
            animator.setAddDuration(0);
            animator.setMoveDuration(0);
        }
        // Fixed size lets RecyclerView skip measuring itself again when the adapter's contents
        // change.
        recyclerView.setHasFixedSize(true);
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(new ScrollListener() {
                @Override
                public void onScrollUp() {
                    // 4098 marks onScrollUp and 4099 onScrollDown; which physical direction each
                    // means is decided by ScrollListener.
                    onLoadEvent(4098);
                }
                @Override
                public void onScrollDown() {
                    onLoadEvent(4099);
                }
            });
        }
    }
    /**
     * No-op by default; subclasses override it to react to the scroll codes.
     */
    public void onLoadEvent(int event) {}
}
