// Stands in for com.github.Jay-Goo:RangeSeekBar (com.jaygoo.widget.RangeSeekBar), which no Maven registry serves.
package com.jaygoo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Horizontal seek bar with two thumbs choosing a range [left, right] inside [min, max].
 */
public class RangeSeekBar extends View {

    private static final int PROGRESS_COLOR = 0xFF4BD962;
    private static final int DEFAULT_COLOR = 0xFFD7D7D7;
    private static final int THUMB_COLOR = 0xFFFFFFFF;
    private static final int THUMB_STROKE_COLOR = 0xFFB0B0B0;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private float minValue = 0f;
    private float maxValue = 100f;
    private float leftValue = 0f;
    private float rightValue = 100f;
    private boolean draggingLeft;
    private boolean dragging;
    private OnRangeChangedListener listener;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Layout attributes are passed to View only; the library's rsb_ settings are not read, so
     * colors, thumb size and the starting range 0 to 100 are fixed.
     */
    public RangeSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;
    }

    /**
     * Accepts any pair, where the library throws IllegalArgumentException when max is not above
     * min; here setRange(10, 5) clamps both thumbs to 10, since min(5, v) never exceeds 5 and
     * max(10, that) is 10.
     */
    public void setRange(float min, float max) {
        minValue = min;
        maxValue = max;
        setProgress(leftValue, rightValue);
    }

    public void setProgress(float left, float right) {
        leftValue = clamp(Math.min(left, right));
        rightValue = clamp(Math.max(left, right));
        invalidate();
        if (listener != null) {
            listener.onRangeChanged(this, leftValue, rightValue, false);
        }
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    private float clamp(float value) {
        return Math.max(minValue, Math.min(maxValue, value));
    }

    private float thumbRadius() {
        return 10 * density;
    }

    private float valueToX(float value) {
        float start = getPaddingLeft() + thumbRadius();
        float width = getWidth() - getPaddingRight() - thumbRadius() - start;
        float span = maxValue - minValue;
        return span <= 0 ? start : start + (value - minValue) / span * width;
    }

    private float xToValue(float x) {
        float start = getPaddingLeft() + thumbRadius();
        float width = getWidth() - getPaddingRight() - thumbRadius() - start;
        if (width <= 0) {
            return minValue;
        }
        return clamp(minValue + (x - start) / width * (maxValue - minValue));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int h = (int) (thumbRadius() * 2 + 4 * density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(w, resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float lx = valueToX(leftValue);
        float rx = valueToX(rightValue);

        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(2 * density);
        paint.setColor(DEFAULT_COLOR);
        canvas.drawLine(valueToX(minValue), cy, valueToX(maxValue), cy, paint);
        paint.setColor(PROGRESS_COLOR);
        canvas.drawLine(lx, cy, rx, cy, paint);

        for (float x : new float[]{lx, rx}) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(THUMB_COLOR);
            canvas.drawCircle(x, cy, thumbRadius(), paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(density);
            paint.setColor(THUMB_STROKE_COLOR);
            canvas.drawCircle(x, cy, thumbRadius(), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float lx = valueToX(leftValue);
                float rx = valueToX(rightValue);
                // the nearer thumb is dragged; on a tie the left one unless the touch is to its right
                draggingLeft = Math.abs(x - lx) < Math.abs(x - rx) || (lx == rx && x < lx);
                dragging = true;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (listener != null) {
                    listener.onStartTrackingTouch(this, draggingLeft);
                }
                moveThumb(x);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    moveThumb(x);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }
                    if (listener != null) {
                        listener.onStopTrackingTouch(this, draggingLeft);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveThumb(float x) {
        float value = xToValue(x);
        if (draggingLeft) {
            leftValue = Math.min(value, rightValue);
        } else {
            rightValue = Math.max(value, leftValue);
        }
        invalidate();
        if (listener != null) {
            listener.onRangeChanged(this, leftValue, rightValue, true);
        }
    }
}
