package com.jalravel.soulmia.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * Description : customize [消耗滑动事件]<br/>
 * <p/>
 * 水平滑动得分移动事件，竖直滑动不得分移动事件
 * <p/>
 * 在子RecyclerView加入代码：
 * <code>
 * float lastX;
 * float lastY;
 * float deltaX;
 * float deltaY;
 * {@literal @}Override
 * public boolean onInterceptTouchEvent(MotionEvent e) {
 * int action = e.getAction();
 * switch (action) {
 * case MotionEvent.ACTION_DOWN:
 * deltaX = deltaY = 0f;
 * lastX = e.getX();
 * lastY = e.getY();
 * break;
 * case MotionEvent.ACTION_MOVE:
 * float currentX = e.getX();
 * float currentY = e.getY();
 * deltaX += Math.abs(currentX - lastX);
 * deltaY += Math.abs(currentY - lastY);
 * lastX = currentX;
 * lastY = currentY;
 * if (deltaX > deltaY) {// only receive the horizontal move event
 * return false;
 * }
 * break;
 * }
 * return super.onInterceptTouchEvent(e);
 * }
 * </code>
 */

public class MoveEventCoordinatorLayout extends CoordinatorLayout {
    public float lastX;
    public float lastY;
    public float totalDeltaX;
    public float totalDeltaY;

    public MoveEventCoordinatorLayout(Context context) {
        super(context);
    }

    public MoveEventCoordinatorLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MoveEventCoordinatorLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Movement is summed from ACTION_DOWN. While horizontal travel exceeds vertical, this layout
     * declines to intercept so children get the horizontal drag. Otherwise CoordinatorLayout
     * decides.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        // Only DOWN and MOVE are tracked. Every other action goes straight to the parent class.
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Totals reset at the start of each gesture.
                totalDeltaX = totalDeltaY = 0f;
                lastX = ev.getX();
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float currentX = ev.getX();
                float currentY = ev.getY();
                // Absolute steps are summed, so back-and-forth motion counts fully. Steps (5, 2)
                // then (-3, 4) give totals 8 and 6, which counts as horizontal.
                totalDeltaX += Math.abs(currentX - lastX);
                totalDeltaY += Math.abs(currentY - lastY);
                lastX = currentX;
                lastY = currentY;
                // Ties are handed to CoordinatorLayout. The check repeats on every move, so
                // growing vertical travel can switch the result back.
                if (totalDeltaX > totalDeltaY) {
                    // only receive the horizontal move event
                    return false;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
