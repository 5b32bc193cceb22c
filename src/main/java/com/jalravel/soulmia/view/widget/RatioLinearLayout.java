/*
 * A LinearLayout that sizes itself to a fixed width-to-height ratio. The ratio comes from
 * attribute index 0 of the RatioImageView styleable or from setRatio. The relative field picks
 * which side is given: 0 derives the height from an exact width, and 1 derives the width from an
 * exact height. If the given side is not EXACTLY, the ratio is 0, or relative does not match,
 * measuring falls back to plain LinearLayout.
 */
package com.jalravel.soulmia.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.jalravel.soulmia.R;

/**
 * 能修改宽高比例的LinearLayout
 */

public class RatioLinearLayout extends LinearLayout {

    /**
     * Width divided by height; 0 turns the ratio off, and onMeasure then defers to LinearLayout.
     */
    public float ratio;

    /**
     * condition:
     * 0 : width first
     * 1 : height first;
     */
    public int relative = 0;

    public RatioLinearLayout(Context context) {
        this(context, null);
    }

    public RatioLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RatioImageView);
        // Without attributes, as from the one-argument constructor, the default 0 leaves the ratio
        // off.
        ratio = a.getFloat(0, 0f);
        a.recycle();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        if (widthMode == MeasureSpec.EXACTLY && ratio != 0 && relative == 0) {//width fix
            int realWidth = width - getPaddingLeft() - getPaddingRight();
            // Height comes from the content width, padding excluded, rounded half up; e.g. width
            // 400 with 20 px padding each side gives 360, and 360 / 1.5 = 240.
            int realHeight = (int) (realWidth / ratio + 0.5f);
            // Children are measured against the content box only; the layout's own height then
            // adds the vertical padding back.
            measureChildren(MeasureSpec.makeMeasureSpec(realWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(realHeight, MeasureSpec.EXACTLY));
            setMeasuredDimension(width, realHeight + getPaddingTop() + getPaddingBottom());
        } else if (heightMode == MeasureSpec.EXACTLY && ratio != 0 && relative == 1) {//height fix
            int realHeight = height - getPaddingTop() - getPaddingBottom();
            // E.g. an exact height of 200 with no padding and ratio 1.5 gives a content width of
            // 300.5 truncated to 300, after adding 0.5 for rounding.
            int realWidth = (int) (realHeight * ratio + 0.5f);
            measureChildren(MeasureSpec.makeMeasureSpec(realWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(realHeight, MeasureSpec.EXACTLY));
            setMeasuredDimension(realWidth + getPaddingLeft() + getPaddingRight(), height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Only stores the value; it takes effect at the next measure pass.
     */
    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public void setRelative(int condition) {
        // Any value other than 1, including negative ones, is stored as 0, so this setter only
        // ever leaves 0 or 1.
        if (condition == 1) this.relative = condition;
        else this.relative = 0;
    }
}
