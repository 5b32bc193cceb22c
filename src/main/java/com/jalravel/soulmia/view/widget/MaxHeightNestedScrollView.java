/*
 * Limits the view's height to 420 dp. onMeasure replaces the height spec with an AT_MOST spec of
 * that size, so short content stays short and taller content scrolls inside the limit.
 */
package com.jalravel.soulmia.view.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import app.util2.AndroidUtils;

/**
 * Description : customize [最大高度的NestedScrollView]
 */

public class MaxHeightNestedScrollView extends NestedScrollView {

    public int maxHeight;

    public MaxHeightNestedScrollView(@NonNull Context context) {
        super(context);
        initMaxHeight();
    }

    public MaxHeightNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initMaxHeight();
    }

    public MaxHeightNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initMaxHeight();
    }

    public final void initMaxHeight() {
        // Converted to pixels once, at construction, e.g. 1260 px at density 3.
        maxHeight = (int) AndroidUtils.dpToPx(420f);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (maxHeight > 0) {
            // The parent's height spec is discarded, whatever its mode, and replaced by this
            // limit.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
