/*
 * Hands scroll distance and fling velocity back and forth between the refresh layout's own
 * scrolling target and the list on the current page of the NestedTabLayout with id list_layout.
 * Scroll callbacks from the outer list pass leftover distance to the feed list, and the reverse.
 * Flings start flingHelper, so once one list goes idle, the velocity left at that moment can be
 * given to the other list. The outer target is read from SwipeRefreshLayout's private mTarget
 * field and cached, and every nested callback still forwards to this view's own nested scrolling
 * parent.
 */
package com.jalravel.soulmia.view.widget.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.logger.KLog;
import app.util.ReflectUtils;
import app.ui.scroll.FlingScroller;
import app.ui.scroll.ScrollUtils;

import com.jalravel.soulmia.R;

import java.lang.reflect.Field;

public class CustomSwipeRefreshLayout extends SwipeRefreshLayout {

    /**
     * Cache for getTarget. It stays null until the reflective read succeeds, so a failed read is
     * tried again on the next call.
     */
    public View targetView;

    /**
     * Scratch array reused by each onNestedPreScroll call to receive the distance this view's own
     * nested parent consumed.
     */
    public final int[] scrollConsumed = new int[2];

    /**
     * Passed to dispatchNestedScroll to receive this view's window offset.
     */
    public final int[] offsetInWindow = new int[2];

    /**
     * Shared by both fling branches: it is started with the incoming velocity, and later asked for
     * the velocity still left when a list stops.
     */
    public final FlingScroller flingHelper;

    public CustomSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    /**
     * Returns the current page view if it is itself a RecyclerView, otherwise its descendant with
     * id list. Returns null when the layout is null or there is no current page view.
     */
    public RecyclerView findRecyclerView(NestedTabLayout nestedTabLayout) {
        if (nestedTabLayout == null) {
            return null;
        }
        View currentView =nestedTabLayout.getCurrentContentView();
        if (currentView instanceof RecyclerView) {
            return (RecyclerView) currentView;
        } else if (currentView != null) {
            return currentView.findViewById(R.id.list);
        } else {
            return null;
        }
    }

    public NestedTabLayout getFeedLayout() {
        return findViewById(R.id.list_layout);
    }

