/*
 * Item decoration for horizontal lists that pads the outer side of the first and last items with a
 * fixed edge width and gives each side facing a neighbor half of spacing. Under a right-to-left
 * default locale, left and right swap so the edge stays outermost.
 */
package app.ui.decor;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.util.ResourceUtils;
import app.util2.AndroidUtils;

public class EdgeSpacingDecoration extends RecyclerView.ItemDecoration {

    public int spacing;

    public EdgeSpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        final int itemCount = parent.getAdapter().getItemCount() ;
        final int pos = parent.getChildAdapterPosition(view);
        // Shifting truncates odd values: spacing 15 gives 7 per side, so neighbors end up 14
        // apart.
        int inner = spacing >> 1;
        final int edge = ResourceUtils.getDimenPixelSize(2131165489);
        if (AndroidUtils.isRtlDefaultLocale()) {
            if (pos == 0) {
                outRect.set(inner, 0, edge, 0);
            } else if (pos == itemCount - 1) {
                outRect.set(edge, 0, inner, 0);
            } else {
                outRect.set(inner, 0, inner, 0);
            }
        } else {

            if (pos == 0) {
                outRect.set(edge, 0, inner, 0);
            } else if (pos == itemCount - 1) {
                outRect.set(inner, 0, edge, 0);
            } else {
                outRect.set(inner, 0, inner, 0);
            }
        }
    }
}
