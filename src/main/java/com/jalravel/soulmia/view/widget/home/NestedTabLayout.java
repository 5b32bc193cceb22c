/*
 * Vertical layout holding a TabLayout and a ViewPager that keeps a floating flag. The flag is set
 * when the view's Y within its parent is at most floatingDistance or forceFloating is on, it is
 * re-evaluated on every scroll change in the view tree, and it is reported to a FloatStateListener
 * only when it changes. Touch dispatch uses the flag, quitFloating and forceFloating to decide
 * whether the parent may intercept, and sets quitFloating when a downward drag starts while the
 * current page's list is at its top. As a nested scrolling parent of the page lists, it accepts
 * vertical scrolls and forwards pre-scroll, scroll and fling events to its own parent through
 * childHelper.
 */
package com.jalravel.soulmia.view.widget.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.NestedScrollingParent;
import androidx.core.view.NestedScrollingParentHelper;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.logger.KLog;
import app.ui.scroll.ChildViewProvider;
import app.ui.scroll.FlingScroller;
import app.ui.scroll.ScrollUtils;

import com.google.android.material.tabs.TabLayout;
import com.jalravel.soulmia.R;

public class NestedTabLayout extends LinearLayout implements NestedScrollingParent, ViewTreeObserver.OnScrollChangedListener {
    /**
     * Helper for this view as the parent of the page lists; here it only records the accepted
     * axes.
     */
    public final NestedScrollingParentHelper parentHelper;
    /**
     * Helper for this view as a nested scrolling child of its own parent; all dispatch, start and
     * stop calls go through it.
     */
    public final NestedScrollingChildHelper childHelper;
    /**
     * Scratch array that receives the parent's share in onNestedPreScroll and is reused on every
     * call.
     */
    public final int[] preScrollConsumed = new int[2];
    public final int[] scrollOffsetInWindow = new int[2];
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public PagerAdapter pagerAdapter;
    /**
     * Y offset in pixels at or above which the layout floats; onMeasure also subtracts it from the
     * measured height.
     */
    public int floatingDistance;
    /**
     * -1 means no gesture is in progress. The value is set on ACTION_DOWN and on every move, and
     * reset on up and cancel.
     */
    public float lastRawY = -1;
    public float lastRawX = -1;
    /**
     * Page index kept in step with the pager's selection and reselected by bindPagerAdapter.
     */
    public int currentItem;
    /**
     * When set, the layout counts as floating whatever its Y. It is cleared by moves that are
     * neither a downward drag nor mostly horizontal.
     */
    public boolean forceFloating;
    /**
     * Set while the user drags the list down from its top, or by a fling predicted to reach the
     * top, and it lets the parent intercept touches. It is cleared on down, up, cancel and
     * horizontal moves, and CustomSwipeRefreshLayout reads it when handing off flings.
     */
    public boolean quitFloating;
    public FloatStateListener floatStateListener;
    public boolean floating;

    /**
     * Used here only to estimate fling distance in onNestedPreFling.
     */
    public FlingScroller flingHelper;

    public NestedTabLayout(Context context) {
        this(context, null);
    }

