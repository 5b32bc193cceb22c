/*
 * A LinearLayoutManager whose smooth scrolls place the target item in the middle of the list,
 * moving faster the farther apart the start and target positions are. scrollCentered stores both
 * positions in static fields before starting the scroll, and CenterSmoothScroller reads them when
 * computing speed.
 */
package com.jalravel.soulmia.moudel.categroy.adapter;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class CenterLayoutManager extends LinearLayoutManager {

    /**
     * Static, so every instance shares them, and the most recent scrollCentered call sets the
     * speed for any scroller that runs afterwards.
     */
    public static int fromPosition = 0;
    public static int targetPosition = 0;


    public CenterLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public void scrollCentered(RecyclerView recyclerView, RecyclerView.State state, int fromPosition,int position) {
        this.fromPosition = fromPosition;
        this.targetPosition = position;
        smoothScrollToPosition(recyclerView, state, position);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        CenterSmoothScroller centerSmoothScroller = new CenterSmoothScroller(recyclerView.getContext());
        try {
            // Targets one past the requested position; errors from starting the scroll are printed
            // and ignored.
            centerSmoothScroller.setTargetPosition(position + 1);
            startSmoothScroll(centerSmoothScroller);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static class CenterSmoothScroller extends LinearSmoothScroller {


        public CenterSmoothScroller(Context context) {
            super(context);
        }
        /**
         * Public, static and not final, so a change here affects every scroller.
         */
        public static float MILLISECONDS_PER_INCH = 400f;//bigger = slower

        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            // Moves the view's centre onto the box's centre: box 0 to 1000 and view 100 to 300
            // give 500 − 200 = 300 pixels.
            return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);

        }

        @Override
        public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            // Milliseconds per pixel = 400 ÷ max(1, distance) ÷ densityDpi, e.g. distance 4 at 400
            // dpi gives 0.25; the max keeps equal positions from dividing by zero.
            return MILLISECONDS_PER_INCH / Math.max(1, Math.abs(targetPosition - fromPosition)) / displayMetrics.densityDpi;
        }

        @Override
        public int calculateTimeForScrolling(int dx) {
            int d = super.calculateTimeForScrolling(dx);
            return d;
        }
    }
}
