/*
 * Keeps its parent from intercepting a gesture unless the vertical movement clearly outweighs the
 * horizontal movement, measured in raw screen coordinates between successive move events.
 */
package com.jalravel.soulmia.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class HorizontalRecyclerView extends RecyclerView {

    public float lastX;
    public float lastY;

    public HorizontalRecyclerView(Context context) {
        super(context);
    }

    public HorizontalRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();
        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                // Blocks parent interception from the first touch, so the parent cannot take the
                // gesture before any movement is judged.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // 横向移动占优时不让父布局拦截
                int offsetX = (int) (Math.abs(x - lastX) + 0);
                // The parent stays blocked unless vertical movement beats horizontal by more than
                // 50 px. A move of x 10, y 55 stays blocked, while x 10, y 70 lets the parent
                // intercept.
                int offsetY = (int) (Math.abs(y - lastY) + 0);
                if (offsetX + 50 >= offsetY) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                lastX = x;
                lastY = y;
                break;
        }
        // Every event still reaches normal RecyclerView dispatch.
        return super.dispatchTouchEvent(event);
    }
}
