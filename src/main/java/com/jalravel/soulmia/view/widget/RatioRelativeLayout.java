/*
 * A RelativeLayout whose height follows its width. With a positive ratio (width divided by height,
 * from attribute index 0 of the RatioImageView styleable or from setRatio), both sides are passed
 * to RelativeLayout as EXACTLY. With a ratio of 0 it measures as a plain RelativeLayout.
 */
package com.jalravel.soulmia.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.jalravel.soulmia.R;

/**
 * 能修改宽高比例的RelativeLayout
 */

public class RatioRelativeLayout extends RelativeLayout {

    public float ratio;

    public RatioRelativeLayout(Context context) {
        // Leaves ratio at 0, so this instance measures like an ordinary RelativeLayout until
        // setRatio is called.
        super(context);
    }

    public RatioRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.RatioImageView);
        ratio = t.getFloat(0, 0.0f);
    }

    public float getRatio() {
        return this.ratio;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (ratio == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else if (ratio > 0) {
            // The width size is used whatever its mode, so an AT_MOST limit also becomes the exact
            // width.
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // E.g. width 300 with ratio 1.5 gives 200, and width 100 with ratio 3 gives 33.33,
            // rounded to 33.
            int height = Math.round(width / ratio);
            super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }
}
