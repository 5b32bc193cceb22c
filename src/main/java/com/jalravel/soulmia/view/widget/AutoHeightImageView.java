/*
 * Image view that takes its width from the measure spec and derives its height from the drawable's
 * aspect ratio, and it falls back to normal measuring when no drawable is set.
 */
package com.jalravel.soulmia.view.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

public class AutoHeightImageView extends AppCompatImageView {
    public AutoHeightImageView(Context context) {
        super(context);
    }

    public AutoHeightImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // 按图片宽高比根据宽度计算高度
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable drawable = getDrawable();
        if (drawable != null) {
            int width = View.MeasureSpec.getSize(widthMeasureSpec);
            // With width 1080 and a 400x300 drawable, the height is ceil(1080 * 300 / 400) = 810.
            // The height spec is ignored, and ceil rounds fractional heights up.
            int height = (int) Math.ceil((float) width * (float) drawable.getIntrinsicHeight() / (float) drawable.getIntrinsicWidth());
            setMeasuredDimension(width, height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

}
