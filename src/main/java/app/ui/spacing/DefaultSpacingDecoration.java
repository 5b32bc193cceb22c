/*
 * Supplies per-item offsets for grid and staggered grid lists. The first column gets the full edge
 * gap on its outer side and half the gutter on its inner side, and every other column gets the
 * reverse. The first row also gets an edge gap on top, and each item gets a gutter below.
 * RecyclerView calls getItemOffsets for each child during layout, and lists with another layout
 * manager or no adapter keep the zero offsets set by the base class.
 */
package app.ui.spacing;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.util.DensityUtils;
import app.util2.LocaleUtil;

public class DefaultSpacingDecoration extends RecyclerView.ItemDecoration{

    /**
     * Half of the 12dp gutter, so two neighbouring columns together leave one full gutter; integer
     * division drops a leftover pixel, so 33 px becomes 16.
     */
    public int halfSpacing= DensityUtils.dp2pxInt(12)/2;
    public int bottomSpacing=DensityUtils.dp2pxInt(12);
    public int edgeSpacing=DensityUtils.dp2pxInt(15);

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

                    // Only the first spanCount adapter positions get the top edge gap; with two
                    // spans, positions 0 and 1 get it and position 2 gets 0.
                    boolean isTopItem = position < spanCount;
                    // Any column whose span index is not a multiple of spanCount takes the
                    // right-edge style, with half a gap inside and the edge gap outside.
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
                    // Left and right are swapped when LocaleUtil.isRtlLayout() is true, so the
                    // first span keeps its edge gap on the side where it is drawn; the staggered
                    // branch above does no such swap.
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
            }


        }
    }
}
