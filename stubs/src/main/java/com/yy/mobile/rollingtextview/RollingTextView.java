// Stands in for com.github.YvesCheung:RollingText (com.yy.mobile.rollingtextview) (RollingTextView), which no Maven registry serves.
package com.yy.mobile.rollingtextview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.yy.mobile.rollingtextview.strategy.CharOrderStrategy;
import com.yy.mobile.rollingtextview.strategy.Direction;

/**
 * One-line text view that can roll the old text out and the new text in. Reads android:textSize
 * and android:textColor from the layout. The whole text rolls at once, not character by character.
 */
public class RollingTextView extends View {

    private static final long ANIMATION_DURATION = 750L;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CharSequence text = "";
    private CharSequence oldText = "";
    private float progress = 1f;
    private ValueAnimator animator;
    private CharOrderStrategy charStrategy;

    public RollingTextView(Context context) {
        this(context, null);
    }

    public RollingTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RollingTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float defaultSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics());
        TypedArray a = context.obtainStyledAttributes(attrs,
                new int[]{android.R.attr.textSize, android.R.attr.textColor}, defStyleAttr, 0);
        paint.setTextSize(a.getDimension(0, defaultSize));
        paint.setColor(a.getColor(1, Color.BLACK));
        a.recycle();
    }

    /**
     * Only the strategy's direction is used; the order of characters it would roll through is
     * never asked for.
     */
    public void setCharStrategy(CharOrderStrategy strategy) {
        this.charStrategy = strategy;
    }

    public void setText(CharSequence newText, boolean animate) {
        if (animator != null) {
            animator.cancel();
        }
        oldText = text;
        text = newText == null ? "" : newText;
        requestLayout();
        if (!animate || oldText.toString().equals(text.toString())) {
            progress = 1f;
            invalidate();
            return;
        }
        progress = 0f;
        animator = ValueAnimator.ofFloat(0f, 1f);
        // Fixed here, where the library lets animationDuration and animationInterpolator be set.
        animator.setDuration(ANIMATION_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float textWidth = Math.max(paint.measureText(text.toString()), paint.measureText(oldText.toString()));
        Paint.FontMetrics fm = paint.getFontMetrics();
        int w = (int) Math.ceil(textWidth) + getPaddingLeft() + getPaddingRight();
        int h = (int) Math.ceil(fm.descent - fm.ascent) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint.FontMetrics fm = paint.getFontMetrics();
        float lineHeight = fm.descent - fm.ascent;
        float contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float baseline = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - lineHeight) / 2f - fm.ascent;
        String now = text.toString();
        if (progress >= 1f) {
            canvas.drawText(now, getPaddingLeft() + (contentWidth - paint.measureText(now)) / 2f, baseline, paint);
            return;
        }
        String old = oldText.toString();
        float oldX = getPaddingLeft() + (contentWidth - paint.measureText(old)) / 2f;
        float newX = getPaddingLeft() + (contentWidth - paint.measureText(now)) / 2f;
        Direction direction = charStrategy != null ? charStrategy.getDirection() : Direction.SCROLL_DOWN;
        canvas.save();
        canvas.clipRect(0, 0, getWidth(), getHeight());
        switch (direction) {
            case SCROLL_UP:
                canvas.drawText(old, oldX, baseline - progress * getHeight(), paint);
                canvas.drawText(now, newX, baseline + (1f - progress) * getHeight(), paint);
                break;
            case SCROLL_DOWN:
                canvas.drawText(old, oldX, baseline + progress * getHeight(), paint);
                canvas.drawText(now, newX, baseline - (1f - progress) * getHeight(), paint);
                break;
            case SCROLL_LEFT:
                canvas.drawText(old, oldX - progress * getWidth(), baseline, paint);
                canvas.drawText(now, newX + (1f - progress) * getWidth(), baseline, paint);
                break;
            default:
                canvas.drawText(old, oldX + progress * getWidth(), baseline, paint);
                canvas.drawText(now, newX - (1f - progress) * getWidth(), baseline, paint);
                break;
        }
        canvas.restore();
    }
}
