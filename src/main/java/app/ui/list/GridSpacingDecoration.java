/*
 * Computes the offsets of RecyclerView items in getItemOffsets from the insets rectangle, the
 * spacing value and the edge flags. Positions flagged in fullSpanPositions get -spacing on every
 * side. Otherwise, with includeEdge set, linear lists pick offsets by first, second or last
 * position, and vertical grids pick them by row (first, last or middle) and by column (first, last
 * or inner). Every other case falls back to half of each inset, or to the base decoration when
 * insets is null. The orientation field is rewritten from the layout manager on each edge-aware
 * call.
 */
package app.ui.list;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.fenvatec.library.view.widget.SmartRecyclerView;

/**
 * Grid item decoration for Staggered and Grid recyclerView
 */

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    /**
     * Number of leading adapter positions treated as headers in vertical grids; they get full span
     * in staggered layouts and are left out of the row and column arithmetic.
     */
    public int headerCount;

    /**
     * Per-side gap in pixels; most branches apply half of a side (value >> 1), so two neighbours
     * together add up to one full inset when opposite sides are equal.
     */
    public Rect insets;
    /**
     * Used on outer edges and full-span items: an edge set to -spacing is a negative offset of
     * that many pixels, or zero when spacing is 0.
     */
    public int spacing = 0;
    public boolean includeEdge = false;
    public boolean includeTopEdge = false, includeBottomEdge = false;
    /**
     * Indexed by adapter position; a true entry gives that item -spacing on all four sides.
     */
    public boolean[] fullSpanPositions = null;
    public int orientation = LinearLayoutManager.VERTICAL;

    /**
     * @param includeEdge true for include edge such as margin, false for ignore edge
     */
    public GridSpacingDecoration(boolean includeEdge, int spacing, int insets) {
        this.insets = new Rect(insets, insets, insets, insets);
        this.includeEdge = includeEdge;
        this.spacing = spacing;
    }

    public GridSpacingDecoration(boolean includeEdge, boolean includeTopEdge, int spacing) {
        // The third argument goes into the insets parameter, so here it becomes the uniform inset
        // on all four sides while spacing stays 0.
        this(includeEdge, 0, spacing);
        this.includeTopEdge = includeTopEdge;
    }

    public boolean isLastItem(RecyclerView recyclerView, int position) {
        RecyclerView.Adapter adapter = null;
        if (recyclerView instanceof SmartRecyclerView) {
            adapter = ((SmartRecyclerView) recyclerView).getInternalAdapter();
        } else {
            adapter = recyclerView.getAdapter();
        }
        // With no adapter the comparison is against 0, so only position 0 counts as last.
        return position == (adapter != null ? adapter.getItemCount() - 1 : 0);
    }

    /**
     * Only staggered-grid items change: the item spans every column and loses its horizontal
     * margins, and other layout params are left alone.
     */
    public final void setFullSpan(View v) {
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams sglp = (StaggeredGridLayoutManager.LayoutParams) lp;
            sglp.setFullSpan(true);
            sglp.leftMargin = 0;
            sglp.rightMargin = 0;
            v.setLayoutParams(sglp);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int spanIndex = 0;
        int spanCount = 0;

        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        int position = parent.getChildAdapterPosition(view);

        /* step 1:if fullSpanPositions has values */
        if (fullSpanPositions != null && fullSpanPositions.length > 0 && position < fullSpanPositions.length) {
            if (position < fullSpanPositions.length) {
                for (int i = 0; i < fullSpanPositions.length; i++) {
                    if (i == position && fullSpanPositions[i]) {
                        outRect.set(-spacing, -spacing, -spacing, -spacing);
                        return;
                    }
                }
            }
        } else {
            /* step 2:getItemOffsets of spacingItemDecoration */
            if (includeEdge) {//parameter is true
                if (insets != null) {
                    if (lm instanceof GridLayoutManager) {
                        GridLayoutManager glm = (GridLayoutManager) lm;
                        // The field is overwritten from the manager on each call, so a value
                        // assigned from outside has no lasting effect here.
                        this.orientation = glm.getOrientation();
                        GridLayoutManager.LayoutParams glp = (GridLayoutManager.LayoutParams) view.getLayoutParams();
                        spanCount = glm.getSpanCount();//列数, spans count
                        spanIndex = glp.getSpanIndex();//view在哪一列, view's span index in layout
                    } else if (lm instanceof StaggeredGridLayoutManager) {
                        StaggeredGridLayoutManager sglm = (StaggeredGridLayoutManager) lm;
                        this.orientation = sglm.getOrientation();
                        StaggeredGridLayoutManager.LayoutParams sglp = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
                        spanCount = sglm.getSpanCount();//列数, spans count
                        spanIndex = sglp.getSpanIndex();//view在哪一列, view's span index in layout
                    } else if (lm instanceof LinearLayoutManager) {
                        LinearLayoutManager llm = (LinearLayoutManager) lm;
                        this.orientation = llm.getOrientation();
                        // Vertical lists: sides are always -spacing; the first item gets the full
                        // top inset (or -spacing with includeTopEdge), the last item gets -spacing
                        // at the bottom, and items in between get half insets.
                        if (orientation == LinearLayoutManager.VERTICAL) {
                            if (isLastItem(parent, position)) {
                                if (position == 0) {
                                    outRect.set(-spacing, includeTopEdge ? -spacing : insets.top, -spacing, -spacing);
                                } else {
                                    outRect.set(-spacing, insets.top >> 1, -spacing, -spacing);
                                }
                            } else {
                                if (position == 0) {
                                    outRect.set(-spacing, includeTopEdge ? -spacing : insets.top, -spacing, includeBottomEdge ? -spacing : insets.bottom >> 1);
                                } else if (position == 1) {
                                    outRect.set(-spacing, includeBottomEdge ? -spacing : insets.top, -spacing, insets.bottom >> 1);
                                } else {
                                    outRect.set(-spacing, insets.top >> 1, -spacing, insets.bottom >> 1);
                                }
                            }
                        } else {
                            // Horizontal lists apply the same scheme to the left and right edges,
                            // with top and bottom at -spacing.
                            if (isLastItem(parent, position)) {
                                if (position == 0) {
                                    outRect.set(includeTopEdge ? -spacing : insets.left, -spacing, -spacing, -spacing);
                                } else {
                                    outRect.set(insets.left, -spacing, -spacing, -spacing);
                                }
                            } else {
                                if (position == 0) {
                                    outRect.set(includeTopEdge ? -spacing : insets.left, -spacing, includeBottomEdge ? -spacing : insets.right >> 1, -spacing);
                                } else if (position == 1) {
                                    outRect.set(includeBottomEdge ? -spacing : insets.left, -spacing, insets.right >> 1, -spacing);
                                } else {
                                    outRect.set(includeTopEdge ? -spacing : insets.left >> 1, -spacing, insets.right >> 1, -spacing);
                                }
                            }
                        }
                        // Linear lists return here and never reach the grid arithmetic below.
                        return;
                    } else {
                        // Any other layout manager fails at runtime once includeEdge is set and
                        // insets exist.
                        throw new RuntimeException("Unsupported LayoutManager used. Valid ones are LinearLayoutManager, GridLayoutManager and StaggeredGridLayoutManager");
                    }

                    // Only vertical grids are handled; horizontal grids drop to the half-inset
                    // fallback at the end.
                    if (orientation == LinearLayoutManager.VERTICAL) {
                        if (position < headerCount) {
                            // Header items return without setting outRect, so they keep the
                            // offsets RecyclerView passed in.
                            setFullSpan(view);
                            return;
                        }

                        int adjPos = position - headerCount;
                        int total = spanCount;

                        // adjPos below spanCount means the first row after the headers: the outer
                        // column edge gets -spacing and the top gets the full inset unless
                        // includeTopEdge.
                        if (adjPos < total) {
                            if (spanIndex == 0) {//列数为0, first column
                                outRect.set(-spacing, includeTopEdge ? -spacing : insets.top, insets.right >> 1, insets.bottom >> 1);
                            } else if (spanCount - 1 == spanIndex) { //最后一列, last column
                                outRect.set(insets.left >> 1, includeTopEdge ? -spacing : insets.top, -spacing, insets.bottom >> 1);
                            } else {
                                outRect.set(insets.left >> 1, includeTopEdge ? -spacing : insets.top, insets.right >> 1, insets.bottom >> 1);
                            }
                        } else {
                            int otherRemain = parent.getAdapter().getItemCount() - headerCount;
                            if (otherRemain <= 0) {
                                return;
                            }

                            // itemCount is the number of grid rows, rounded up: 7 items in 3
                            // columns give 7/3 + 1 = 3.
                            int itemCount = otherRemain / spanCount + (otherRemain % spanCount > 0 ? 1 : 0);
                            // Making adjPos one-based lets the same rounded-up division yield this
                            // item's row: position 6 gives 7/3 + 1 = 3, the last row, while
                            // position 5 gives 6/3 = 2, a middle row.
                            adjPos += 1;
                            if (itemCount == adjPos / spanCount + (adjPos % spanCount > 0 ? 1 : 0)) { //最后一行, last row
                                if (spanIndex == 0) {//first column
                                    // Last-row items get -spacing at the bottom and half insets
                                    // toward their neighbours.
                                    outRect.set(-spacing, (insets.top >> 1), insets.right >> 1, -spacing);
                                } else if (spanCount - 1 == spanIndex) { //最后一列
                                    outRect.set(insets.left >> 1, insets.top >> 1, -spacing, -spacing);
                                } else {
                                    outRect.set(insets.left >> 1, insets.top >> 1, insets.right >> 1, -spacing);
                                }
                            } else {
                                if (itemCount == 2) {
                                    if (spanIndex == 0) {
                                        outRect.set(-spacing, includeBottomEdge ? -spacing : insets.top >> 1, insets.right >> 1, insets.bottom >> 1);
                                    } else if (spanCount - 1 == spanIndex) { //最后一列
                                        outRect.set(insets.left >> 1, includeBottomEdge ? -spacing : insets.top >> 1, -spacing, insets.bottom >> 1);
                                    } else {
                                        outRect.set(insets.left >> 1, includeBottomEdge ? -spacing : insets.top >> 1, insets.right >> 1, insets.bottom >> 1);
                                    }
                                } else {
                                    // Middle rows get half insets on inner sides and -spacing on
                                    // the outer column edge.
                                    if (spanIndex == 0) {//first column
                                        outRect.set(-spacing, insets.top >> 1, insets.right >> 1, insets.bottom >> 1);
                                    } else if (spanCount - 1 == spanIndex) { //最后一列
                                        outRect.set(insets.left >> 1, insets.top >> 1, -spacing, insets.bottom >> 1);
                                    } else {
                                        outRect.set(insets.left >> 1, insets.top >> 1, insets.right >> 1, insets.bottom >> 1);
                                    }
                                }
                            }
                        }
                        return;
                    }
                }
            }
        }

        // Reached with includeEdge off, for horizontal grids, and for positions inside
        // fullSpanPositions whose flag is false: half of each inset on every side.
        if (insets != null) {
            outRect.set(insets.left >> 1, insets.top >> 1, insets.right >> 1, insets.bottom >> 1);
        } else {
            // Without insets the base decoration's offsets apply.
            super.getItemOffsets(outRect, view, parent, state);
        }
    }
}
