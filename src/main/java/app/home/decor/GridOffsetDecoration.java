/*
 * Adds column gaps and a bottom margin to grid items shown by either a staggered or a regular grid
 * layout manager, with a quick-adapter-library adapter. getItemOffsets reads the bottom margin
 * from a dimension resource on every call and stores it in a field. computeOffsets then picks each
 * item's rect from its view type and span index.
 */
package app.home.decor;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class GridOffsetDecoration extends RecyclerView.ItemDecoration {

    public int spacing;
    /**
     * Overwritten by each getItemOffsets call before computeOffsets reads it. A direct call to
     * computeOffsets therefore uses the last value read, or zero before the first call.
     */
    public int bottomOffset;

    public GridOffsetDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        bottomOffset = view.getResources().getDimensionPixelOffset(2131165423);
        computeOffsets(outRect, view, parent, state);
    }

    // Only items of view type 9 are spaced: the outer side of a column gets the full gap, the inner side half of it.
    public void computeOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        parent.getLayoutManager();
        int position = parent.getChildAdapterPosition(view);
        BaseQuickAdapter adapter = (BaseQuickAdapter) parent.getAdapter();
        // The adapter has to be a BaseQuickAdapter, because the view type is read through it; any
        // other adapter fails the cast.
        int type = adapter.getItemViewType(position);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
            final int spanIndex = params.getSpanIndex();
            if (type == 9) {
                if (spanIndex == 0) {
                    // With spacing 10 and a bottom margin of 8, a first-column item gets left 10,
                    // right 5, bottom 8, and other columns get left 5, right 10. Integer halving
                    // drops the remainder, so spacing 11 leaves 5 + 5 between columns.
                    outRect.set(spacing, 0, spacing / 2, bottomOffset);
                } else {
                    outRect.set(spacing / 2, 0, spacing, bottomOffset);
                }
            }
        } else if (lp instanceof GridLayoutManager.LayoutParams) {
            GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) view.getLayoutParams();
            final int spanIndex = params.getSpanIndex();
            if (type == 9) {
                if (spanIndex == 0) {
                    outRect.set(spacing, 0, spacing / 2, bottomOffset);
                } else {
                    outRect.set(spacing / 2, 0, spacing, bottomOffset);
                }
            }
        }
    }


}
