/*
 * Spaces grid items of one view type with a gap above each item and between columns, under either
 * a staggered or a regular grid layout manager. getItemOffsets passes straight to computeOffsets,
 * which picks the rect from the item's view type and span index. Unlike GridOffsetDecoration, it
 * puts the gap on top and leaves the bottom at zero.
 */
package app.home.decor;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    public int spacing;

    public GridSpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        computeOffsets(outRect, view, parent, state);
    }

    // Only items of view type 9 are spaced: the outer side of a column gets the full gap, the inner side half of it.
    public void computeOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        int position = parent.getChildAdapterPosition(view);
        // The adapter has to be a BaseQuickAdapter, because the view type is read through it.
        BaseQuickAdapter adapter = (BaseQuickAdapter) parent.getAdapter();
        int type = adapter.getItemViewType(position);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) lp;
            // In this branch the layout manager is cast as well, so the item's params and the
            // manager must both be of the staggered kind.
            StaggeredGridLayoutManager manager = (StaggeredGridLayoutManager) layoutManager;
            manager.getSpanCount();
            final int spanIndex = params.getSpanIndex();
            if (type == 9) {
                if (spanIndex == 0) {
                    // With spacing 12, a first-column item gets left 12, top 12, right 6, and
                    // other columns get left 6, top 12, right 12. Neighbouring columns therefore
                    // end up 6 + 6 = 12 apart.
                    outRect.set(spacing, spacing, spacing / 2, 0);
                } else {
                    outRect.set(spacing / 2, spacing, spacing, 0);
                }
            }
        } else if (lp instanceof GridLayoutManager.LayoutParams) {
            GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) lp;
            final int spanIndex = params.getSpanIndex();
            if (type == 9) {
                if (spanIndex == 0) {
                    outRect.set(spacing, spacing, spacing / 2, 0);
                } else {
                    outRect.set(spacing / 2, spacing, spacing, 0);
                }
            }
        }
    }


}
