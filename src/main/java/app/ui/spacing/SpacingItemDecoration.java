/*
 * Spaces items in grid, staggered grid and linear lists, using gap sizes given in dp at
 * construction. Grid and staggered grid items get the same column, top-row and bottom offsets as a
 * two-column layout would need. Linear lists get only horizontal offsets, with an edge gap at the
 * first and last item. The layout manager checks run from most to least specific, because
 * GridLayoutManager extends LinearLayoutManager and would otherwise take the linear branch.
 */
package app.ui.spacing;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.util.DensityUtils;
import app.util2.LocaleUtil;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration{

    public int halfSpacing;
    public int bottomSpacing;
    public int edgeSpacing;

    /**
     * halfSpacing is derived from the bottom gap, not the edge gap: if 12dp maps to 24 px, then
     * with (15, 12) the bottom gap is 24 and half is 12.
     */
    public SpacingItemDecoration(int edgeSpacingDp, int bottomSpacingDp) {
        super();
        this.edgeSpacing = DensityUtils.dp2pxInt(edgeSpacingDp);
        this.bottomSpacing = DensityUtils.dp2pxInt(bottomSpacingDp);
        this.halfSpacing = DensityUtils.dp2pxInt(bottomSpacingDp)/2;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();

        if (parent.getAdapter() != null) {
            int position = parent.getChildAdapterPosition(view);

            if (layoutManager instanceof StaggeredGridLayoutManager) {
                //瀑布流
                StaggeredGridLayoutManager gridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                int spanCount = gridLayoutManager.getSpanCount();

                ViewGroup.LayoutParams params = view.getLayoutParams();
                if (params instanceof StaggeredGridLayoutManager.LayoutParams) {

                    int spanIndex = ((StaggeredGridLayoutManager.LayoutParams) params).getSpanIndex();

                    boolean isTopItem = position < spanCount;
                    // A staggered item's spanIndex is the column it was placed in, so the modulo
                    // test picks out the first column; any other column takes the right-edge
                    // style.
                    if (spanIndex % spanCount == 0) {
                        //左侧第一个item
                        outRect.set(edgeSpacing, isTopItem ? edgeSpacing : 0, halfSpacing, bottomSpacing);

                    } else {
                        //其他列的 item
                        outRect.set(halfSpacing, isTopItem ? edgeSpacing : 0, edgeSpacing, bottomSpacing);
                    }

                }
            }else if (layoutManager instanceof GridLayoutManager) {
                //网格布局
                GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
                int spanCount = gridLayoutManager.getSpanCount();

                ViewGroup.LayoutParams params = view.getLayoutParams();
                if (params instanceof GridLayoutManager.LayoutParams) {

                    int spanIndex = ((GridLayoutManager.LayoutParams) params).getSpanIndex();

                    boolean isTopItem = position < spanCount;
                    if (spanIndex % spanCount == 0) {
                        //左侧第一个item
                        outRect.set(LocaleUtil.isRtlLayout()?halfSpacing:edgeSpacing, isTopItem ? edgeSpacing : 0,
                                LocaleUtil.isRtlLayout()?edgeSpacing:halfSpacing, bottomSpacing);

                    } else {
                        //其他列的 item
                        outRect.set(LocaleUtil.isRtlLayout()?edgeSpacing:halfSpacing, isTopItem ? edgeSpacing : 0,
                                LocaleUtil.isRtlLayout()?halfSpacing:edgeSpacing, bottomSpacing);
                    }

                }

            }else if (layoutManager instanceof LinearLayoutManager) {
                //线性布局
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;

                // Only left and right are assigned in this branch; top and bottom keep the zeros
                // the base method set, and the list's orientation is not consulted.
                int size = linearLayoutManager.getItemCount();

                // In RTL the first item sits at the right edge, so its edge gap moves to
                // outRect.right and the last item's edge gap moves to outRect.left.
                if (LocaleUtil.isRtlLayout()) {
                    if (position == 0) {
                        outRect.right = edgeSpacing;
                        outRect.left = halfSpacing;
                    }else {
                        if (position == size-1) {
                            outRect.left = edgeSpacing;
                            outRect.right = halfSpacing;
                        }else {
                            outRect.left = outRect.right = halfSpacing;
                        }
                    }
                }else {
                    // Position 0 is tested before the last position, so a single-item list gets
                    // the edge gap at the start and half a gap at the end; with five items,
                    // positions 1 to 3 get half a gap on both sides.
                    if (position == 0) {
                        outRect.left = edgeSpacing;
                        outRect.right = halfSpacing;
                    }else {
                        if (position == size-1) {
                            outRect.right = edgeSpacing;
                            outRect.left = halfSpacing;
                        }else {
                            outRect.right = outRect.left = halfSpacing;
                        }
                    }
                }
            }


        }
    }


}
