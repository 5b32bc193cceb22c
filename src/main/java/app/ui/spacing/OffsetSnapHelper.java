/*
 * Snaps a horizontally scrolling list so the target item's decorated start lines up with the
 * padded start of the list, shifted by offset dp.
 */
package app.ui.spacing;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.util.DensityUtils;

public class OffsetSnapHelper extends PagerSnapHelper {

    public OrientationHelper horizontalHelper;
    public int offset;

    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        int[] out = new int[2];
        // Only the horizontal component is computed; out[1] stays 0, and a manager that cannot
        // scroll horizontally gets no snap movement.
        if (layoutManager.canScrollHorizontally()) {
            out[0] = computeDistance(targetView, getHorizontalHelper(layoutManager));
        } else {
            out[0] = 0;
        }
        return out;
    }

    public final int computeDistance(View targetView, OrientationHelper horizontalHelper) {
        int childStart = horizontalHelper.getDecoratedStart(targetView);
        int containerStart = horizontalHelper.getStartAfterPadding();

        int distance = childStart - containerStart;

        // offset is in dp and is converted on every call; a positive offset scrolls past the
        // alignment point, leaving the item's start that many dp before the padded start.
        return distance + DensityUtils.dp2pxInt(offset);
    }

    public final OrientationHelper getHorizontalHelper(RecyclerView.LayoutManager layoutManager) {
        // Created from the first layout manager passed in and reused for later calls.
        if (horizontalHelper == null) {
            horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
        }
        return horizontalHelper;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

}