    public NestedTabLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NestedTabLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        parentHelper = new NestedScrollingParentHelper(this);
        childHelper = new NestedScrollingChildHelper(this);
        flingHelper = new FlingScroller(context);
        setNestedScrollingEnabled(true);
    }

    /**
     * Asks the current page, or a scrolling child that ScrollUtils finds inside it, whether it can
     * scroll further toward its top. Returns false when there is no page view or no scrolling
     * child.
     */
    public boolean isAtTop() {
        View contentView = getCurrentContentView();
        if (contentView == null) {
            return false;
        }
        View targetView = contentView;
        if (!(targetView instanceof RecyclerView) && !(targetView instanceof ScrollView) && !(targetView instanceof NestedScrollView) && targetView instanceof ViewGroup) {
            targetView = ScrollUtils.findScrollingChild((ViewGroup) targetView);
        }
        if (targetView != null) {
            return !targetView.canScrollVertically(-1);
        }
        return false;
    }

    /**
     * Floats when Y is at most floatingDistance or forceFloating is set, and stops floating
     * otherwise; the listener is called only on a change. Example: with floatingDistance 120, a Y
     * of 80 floats, and a Y of 200 without forcing stops floating.
     */
    public boolean updateFloating() {
        if (getY() <= floatingDistance || forceFloating) {
            if (!floating) {
                floating = true;
                if (floatStateListener != null) {
                    floatStateListener.onFloatStateChanged(true);
                }
            }
        } else if (getY() > floatingDistance && !forceFloating && floating) {
            floating = false;
            if (floatStateListener != null) {
                floatStateListener.onFloatStateChanged(false);
            }
        }
        return floating;
    }

    public boolean isFloating() {
        return floating;
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return childHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return childHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return childHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, @Nullable int[] offsetInWindow) {
        return childHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    /**
     * Updates quitFloating and forceFloating from the gesture, then tells the parent whether it
     * may intercept, before normal dispatch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        boolean disallowIntercept = true;
        if (action == MotionEvent.ACTION_DOWN) {
            lastRawY = event.getRawY();
            lastRawX = event.getRawX();
            setQuitFloating(false);
        } else if (action == MotionEvent.ACTION_UP) {
            lastRawY = -1;
            lastRawX = -1;
            setQuitFloating(false);
        } else if (action == MotionEvent.ACTION_MOVE) {
            float deltaX = Math.abs(event.getRawX() - lastRawX);
            float deltaY = Math.abs(event.getRawY() - lastRawY);
            // 手指向下拖动且内容已在顶部时退出吸顶
            if (lastRawY != -1 && event.getRawY() > lastRawY && deltaY > deltaX) {
                if (isAtTop()) {
                    setQuitFloating(true);
                }
            } else if (deltaX > deltaY) {
                setQuitFloating(false);
            } else {
                setForceFloating(false);
            }
            lastRawY = event.getRawY();
            lastRawX = event.getRawX();
        } else if (action == MotionEvent.ACTION_CANCEL) {
            lastRawY = -1;
            lastRawX = -1;
            setQuitFloating(false);
        }
        try {
            ViewParent parent = getParent();
            // The parent may intercept while quitting, or while the layout sits below
            // floatingDistance without forcing. Example: floatingDistance 100, Y 150 and no
            // forcing gives false.
            if (quitFloating || getY() > floatingDistance && !forceFloating) {
                disallowIntercept = false;
            }
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(disallowIntercept);
            }
            try {
                KLog.debug("TouchMove>isStateChange:" + floating);
                // When the layout is not floating the parent may always intercept, which overrides
                // the true value sent just above.
                if (!floating && parent != null) {
                    parent.requestDisallowInterceptTouchEvent(false);
                }
                return super.dispatchTouchEvent(event);
            } catch (Exception e) {
                return super.dispatchTouchEvent(event);
            }
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Binds only when the adapter has at least one page and onFinishInflate found both the tab and
     * pager views; otherwise it returns false and keeps the previous adapter. Once bound, tabs
     * follow the pager, page selection updates currentItem, and the saved currentItem is selected
     * again.
     */
    public boolean bindPagerAdapter(PagerAdapter pagerAdapter) {
        if (pagerAdapter != null && pagerAdapter.getCount() > 0 && viewPager != null && tabLayout != null) {
            this.pagerAdapter = pagerAdapter;
            viewPager.setAdapter(pagerAdapter);
            tabLayout.setupWithViewPager(viewPager);
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    setSelectedIndex(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
            viewPager.setCurrentItem(currentItem);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onFinishInflate() {
        // Views are looked up by id here, so bindPagerAdapter and setTabMode do nothing before
        // inflation finishes.
        tabLayout = findViewById(R.id.tab);
        viewPager = findViewById(R.id.pager);
        super.onFinishInflate();
    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered on attach and removed on detach, so updateFloating runs for scrolls in the
        // window only while the view is attached.
        if (getViewTreeObserver() != null) {
            getViewTreeObserver().addOnScrollChangedListener(this);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (getViewTreeObserver() != null) {
            getViewTreeObserver().removeOnScrollChangedListener(this);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height passed to the children is reduced by floatingDistance and clamped at 0, and
        // the mode is kept. For example, a 1920 spec with floatingDistance 200 is measured at
        // 1720.
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int h = height - floatingDistance;
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(h < 0 ? 0 : h, heightMode));
    }

    public View getCurrentContentView() {
        // Only adapters implementing ChildViewProvider can supply the page view. viewPager is
        // non-null here, because pagerAdapter is set only by bindPagerAdapter after checking it.
        if (pagerAdapter instanceof ChildViewProvider) {
            return ((ChildViewProvider) pagerAdapter).getChildAt(viewPager.getCurrentItem());
        }
        return null;
    }

    private void setSelectedIndex(int currentItem) {
        this.currentItem = currentItem;
    }

    @Override
    public int getNestedScrollAxes() {
        return parentHelper.getNestedScrollAxes();
    }

    public boolean getQuitFloating() {
        return quitFloating;
    }

    public TabLayout getTabLayout() {
        return tabLayout;
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return childHelper.hasNestedScrollingParent();
    }


    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        // Accepts any scroll whose axes include vertical; horizontal-only scrolls are refused.
        return ((nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0);
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        return dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        KLog.debug("TouchMove>velocityY:" + velocityY);
        // A negative velocityY flings toward the top of the list. If the distance FlingScroller
        // predicts exceeds the RecyclerView's current scroll offset, for example offset 300 and
        // predicted 450, quitFloating is set. Targets that are not RecyclerViews keep offsetY at
        // -1 and are skipped.
        if (velocityY < 0) {
            int offsetY = -1;
            if (target instanceof RecyclerView) {
                offsetY = ((RecyclerView) target).computeVerticalScrollOffset();
            }
            KLog.debug("TouchMove>scrollOffset:" + offsetY);
            if (offsetY >= 0 && (flingHelper.getSplineFlingDistance(velocityY) > offsetY)) {
                setQuitFloating(true);
                KLog.debug("TouchMove>scrollOffset:" + offsetY);
            }
        }

        return dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    public void onNestedScrollAccepted(@NonNull View child, @NonNull View target, int axes) {
        parentHelper.onNestedScrollAccepted(child, target, axes);
        // Starts this view's own nested scroll with its parent, on the vertical axis only, so the
        // dispatch calls have a parent to reach.
        startNestedScroll(axes & ViewCompat.SCROLL_AXIS_VERTICAL);
    }

    @Override
    public void onStopNestedScroll(View target) {
        parentHelper.onStopNestedScroll(target);
        stopNestedScroll();
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        // Nothing is scrolled here; the amounts are only passed up to this view's parent.
        dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, scrollOffsetInWindow);
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        // The parent's share is written to preScrollConsumed and then added to consumed, so the
        // child scrolls only what remains.
        if (dispatchNestedPreScroll(dx - consumed[0], dy - consumed[1], preScrollConsumed, null)) {
            consumed[0] += preScrollConsumed[0];
            consumed[1] += preScrollConsumed[1];
        }
    }

    @Override
    public void onScrollChanged() {
        // Called for any scroll in the view tree, which can move this view's Y, so the floating
        // state is recomputed.
        updateFloating();
    }

    public void setCurrentItem(int currentItem) {
        if (viewPager != null) {
            viewPager.setCurrentItem(currentItem);
        }
    }

    /**
     * requestLayout is needed because onMeasure subtracts this value from the height.
     */
    public void setFloatingDistance(int floatingDistance) {
        this.floatingDistance = floatingDistance;
        requestLayout();
    }

    /**
     * Takes effect at the next updateFloating or touch event; no listener is called here.
     */
    public void setForceFloating(boolean isForceFloating) {
        this.forceFloating = isForceFloating;
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        try {
            // Exceptions are logged instead of thrown.
            childHelper.setNestedScrollingEnabled(enabled);
        } catch (Exception e) {
            KLog.debug("setNestedScrollingEnabled>>>" + e.getMessage());
        }
    }

    public void setOnFloatStateChangeListener(FloatStateListener floatStateListener) {
        this.floatStateListener = floatStateListener;
    }

    public void setQuitFloating(boolean quitFloating) {
        KLog.debugWithTag("NestedTabLayout", "quitFloating=" + quitFloating);
        this.quitFloating = quitFloating;
    }

    public void setTabMode(int tabMode) {
        if (tabLayout != null) {
            tabLayout.setTabMode(tabMode);
        }
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return childHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        childHelper.stopNestedScroll();
    }

    /**
     * Receives the new floating value from updateFloating, and only when it changes.
     */
    public interface FloatStateListener {
        void onFloatStateChanged(boolean floating);
    }
}
