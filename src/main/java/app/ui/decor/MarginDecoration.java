/*
 * Item decoration that gives horizontal list items innerSpacing on sides facing neighbors and
 * edgeSpacing on the outer side of the first and last items, with left and right mirrored under a
 * right-to-left default locale.
 */
package app.ui.decor;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.util.ResourceUtils;
import app.util2.AndroidUtils;

public class MarginDecoration extends RecyclerView.ItemDecoration {
    public int edgeSpacing;
    public int innerSpacing;

    public MarginDecoration() {
        // Both widths come from dimension resources, read once at construction.
        edgeSpacing = ResourceUtils.getDimenPixelSize(2131165423);
        innerSpacing = ResourceUtils.getDimenPixelSize(2131165965);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        final int itemCount = parent.getAdapter().getItemCount();
        final int pos = parent.getChildAdapterPosition(view);

        // Each neighbor adds its own innerSpacing, so two adjacent items sit twice innerSpacing
        // apart, e.g. 16 px for an innerSpacing of 8.
        if (AndroidUtils.isRtlDefaultLocale()) {
            if (pos == 0) {
                outRect.set(innerSpacing, 0, edgeSpacing, 0);
            } else if (pos == itemCount - 1) {
                outRect.set(edgeSpacing, 0, innerSpacing, 0);
            } else {
                outRect.set(innerSpacing, 0, innerSpacing, 0);
            }
        } else {

            if (pos == 0) {
                outRect.set(edgeSpacing, 0, innerSpacing, 0);
            } else if (pos == itemCount - 1) {
                outRect.set(innerSpacing, 0, edgeSpacing, 0);
            } else {
                outRect.set(innerSpacing, 0, innerSpacing, 0);
            }
        }
    }

}
