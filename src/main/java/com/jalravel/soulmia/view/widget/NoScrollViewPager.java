/*
 * A ViewPager whose swipe gestures can be switched off, so pages can still be changed in code
 * while the user's touches are ignored. One flag, canScroll, gates both touch hooks and starts as
 * false.
 */
package com.jalravel.soulmia.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 此viewpager可控制滑动
 */

public class NoScrollViewPager extends ViewPager {
    /**
     * While false, both touch hooks return false, so the pager neither steals touches from its
     * children nor acts on them.
     */
    public boolean canScroll = false;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Delegating only when allowed keeps ViewPager from claiming a horizontal drag as a page
        // swipe.
        if (canScroll) {
            return super.onInterceptTouchEvent(ev);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (canScroll)
            return super.onTouchEvent(ev);
        // Returning false leaves the event unconsumed, so it goes back up to the parent views.
        return false;
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }
}
