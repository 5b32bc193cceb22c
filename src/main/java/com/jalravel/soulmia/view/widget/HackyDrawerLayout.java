/*
 * Wraps DrawerLayout touch dispatch and interception in try/catch, logging any exception and
 * reporting the event as not handled or not intercepted. It also records the latest
 * disallow-intercept request, so multi-pointer events can be dispatched with interception allowed
 * for that one dispatch.
 */
package com.jalravel.soulmia.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.drawerlayout.widget.DrawerLayout;

/**
 * 捕获触摸事件异常的 DrawerLayout
 */
public class HackyDrawerLayout extends DrawerLayout {

    /**
     * Mirrors the last value passed to requestDisallowInterceptTouchEvent on this layout.
     */
    public boolean disallowIntercept = false;

    public HackyDrawerLayout(Context context) {
        super(context);
    }

    public HackyDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HackyDrawerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            // With two or more pointers while interception is disallowed, the flag is lifted for
            // this dispatch and set again afterwards, so the earlier request still holds.
            if (ev.getPointerCount() > 1 && disallowIntercept) {
                requestDisallowInterceptTouchEvent(false);
                boolean handled = super.dispatchTouchEvent(ev);
                requestDisallowInterceptTouchEvent(true);
                return handled;
            }
            return super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after an exception, and reports the event as unhandled.
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        // The field is recorded before the superclass call, so it reflects the request even if the
        // superclass forwards it to the parent.
        this.disallowIntercept = disallowIntercept;
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }
}
