/*
 * Item decoration that puts bottomSpacing under each item and none under the item at the adapter's
 * last position.
 */
package app.ui.decor;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BottomSpacingDecoration extends RecyclerView.ItemDecoration {

    public int bottomSpacing;

    public BottomSpacingDecoration(int bottomSpacing) {
        this.bottomSpacing = bottomSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        final int itemCount = parent.getAdapter().getItemCount() ;
        final int pos = parent.getChildAdapterPosition(view);

        // Position 0 is tested first, so a lone item in a one-item adapter still gets
        // bottomSpacing; every position except itemCount - 1 gets it.
        if (pos == 0) {
            outRect.set(0, 0, 0, bottomSpacing);
        } else if (pos == itemCount - 1) {
            outRect.set(0, 0, 0, 0);
        } else {
            outRect.set(0, 0, 0, bottomSpacing);
        }
    }

}
