/*
 * Item decoration that spaces horizontal list items: the outer side of the first and last items
 * gets the full spacing and each side facing a neighbor gets half, with left and right swapped
 * under a right-to-left default locale.
 */
package app.ui.decor;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.util2.AndroidUtils;

public class SpacingDecoration extends RecyclerView.ItemDecoration {

    public int spacing;

    public SpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        final int itemCount = parent.getAdapter().getItemCount() ;
        final int pos = parent.getChildAdapterPosition(view);
        // Two halves meet between neighbors, so spacing 16 yields a 16 px gap that matches the 16
        // px edges.
        int inner = spacing >> 1;
        if (AndroidUtils.isRtlDefaultLocale()) {
            if (pos == 0) {
                outRect.set(inner, 0, spacing, 0);
            } else if (pos == itemCount - 1) {
                outRect.set(spacing, 0, inner, 0);
            } else {
                outRect.set(inner, 0, inner, 0);
            }
        } else {

            if (pos == 0) {
                outRect.set(spacing, 0, inner, 0);
            } else if (pos == itemCount - 1) {
                outRect.set(inner, 0, spacing, 0);
            } else {
                outRect.set(inner, 0, inner, 0);
            }
        }
    }
}
