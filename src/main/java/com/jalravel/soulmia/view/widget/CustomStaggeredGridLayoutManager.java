/*
 * Layout manager for a staggered grid that estimates its own size by measuring every item and
 * stacking each onto the currently shortest span. onMeasure builds the item specs, calls
 * measureItem for each position into the shared itemSize buffer, adds results into columnSizes,
 * and takes the longest span as the content size. An exact measure spec overrides the estimate on
 * that axis, and a fixed dimension resource is added to the height afterwards.
 */
package com.jalravel.soulmia.view.widget;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.util.ResourceUtils;

public class CustomStaggeredGridLayoutManager
        extends StaggeredGridLayoutManager {
    protected CustomStaggeredGridLayoutManager() {
        super(0, 0);
    }

    /**
     * Returns the largest entry. data must hold at least one element, because data[0] seeds the
     * search.
     */
    public final int maxValue(final int[] data) {
        int m = data[0];
        for (final int datum : data) {
            if (datum > m) {
                m = datum;
            }
        }
        return m;
    }

    /**
     * Running total per span, rebuilt on every onMeasure with one entry per span.
     */
    public int[] columnSizes;

    /**
     * Index of the smallest entry. Ties go to the lowest index, because only a strictly smaller
     * value moves it: {5, 3, 3} gives 1.
     */
    public final int minIndex(final int[] data) {
        int m = data[0];
        int p = 0;
        for (int i = 0; i < data.length; i++) {
            final int datum = data[i];
            if (datum < m) {
                m = datum;
                p = i;
            }
        }
        return p;
    }

    // measured width and height of one item, margins included
    public int[] itemSize = new int[2];

    /**
     * Measures one adapter position and writes its width and height, margins included, into
     * results. A position past the item count leaves results unchanged, as does any exception,
     * which is only printed.
     */
    public final void measureItem(RecyclerView.Recycler recycler, int i, int w, int h,
                             int[] results) {
        if (i >= super.getItemCount()) {
            return;
        }
        try {
            final View view = recycler.getViewForPosition(i);
            if (view != null) {
                final RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
                // getChildMeasureSpec combines the given spec, this manager's padding and the
                // item's own layout size, as a ViewGroup would for a child.
                final int widthSpec = ViewGroup.getChildMeasureSpec(w,
                        super.getPaddingStart() + super.getPaddingEnd(), p.width);
                final int heightSpec = ViewGroup.getChildMeasureSpec(h,
                        super.getPaddingTop() + super.getPaddingBottom(), p.height);
                view.measure(widthSpec, heightSpec);
                results[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
                results[1] = view.getMeasuredHeight() + p.topMargin + p.bottomMargin;
                // The view goes back to the recycler right after measuring, so the real layout
                // pass can reuse it.
                recycler.recycleView(view);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec,
                          int heightSpec) {
        final int widthMode = View.MeasureSpec.getMode(widthSpec);
        final int widthSize = View.MeasureSpec.getSize(widthSpec);
        final int heightMode = View.MeasureSpec.getMode(heightSpec);
        final int heightSize = View.MeasureSpec.getSize(heightSpec);
        final int cellCount = getItemCount();
        columnSizes = new int[getSpanCount()];
        final int padW = getPaddingStart() + getPaddingEnd();
        final int padH = getPaddingTop() + getPaddingBottom();
        final boolean vertical = getOrientation() == RecyclerView.VERTICAL;
        // When vertical, each item gets an equal share of the width. Padding is added back because
        // getChildMeasureSpec subtracts it again: width 1000, padding 40 and 2 spans give 960 / 2
        // + 40 = 520, leaving 480 per item. Height is unbounded, so items report their natural
        // height.
        final int itemWidthSpec = vertical
                ? View.MeasureSpec.makeMeasureSpec((widthSize - padW) / getSpanCount() + padW, widthMode)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        final int itemHeightSpec = vertical
                ? View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                : View.MeasureSpec.makeMeasureSpec((heightSize - padH) / getSpanCount() + padH, heightMode);
        // Each item goes onto the shortest span so far. Heights 100, 80 and 50 over 2 spans give
        // {100,0}, then {100,80}, then {100,130}, so the content height is 130.
        for (int i = 0; i < cellCount; i++) {
            measureItem(recycler, i, itemWidthSpec, itemHeightSpec, itemSize);
            if (getOrientation() == RecyclerView.VERTICAL) {
                columnSizes[minIndex(columnSizes)] += itemSize[1];
            } else {
                columnSizes[minIndex(columnSizes)] += itemSize[0];
            }
        }
        // Only the stacking axis gets an estimate; the other axis stays 0 unless its spec is
        // EXACTLY.
        int mw = 0;
        int mh = 0;
        if (getOrientation() == RecyclerView.VERTICAL) {
            mh = maxValue(columnSizes);
        } else {
            mw = maxValue(columnSizes);
        }
        if (widthMode == View.MeasureSpec.EXACTLY) {
            mw = widthSize;
        }
        if (heightMode == View.MeasureSpec.EXACTLY) {
            mh = heightSize;
        }
        // Added last, so it applies even when the height spec was EXACTLY.
        mh += ResourceUtils.getDimenPixelSize(2131165968);
        setMeasuredDimension(mw, mh);
    }
}
