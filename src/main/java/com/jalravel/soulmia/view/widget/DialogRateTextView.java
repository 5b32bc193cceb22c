/*
 * Text view that draws its text over a second, stroked copy of itself to give an outlined look.
 * Each constructor creates strokeText with the same arguments and styles it once in initStroke. It
 * is then kept in step on every measure, layout and layout-params change, so onDraw can paint it
 * underneath the normal text.
 */
package com.jalravel.soulmia.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

public class DialogRateTextView extends AppCompatTextView {

    /**
     * Never attached to a window; it is measured, laid out and drawn only from this view's own
     * callbacks.
     */
    public AppCompatTextView strokeText = null;


    public DialogRateTextView(Context context) {
        super(context);
        strokeText = new AppCompatTextView(context);
        initStroke();
    }

    public DialogRateTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokeText = new AppCompatTextView(context, attrs);
        initStroke();
    }

    public DialogRateTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        strokeText = new AppCompatTextView(context, attrs, defStyleAttr);
        initStroke();
    }


    /**
     * Stroke paint 5px wide, a yellow shadow offset 10px right and down, and white text. Gravity
     * is copied only here, so later gravity changes on this view do not reach the copy.
     */
    public void initStroke() {
        TextPaint paint = strokeText.getPaint();
        paint.setStrokeWidth(5);
        paint.setStyle(Paint.Style.STROKE);
        paint.setShadowLayer(1, 10f, 10f, Color.parseColor("#FDD835"));
        strokeText.setTextColor(Color.parseColor("#FFFFFF"));
        strokeText.setGravity(getGravity());
    }

    /**
     * The stroked copy is drawn first, so the regular fill text lands on top of the outline.
     */
    @Override
    public void onDraw(Canvas canvas) {
        strokeText.draw(canvas);
        super.onDraw(canvas);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // 布局改变，文本框也随之改变
        strokeText.layout(left, top, right, bottom);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 文本框属性与原始文本框保持一致
        strokeText.setPaddingRelative(getPaddingStart(), getPaddingTop(),
                getPaddingEnd(), getPaddingBottom());
        CharSequence txt = strokeText.getText();
        // 文本内容有更新，触发文本框重绘，避免未更新情况
        if (txt == null || !txt.equals(getText())) {
            strokeText.setText(getText());
            postInvalidate();
        }
        // Measured with the same specs as this view, so the copy wraps its text at the same width.
        strokeText.measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        // 文本框布局与原始文本框一致
        strokeText.setLayoutParams(params);
    }
}
