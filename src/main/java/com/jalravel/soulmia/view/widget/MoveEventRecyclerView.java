package com.jalravel.soulmia.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Description : customize [消耗滑动事件]<br/>
 *
 * 水平滑动得分移动事件，竖直滑动不得分移动事件
 *
 * 在子RecyclerView加入代码：
 * <code>
 *     float lastX;
 *     float lastY;
 *     float deltaX;
 *     float deltaY;
 *     {@literal @}Override
 *     public boolean onInterceptTouchEvent(MotionEvent e) {
 *         int action = e.getAction();
 *         switch (action) {
 *             case MotionEvent.ACTION_DOWN:
 *                 deltaX = deltaY = 0f;
 *                 lastX = e.getX();
 *                 lastY = e.getY();
 *                 break;
 *             case MotionEvent.ACTION_MOVE:
 *                 float currentX = e.getX();
 *                 float currentY = e.getY();
 *                 deltaX += Math.abs(currentX - lastX);
 *                 deltaY += Math.abs(currentY - lastY);
 *                 lastX = currentX;
 *                 lastY = currentY;
 *                 if (deltaX > deltaY) {// only receive the horizontal move event
 *                     return false;
 *                 }
 *                 break;
 *         }
 *         return super.onInterceptTouchEvent(e);
 *     }
 * </code>
 */

public class MoveEventRecyclerView extends RecyclerView {
    public float lastX;
    public float lastY;
    public float totalDeltaX;
    public float totalDeltaY;

    public MoveEventRecyclerView(Context context) {
        super(context);
    }

    public MoveEventRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MoveEventRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Accumulates absolute travel per gesture and stops intercepting while horizontal exceeds
     * vertical, so horizontally scrolling children keep the drag. Otherwise RecyclerView's own
     * interception applies.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        int action = e.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Reset on each new gesture. Actions other than DOWN and MOVE only reach the
                // parent class.
                totalDeltaX = totalDeltaY = 0f;
                lastX = e.getX();
                lastY = e.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float currentX = e.getX();
                float currentY = e.getY();
                // Sums step magnitudes rather than net displacement. Steps (4, 1), (-4, 1) give 8
                // against 2 even though the finger returned to its start.
                totalDeltaX += Math.abs(currentX - lastX);
                totalDeltaY += Math.abs(currentY - lastY);
                lastX = currentX;
                lastY = currentY;
                // Equal totals fall through to RecyclerView. Every move re-evaluates, so a gesture
                // that turns vertical can be intercepted later.
                if (totalDeltaX > totalDeltaY) {// only receive the horizontal move event
                    return false;
                }
                break;
        }
        return super.onInterceptTouchEvent(e);
    }
}
