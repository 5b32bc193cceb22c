/*
 * Extends the banner library's `BaseIndicator` to draw each page dot as a ring: a translucent
 * white disc with a slightly smaller disc on top, coloured by the config's selected or normal
 * colour. All sizes, colours, spacing, item count and current position come from the inherited
 * `config`, and drawing uses the inherited `mPaint`. `onMeasure` recomputes the radii and the
 * centre line from the config widths before drawing, and the dot advance in `onDraw` matches the
 * width computed there.
 */
package com.jalravel.soulmia.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import app.util.DensityUtils;

import com.youth.banner.indicator.BaseIndicator;

public class CircleIndicatorStroke extends BaseIndicator {

    /**
     * Set in `onMeasure` to the larger radius so dots of both sizes share one centre line.
     */
    public int centerY;  // 用于对齐

    /**
     * Half of each configured diameter; recomputed in `onMeasure`, so config width changes made
     * after construction are picked up.
     */
    public int normalRadius = config.getNormalWidth() / 2;
    public int selectedRadius = config.getSelectedWidth() / 2;

    public CircleIndicatorStroke(Context context) {
        this(context, null);
    }

    public CircleIndicatorStroke(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleIndicatorStroke(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = config.getIndicatorSize();//如果图片数量小于2，则不绘制
        // With one item or none nothing is drawn.
        if (count <= 1) return;
        float startX = 0;
        for (int i = 0; i < count; i++) {
            int width = config.getCurrentPosition() == i ? config.getSelectedWidth() : config.getNormalWidth();
            int radius = config.getCurrentPosition() == i ? selectedRadius : normalRadius;
            // An outer disc of full radius in white at alpha 100 out of 255 forms the visible rim.
            mPaint.setARGB(100, 255, 255, 255);
            canvas.drawCircle(startX + radius, centerY, radius, mPaint);
            mPaint.setColor(config.getCurrentPosition() == i ? config.getSelectedColor() : config.getNormalColor());
            // The inner disc is one scaled unit smaller, so the translucent outer disc shows only
            // as a thin edge.
            canvas.drawCircle(startX + radius, centerY, radius - DensityUtils.scaleToPx(1), mPaint);
            // Advances by the full configured width rather than twice the integer radius, so odd
            // widths still step evenly.
            startX += width + config.getIndicatorSpace();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int count = config.getIndicatorSize();//如果图片数量小于2，则不绘制
        // Keeps the superclass measurement when there is a single item or none.
        if (count <= 1) return;
        normalRadius = config.getNormalWidth() / 2;
        selectedRadius = config.getSelectedWidth() / 2;
        // For example, with 3 dots, normal and selected widths 10 and spacing 6, the width is 6·2
        // + 10 + 10·2 = 42, with dots starting at 0, 16 and 32; there is no outer padding.
        centerY = Math.max(selectedRadius, normalRadius); // 用于对齐
        //计算指示器宽度
        int width = config.getIndicatorSpace() * (count - 1) + config.getSelectedWidth() + config.getNormalWidth() * (count - 1);
        // Tall enough for the larger configured diameter.
        int height = Math.max(config.getNormalWidth(), config.getSelectedWidth());
        setMeasuredDimension(width, height);
    }
}
