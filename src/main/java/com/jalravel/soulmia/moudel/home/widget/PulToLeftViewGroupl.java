/*
 * A FrameLayout that lets the user drag its content left once its horizontal child can scroll no
 * further right. onInterceptTouchEvent watches the gesture and takes it over, setting pulling.
 * onTouchEvent then shifts every child by a damped offset and, on release, reports either a jump
 * or a plain release to the listener. The two handlers share the down position, pullOffset and the
 * pulling flag.
 */
package com.jalravel.soulmia.moudel.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * 左拉跳转布局：子控件(横向列表)滑到最右端后继续向左拉，内容跟随左移；
 * 拉过一定距离松手回调 onPullToJump，松手时总会回调 onRelease(通常在其中调用 reset 复位)
 */
public class PulToLeftViewGroupl extends FrameLayout {

    public boolean enable = true;
    public OnPullToLeftListener listener;
    /**
     * The platform's minimum drag, in pixels, before a move counts as a swipe.
     */
    public final int touchSlop;
    //触发跳转的距离
    public final float jumpDistance;
    //最多能拉出的距离
    public final float maxDistance;
    public float downX;
    public float downY;
    public float pullOffset;
    public boolean pulling;

    public PulToLeftViewGroupl(Context context) {
        this(context, null);
    }

    public PulToLeftViewGroupl(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        float density = context.getResources().getDisplayMetrics().density;
        // Both sizes are in dp: at density 3, a jump needs 150 px of offset and the offset stops
        // at 300 px.
        jumpDistance = 50 * density;
        maxDistance = 100 * density;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setOnPullToLeftListener(OnPullToLeftListener listener) {
        this.listener = listener;
    }

    /**
     * 内容复位
     */
    public void reset() {
        // The offset is zeroed at once, while the children animate back over 200 ms.
        pullOffset = 0;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).animate().translationX(0).setDuration(200).start();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!enable) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The down point is recorded here, before any child consumes the gesture, because
                // onTouchEvent measures the pull from it.
                downX = ev.getX();
                downY = ev.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = downX - ev.getX();
                float dy = Math.abs(ev.getY() - downY);
                // 向左拉且子控件已经不能再向右滚动时接管
                if (dx > touchSlop && dx > dy && !canChildScrollRight()) {
                    pulling = true;
                    // Stops ancestors, such as a vertical list, from taking the gesture back once
                    // the pull has started.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The pull path is reached only after interception returned true; in every other case the
        // default FrameLayout handling runs.
        if (!enable || !pulling) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // 阻尼：手指移动距离的一半，且不超过最大距离
                pullOffset = Math.max(0, Math.min(maxDistance, (downX - event.getX()) / 2));
                for (int i = 0; i < getChildCount(); i++) {
                    getChildAt(i).setTranslationX(-pullOffset);
                }
                if (listener != null) {
                    listener.onPulling();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pulling = false;
                if (listener != null) {
                    // A cancel never triggers the jump, even past the threshold. onRelease runs
                    // either way, and the children stay shifted until the listener calls reset.
                    if (event.getActionMasked() == MotionEvent.ACTION_UP && pullOffset >= jumpDistance) {
                        listener.onPullToJump();
                    }
                    listener.onRelease();
                } else {
                    // Without a listener, the content slides back by itself.
                    reset();
                }
                return true;
            default:
                // Any other action during a pull, such as an extra pointer, is consumed and
                // ignored.
                return true;
        }
    }

    public boolean canChildScrollRight() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Any visible child that can still scroll toward its right end blocks the pull; hidden
            // children are ignored.
            if (child.getVisibility() == View.VISIBLE && child.canScrollHorizontally(1)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 左拉监听
     */
    public interface OnPullToLeftListener {
        //松手
        void onRelease();

        //拉过跳转距离后松手
        void onPullToJump();

        //拉动中
        void onPulling();
    }
}