    /**
     * Reads SwipeRefreshLayout's private mTarget by reflection. Any exception is printed and null
     * is returned, and only a non-null result is kept in targetView.
     */
    public View getTarget() {
        if (targetView == null) {
            try {
                Field field = ReflectUtils.getDeclaredField(SwipeRefreshLayout.class, "mTarget");
                if (field != null) {
                    field.setAccessible(true);
                    targetView = (View) field.get(this);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return targetView;
    }

    /**
     * A fling with negative velocityY from a NestedTabLayout that has quit floating is handed to
     * the outer list once the feed list idles at its top. A fling with positive velocityY from the
     * outer RecyclerView is handed to the feed list once the outer list idles, but only if the
     * feed layout floats.
     */
    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        KLog.debug("TouchMove>velocityX:" + velocityX + ",velocityY:" + velocityY + ",consumed:" + consumed + ",target:" + target.getClass().getName());
        if (target instanceof NestedTabLayout && ((NestedTabLayout) target).getQuitFloating() && velocityY < 0f) {
            NestedTabLayout feedLayout = (NestedTabLayout) target;
            KLog.debug("TouchMove>velocityY:" + velocityY);
            // Tracks the same velocity so that the remainder can be read when the feed list stops.
            flingHelper.fling(velocityY);
            RecyclerView recyclerView = findRecyclerView(feedLayout);
            if (recyclerView != null) {
                recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                        KLog.debug("TouchMove>newState:" + newState);
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            if (!recyclerView.canScrollVertically(-1)) {
                                // 列表回到顶部后，把剩余速度交给外层的滚动目标
                                View targetView = getTarget();
                                if (!(targetView instanceof RecyclerView) && targetView instanceof ViewGroup) {
                                    targetView = ScrollUtils.findScrollingChild((ViewGroup) targetView);
                                }
                                // The velocity is handed on only when an outer RecyclerView is
                                // found.
                                if (targetView instanceof RecyclerView) {
                                    ((RecyclerView) targetView).fling(0, (int) flingHelper.getCurrVelocity());
                                }
                                KLog.debug("TouchMove>targetView:" + (targetView != null ? targetView.getClass().getName() : "not found target view"));
                            }
                            // One-shot listener: it is removed on the first idle state.
                            recyclerView.removeOnScrollListener(this);
                        }
                    }
                });
            }
        } else if (target instanceof RecyclerView && velocityY > 0f) {
            flingHelper.fling(velocityY);
            RecyclerView recyclerView = (RecyclerView) target;
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // This is the velocity left at the moment the outer list stopped. It goes
                        // to the feed list only if updateFloating reports that the layout now
                        // floats.
                        float currentVelocity = flingHelper.getCurrVelocity();
                        NestedTabLayout feedLayout = getFeedLayout();
                        if (feedLayout != null && feedLayout.updateFloating()) {
                            RecyclerView feedRecyclerView = findRecyclerView(feedLayout);
                            if (feedRecyclerView != null) {
                                feedRecyclerView.fling(0, (int) currentVelocity);
                            }
                        }
                        // Removed whether or not a handoff happened, so each fling leaves at most
                        // one listener behind.
                        recyclerView.removeOnScrollListener(this);
                    }
                }
            });
        }
        return dispatchNestedFling(velocityX, velocityY, consumed);
    }

    /**
     * Forwards straight to this view's own parent without calling super, so the pre-fling counts
     * as consumed only if that parent consumes it.
     */
    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        return dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        // super runs first and may already have filled consumed[1], which is why the feed list is
        // only given dy - consumed[1].
        super.onNestedPreScroll(target, dx, dy, consumed);
        KLog.debug("TouchMove>dx = " + dx + ", dy = " + dy);
        // Finger moving down over the outer list: the feed list scrolls first and only the distance
        // it actually scrolled is marked consumed; the rest is left for the outer list.
        if (target instanceof RecyclerView && dy < 0) {
            RecyclerView feedRecyclerView = findRecyclerView(getFeedLayout());
            if (feedRecyclerView != null) {
                feedRecyclerView.startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL, ViewCompat.TYPE_TOUCH);
                int offsetBefore = feedRecyclerView.computeVerticalScrollOffset();
                // Example: dy = -30 with nothing consumed yet. If the feed list is 10px from its
                // top it scrolls by -10 and its offset drops by 10, so consumed[1] becomes -10 and
                // -20 is left for the outer list.
                feedRecyclerView.scrollBy(0, dy - consumed[1]);
                feedRecyclerView.stopNestedScroll(ViewCompat.TYPE_TOUCH);
                consumed[1] += feedRecyclerView.computeVerticalScrollOffset() - offsetBefore;
            }
        }
        int[] scrollConsumed2 = scrollConsumed;
        // Whatever is still unconsumed is offered to this view's own parent, and the parent's
        // share is added on top.
        if (dispatchNestedPreScroll(dx - consumed[0], dy - consumed[1], scrollConsumed2, null)) {
            consumed[0] += scrollConsumed2[0];
            consumed[1] += scrollConsumed2[1];
        }
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        KLog.debug("TouchMove>dxConsumed = " + dxConsumed + ", dyConsumed = " + dyConsumed + ", dxUnconsumed = " + dxUnconsumed + ", dyUnconsumed="+ dyUnconsumed);
        // The leftover is reported to this view's parent first, unchanged, and is then also used
        // locally below.
        dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
        // Upward leftover that the outer list could not scroll continues in the feed list.
        if (target instanceof RecyclerView && dyUnconsumed > 0) {
            RecyclerView feedRecyclerView = findRecyclerView(getFeedLayout());
            if (feedRecyclerView != null) {
                feedRecyclerView.scrollBy(dxUnconsumed, dyUnconsumed);
            }
        }
        if (target instanceof NestedTabLayout && dyUnconsumed < 0) {
            // 向下未消费的距离交给外层的滚动目标
            View targetView = getTarget();
            // Direct scrolling containers are scrolled as they are; other ViewGroups are searched
            // for a scrolling child.
            if (!(targetView instanceof RecyclerView) && !(targetView instanceof NestedScrollView) && !(targetView instanceof ScrollView) && targetView instanceof ViewGroup) {
                targetView = ScrollUtils.findScrollingChild((ViewGroup) targetView);
            }
            if (targetView != null) {
                targetView.scrollBy(dxUnconsumed, dyUnconsumed);
            }
        }
    }

    /**
     * The one-argument constructor delegates here, so flingHelper is set on both construction
     * paths.
     */
    public CustomSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        int edgeSlop = configuration.getScaledEdgeSlop();
        flingHelper = new FlingScroller(context);
    }
}
