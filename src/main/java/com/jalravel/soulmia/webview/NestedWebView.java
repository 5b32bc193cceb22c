/*
 * Lets the bridge WebView take part in nested scrolling, so a scrolling parent can take vertical
 * drags before and after the page scrolls. onTouchEvent works on a copy of each touch shifted by
 * the accumulated nested offset, and brackets each gesture with startNestedScroll on down and
 * stopNestedScroll on up or cancel. Every NestedScrollingChild method delegates to
 * NestedScrollingChildHelper. Each loadUrl also sends a WebView event through BusinessApiClient.
 */
package com.jalravel.soulmia.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.core.view.MotionEventCompat;
import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.ViewCompat;

import app.analytics.BusinessApiClient;
import app.logger.KLog;

import com.github.lzyzsd.jsbridge.BridgeWebView;

public class NestedWebView extends BridgeWebView implements NestedScrollingChild {

    public final NestedScrollingChildHelper childHelper = new NestedScrollingChildHelper(this);
    /**
     * lastY is the previous touch Y, corrected for any movement of the view; nestedOffsetY adds up
     * how far parents have moved this view during the current gesture.
     */
    public int lastY;
    /**
     * Output arrays the helper fills and this view reuses across moves; index 1 holds the vertical
     * part.
     */
    public final int[] scrollOffset = new int[2];
    public final int[] scrollConsumed = new int[2];
    public int nestedOffsetY;

    public NestedWebView(Context context) {
        this(context, null);
    }

    public NestedWebView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.webViewStyle);
    }

    public NestedWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setNestedScrollingEnabled(true);
    }

    @Override
    public void loadUrl(@NonNull String url) {
        super.loadUrl(url);
        BusinessApiClient.getInstance().sendEvent("WebView");
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = false;
        // Working on a copy keeps the offset shifts below from changing the event the caller
        // passed in.
        MotionEvent trackedEvent = MotionEvent.obtain(event);
        final int action = MotionEventCompat.getActionMasked(trackedEvent);
        if (action == MotionEvent.ACTION_DOWN) {
            // Each new gesture starts with no parent movement counted.
            nestedOffsetY = 0;
        }
        int y = (int) trackedEvent.getY();
        // Shifting by the accumulated offset keeps WebView's own scrolling in steady coordinates
        // while a parent moves the view.
        trackedEvent.offsetLocation(0, nestedOffsetY);

        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                result = super.onTouchEvent(trackedEvent);
                lastY = y;
                startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);
            }
            break;
            case MotionEvent.ACTION_MOVE: {
                // deltaY is positive when the finger moves up, e.g. lastY 500 and y 470 give 30.
                // If the parent consumes 10 first, 20 is left for the page, and lastY is shifted
                // by the parent's offset so that movement is not counted twice on the next move.
                int deltaY = lastY - y;
                if (dispatchNestedPreScroll(0, deltaY, scrollConsumed, scrollOffset)) {
                    deltaY -= scrollConsumed[1];
                    lastY = y - scrollOffset[1];
                    trackedEvent.offsetLocation(0, -scrollOffset[1]);
                    nestedOffsetY += scrollOffset[1];
                }
                result = super.onTouchEvent(trackedEvent);
                // Whatever delta is left after the WebView scrolls is offered to the parent as
                // unconsumed, and any further movement of this view is added to the offset and to
                // lastY.
                if (dispatchNestedScroll(0, scrollOffset[1], 0, deltaY, scrollOffset)) {
                    trackedEvent.offsetLocation(0, scrollOffset[1]);
                    nestedOffsetY += scrollOffset[1];
                    lastY -= scrollOffset[1];
                }
            }
            break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                result = super.onTouchEvent(trackedEvent);
                // Ends the nested scroll on up or cancel so the parent gets no stray scroll calls
                // between gestures.
                stopNestedScroll();
            }
            break;
            default: {
                result = super.onTouchEvent(trackedEvent);
            }
            break;
        }
        return result;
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
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed,
                                        int dyUnconsumed, int[] offsetInWindow) {
        return childHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed,
                offsetInWindow);
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return childHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return childHelper.isNestedScrollingEnabled();
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        try {
            childHelper.setNestedScrollingEnabled(enabled);
        } catch (Exception e) {
            KLog.debug("setNestedScrollingEnabled>>>"+e.getMessage());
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
}
