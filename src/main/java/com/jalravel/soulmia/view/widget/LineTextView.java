/*
 * A TextView that draws a diagonal line across itself while disabled, from near the bottom-left to
 * near the top-right corner. The Paint is built once from color and dimension resources.
 */
package com.jalravel.soulmia.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.jalravel.soulmia.R;

public class LineTextView extends AppCompatTextView {

    public int lineColor;
    public Paint linePaint;

    public LineTextView(Context context) {
        super(context);
        initPaint();
    }

    public LineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public LineTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    public final void initPaint() {
        // Color and stroke width come from resources once, so later changes to those resources do
        // not affect an existing view.
        lineColor = getResources().getColor(R.color.line_color);
        linePaint = new Paint();
        linePaint.setColor(lineColor);
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(getResources().getDimension(R.dimen.line_stroke_width));
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The text is drawn first so the line appears over it.
        super.onDraw(canvas);
        // 不可用时绘制一条斜线
        if (!isEnabled()) {
            // The inset is a third of line_stroke_offset. With 6 px, the line runs from (2,
            // height-2) to (width-2, 2).
            float offset = getResources().getDimension(R.dimen.line_stroke_offset) / 3;
            canvas.drawLine(offset, getHeight() - offset, getWidth() - offset, offset, linePaint);
        }
    }
}
