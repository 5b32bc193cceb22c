/*
 * Tracks which adapter positions of a RecyclerView are at least half on screen, and reports when
 * each one appears and how long it stayed. attach hooks a scroll callback and a global-layout
 * callback, and both run checkVisibleItems. It also adds a lifecycle observer that allows tracking
 * only while resumed, closes every exposure on pause and unhooks everything on destroy.
 * visibleItems is the shared state: it maps each counted position to the elapsedRealtime reading
 * taken when it appeared. The listener is called without a null check, so attach must be given a
 * non-null one.
 */
package com.jalravel.soulmia.track;

import android.graphics.Rect;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * RecyclerView 列表项曝光统计
 * 列表项露出一半以上算可见，离开可见区域(或页面不可见)时回调可见时长
 */
public class RecyclerViewTrack {

    public final RecyclerView recyclerView;
    /**
     * 当前可见的位置 -> 开始可见的时间
     */
    public final Map<Integer, Long> visibleItems = new HashMap<>();
    public ItemExposureListener listener;
    /**
     * Stays false until attach reads the lifecycle. While it is false, checkVisibleItems returns
     * at once, so nothing is counted while the page is not resumed.
     */
    public boolean resumed;

    public RecyclerViewTrack(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    /**
     * 绑定生命周期开始统计，页面可见时统计，不可见时把可见项全部按离开处理，销毁时解除
     */
    public void attach(Lifecycle lifecycle, ItemExposureListener listener) {
        this.listener = listener;
        final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                checkVisibleItems();
            }
        };
        final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                checkVisibleItems();
            }
        };
        recyclerView.addOnScrollListener(scrollListener);
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        // Seeded from the current state, so a tracker attached to a lifecycle that is already
        // resumed starts counting on the next scroll or layout.
        resumed = lifecycle.getCurrentState().isAtLeast(Lifecycle.State.RESUMED);
        lifecycle.addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                switch (event) {
                    case ON_RESUME:
                        resumed = true;
                        checkVisibleItems();
                        break;
                    case ON_PAUSE:
                        resumed = false;
                        // Pausing closes every open exposure, so a duration never includes time
                        // the page was hidden. ON_RESUME then reports items still on screen as new
                        // exposures.
                        hideAll();
                        break;
                    case ON_DESTROY:
                        // Removes both view hooks and this observer so nothing runs after destroy.
                        // ON_PAUSE has normally emptied visibleItems by this point.
                        recyclerView.removeOnScrollListener(scrollListener);
                        recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
                        source.getLifecycle().removeObserver(this);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 比较可见项的变化，新露出的回调可见，离开的回调可见时长
     */
    public void checkVisibleItems() {
        if (!resumed) {
            return;
        }
        List<Integer> current = new ArrayList<>();
        // A hidden RecyclerView leaves current empty, so every tracked position is reported as
        // gone in this pass.
        if (recyclerView.isShown()) {
            Rect rect = new Rect();
            for (int i = 0; i < recyclerView.getChildCount(); i++) {
                View child = recyclerView.getChildAt(i);
                // Children that have no adapter position are skipped and never counted.
                int position = recyclerView.getChildAdapterPosition(child);
                if (position == RecyclerView.NO_POSITION) {
                    continue;
                }
                // 露出面积超过一半才算可见
                if (child.getLocalVisibleRect(rect) && child.getWidth() > 0 && child.getHeight() > 0
                        && (long) rect.width() * rect.height() * 2 >= (long) child.getWidth() * child.getHeight()) {
                    // Reached when the visible area is at least half the child's area. For a
                    // 1080x400 child showing 1080x200, 1080*200*2 = 432000 equals 1080*400, so
                    // exactly half counts. The long casts keep these products from overflowing
                    // int.
                    current.add(position);
                }
            }
        }
        // One timestamp serves the whole pass, so exits and entries found together share the same
        // instant.
        long now = SystemClock.elapsedRealtime();
        // Iterates over a copy of the keys because entries are removed from visibleItems inside
        // the loop. Exits are reported before new entries.
        for (Integer position : new ArrayList<>(visibleItems.keySet())) {
            if (!current.contains(position)) {
                long start = visibleItems.remove(position);
                listener.onItemViewInvisible(position, now - start);
            }
        }
        // A position that stays visible keeps its original start time, so its duration keeps
        // growing across passes until it leaves.
        for (Integer position : current) {
            if (!visibleItems.containsKey(position)) {
                visibleItems.put(position, now);
                listener.onItemViewVisible(position);
            }
        }
    }

    /**
     * 全部可见项按离开处理
     */
    public void hideAll() {
        // Iterates over a copy while removing from the live map. Afterwards visibleItems is empty
        // and every removed position has been reported with its duration.
        long now = SystemClock.elapsedRealtime();
        for (Map.Entry<Integer, Long> entry : new HashMap<>(visibleItems).entrySet()) {
            visibleItems.remove(entry.getKey());
            listener.onItemViewInvisible(entry.getKey(), now - entry.getValue());
        }
    }

    /**
     * 曝光回调
     */
    public interface ItemExposureListener {
        /**
         * 列表项开始可见
         */
        default void onItemViewVisible(int position) {
        }

        /**
         * 列表项离开可见区域
         *
         * @param showTime 可见时长(毫秒)
         */
        default void onItemViewInvisible(int position, long showTime) {
        }
    }
}
