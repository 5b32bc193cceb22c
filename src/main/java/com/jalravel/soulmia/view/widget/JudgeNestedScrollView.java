/*
 * Declines to intercept a touch gesture while the accumulated horizontal movement plus a 50 px
 * margin exceeds the accumulated vertical movement, leaving such gestures to its children. Totals
 * restart on every ACTION_DOWN. In other cases, interception falls through to NestedScrollView's
 * own logic.
 */
package com.jalravel.soulmia.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

public class JudgeNestedScrollView extends NestedScrollView {
    /**
     * Running sums of absolute movement along each axis since the last ACTION_DOWN.
     */
    public float verticalMove;
    public float horizontalMove;
    public float lastTouchX;
    public float lastTouchY;

    public void setNeedScroll(boolean needScroll) {
    }

    public JudgeNestedScrollView(@NonNull Context context) {
        super(context);
    }

    public JudgeNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public JudgeNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        final ViewConfiguration configuration = ViewConfiguration.get(context);

        configuration.getScaledTouchSlop();

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Resets the totals and the reference point so each gesture is judged on its
                    // own.
                    verticalMove = 0;
                    horizontalMove = 0;
                    lastTouchX = ev.getX();
                    lastTouchY = ev.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    final float x = ev.getX();
                    final float y = ev.getY();
                    // Totals grow by each step's absolute change: moves of (10, 3) then (15, 10)
                    // give horizontal 25 and vertical 13.
                    final float dx = horizontalMove + Math.abs(x - lastTouchX);
                    final float dy = verticalMove +Math.abs(y - lastTouchY);
                    lastTouchX = x;
                    lastTouchY = y;
                    horizontalMove=dx;
                    verticalMove=dy;
                    // 横向移动占优时不拦截,交给子视图处理
                    if (horizontalMove + 50 > verticalMove) {
                        // Example: horizontal 20 and vertical 60 gives 70 > 60, so no
                        // interception; vertical 80 falls through to the superclass.
                        return false;
                    }

                    break;

                default:
                    break;
            }
            // ACTION_DOWN, vertically dominated moves and all other actions use NestedScrollView's
            // own interception.
            return super.onInterceptTouchEvent(ev);
    }
}
