/*
 * Refuses to intercept a gesture while horizontal movement, summed since ACTION_DOWN and given a
 * 50 px margin, exceeds summed vertical movement, so horizontally scrolling children keep such
 * gestures.
 */
package com.jalravel.soulmia.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class JudgeRecyclerview extends RecyclerView {

    /**
     * Sums of absolute movement per axis for the current gesture.
     */
    public float verticalMove;
    public float horizontalMove;
    public float lastTouchX;
    public float lastTouchY;

    public JudgeRecyclerview(@NonNull Context context) {
        this(context, null);
    }

    public JudgeRecyclerview(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JudgeRecyclerview(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new gesture starts its totals at zero from the touch-down point.
                verticalMove = 0;
                horizontalMove = 0;
                lastTouchX = ev.getX();
                lastTouchY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                final float x = ev.getX();
                final float y = ev.getY();
                // Each move adds its absolute step, so back-and-forth motion accumulates rather
                // than cancelling out.
                final float dx = horizontalMove + Math.abs(x - lastTouchX);
                final float dy = verticalMove +Math.abs(y - lastTouchY);
                lastTouchX = x;
                lastTouchY = y;
                horizontalMove=dx;
                verticalMove=dy;
                // 横向移动占优时不拦截,交给子视图处理
                if (horizontalMove + 50 > verticalMove) {
                    // Example: horizontal 40 and vertical 85 gives 90 > 85, so no interception;
                    // vertical 95 goes to the superclass.
                    return false;
                }

                break;

            default:
                break;
        }
        // Other cases, including vertically dominated moves, use RecyclerView's normal
        // interception.
        return super.onInterceptTouchEvent(ev);
    }
}
