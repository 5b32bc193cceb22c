/*
 * Draws a horizontal row of `count` filled dots for a carousel, highlighting the dot at `position`
 * with `selectedColor` and a separate radius. `onMeasure` sizes the view so that `spacing`
 * surrounds every dot and sits before the first and after the last, and `onDraw` advances across
 * that same width. With fewer than two items nothing is drawn and the superclass measurement is
 * kept. `setCount` only stores the value, so the new width is applied on the next measure pass.
 */
package com.jalravel.soulmia.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import app.util2.AndroidUtils;

public class CircleIndicator extends View {

    /**
     * Shared by every dot; its colour is switched per dot while drawing.
     */
    public Paint paint;
    /**
     * Gap in pixels between dots and also before the first and after the last dot.
     */
    public int spacing = (int) AndroidUtils.dpToPx(8.0F);
    @ColorInt
    public int normalColor = 0xFFFFFFFF;
    @ColorInt
    public int selectedColor = 0x80ffffff;
    /**
     * Set only in `onMeasure`; it equals the larger radius, so dots of both sizes sit on the same
     * centre line.
     */
    public int centerY;  // 用于对齐
    public int normalRadius;
    public int selectedRadius;
    public int count;
    public int position; // 记录当前轮播图的下标

    public CircleIndicator(Context context) {
        this(context, null);
    }

    public CircleIndicator(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(normalColor);
        normalRadius = (int) AndroidUtils.dpToPx(4.0F);
        selectedRadius = (int) AndroidUtils.dpToPx(4.0F);
        count = 0;
        position = 0;

    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //如果图片数量小于2，则不绘制
        if (count < 2) return;
        float startX = spacing;
        for (int i = 0; i < count; i++) {
            // For example, with 3 dots, 8 dp spacing and 4 dp radii, centres land at 12, 28 and 44
            // dp and the last dot ends at 48 dp.
            int radius = i == position ? selectedRadius : normalRadius;
            paint.setColor(position == i ? selectedColor : normalColor);
            canvas.drawCircle(startX + (position == i ? selectedRadius : normalRadius), centerY,
                    position == i ? selectedRadius : normalRadius, paint);
            startX += radius * 2 + spacing;
        }

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //如果图片数量小于2，则不绘制
        if (count < 2) return;
        // Skipped when `count` is below 2, which matches `onDraw` drawing nothing in that case.
        centerY = Math.max(selectedRadius, normalRadius); // 用于对齐
        //计算指示器宽度
        int width = spacing * (count + 1) + selectedRadius * 2 + normalRadius * 2 * (count - 1);
        // Tall enough for the larger of the two diameters.
        int height = Math.max(normalRadius * 2, selectedRadius * 2);
        setMeasuredDimension(width, height);
    }

    //设置当前位置
    public void setPosition(int position) {
        // `invalidate()` redraws with the new highlighted dot; the size does not depend on
        // position, so no new layout is requested.
        this.position = position;
        invalidate();
    }

    public void setCount(int count) {
        // Only stores the value, so the measured width changes on the next layout pass.
        this.count = count;
    }
}
