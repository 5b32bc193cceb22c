/*
 * A linear layout manager for these lists. It turns off predictive item animations, drops
 * exceptions thrown while laying out children, and can cap the measured size through fixedWidth
 * and fixedHeight.
 */
package com.jalravel.soulmia.moudel.home.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class CustomLinearLayoutManager extends LinearLayoutManager {
    public int fixedHeight = 0;
    public int fixedWidth = 0;

    public CustomLinearLayoutManager(Context context) {
        super(context);
    }

    public CustomLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }

    /**
     * A positive fixed size replaces the parent's spec with an AT_MOST cap, so fixedHeight 600
     * limits the height to 600 px. Zero or less keeps the original spec.
     */
    public final int resolveSpec(int fixed, int origin) {
        return fixed > 0 ? View.MeasureSpec.makeMeasureSpec(fixed, View.MeasureSpec.AT_MOST) : origin;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // An exception from the superclass layout is printed and swallowed, so that layout pass
        // ends without crashing.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setMeasuredDimension(Rect childrenBounds, int wSpec, int hSpec) {
        int w = resolveSpec(fixedWidth, wSpec);
        int h = resolveSpec(fixedHeight, hSpec);

        super.setMeasuredDimension(childrenBounds, w, h);
    }


}
