/*
 * Draws single-color dividers between RecyclerView items. getItemOffsets reserves divider space
 * below each item in vertical mode, or to its right in horizontal mode, except at the last adapter
 * position. onDrawOver then paints the drawable into that space for the attached children, so
 * dividers land on top of item content. orientation is compared with RecyclerView.VERTICAL, and
 * any other value is treated as horizontal. The divider's thickness is its intrinsic size when
 * that is positive, otherwise dividerSize.
 */
package app.ui.decor;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.recyclerview.widget.RecyclerView;

import app.logger.KLog;
import app.util.ResourceUtils;

public class DividerDecoration extends RecyclerView.ItemDecoration {

    public int dividerSize;
    public Drawable divider;
    public int orientation;

    //-1: ALL, else position to skip add divider
    public int skipIndex = -1;

    public DividerDecoration(@ColorRes int dividerColor, int dividerSize, final int orientation) {
        // The color resource is resolved once here. A ColorDrawable reports no intrinsic size, so
        // dividerSize sets the thickness unless divider is replaced.
        divider = new ColorDrawable(ResourceUtils.getColor2(dividerColor));
        this.orientation = orientation;
        this.dividerSize = dividerSize;
    }

    /**
     * Paints a strip the parent's height minus its vertical padding, just right of each attached
     * child's right margin, the last child included.
     */
    public void drawHorizontal(Canvas c, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();
            final int left = child.getRight() + params.rightMargin;
            int width = divider.getIntrinsicWidth();
            if (width <= 0) {
                width = dividerSize;
            }
            final int right = left + width;
            KLog.debug("LockCart>>>>left="+left+",top="+top+",right="+right+",bottom="+bottom);
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    /**
     * Paints a strip the parent's width minus its horizontal padding below each attached child
     * except the last and skipIndex; e.g. child bottom 200, bottomMargin 8 and dividerSize 2 give
     * bounds from 208 to 210.
     */
    public void drawVertical(Canvas c, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount - 1; i++) {
            if (i != skipIndex) {
                final View child = parent.getChildAt(i);
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                        .getLayoutParams();
                final int top = child.getBottom() + params.bottomMargin;
                int height = divider.getIntrinsicHeight();
                if (height <= 0) {
                    height = dividerSize;
                }
                final int bottom = top + height;
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        // Counts items from the layout state, whereas the spacing decorations ask the adapter.
        final int childCount = state.getItemCount();
        final int pos = parent.getChildAdapterPosition(view);

        if (orientation == RecyclerView.VERTICAL) {
            int height = divider.getIntrinsicHeight();
            // Every position below childCount - 1 gets divider space; with 5 adapter items,
            // positions 0 to 3 get dividerSize and position 4 gets 0.
            if (pos < childCount - 1) {
                if (height <= 0) {
                    height = dividerSize;
                }
            } else {
                height = 0;
            }
            outRect.set(0, 0, 0, height);
        } else { //HORIZONTAL
            int width = divider.getIntrinsicWidth();
            if (pos < childCount - 1) {
                if (width <= 0) {
                    width = dividerSize;
                }
            } else {
                width = 0;
            }
            outRect.set(0, 0, width, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }


    /**
     * Drawing happens here rather than in onDraw so dividers are painted after, and over, the
     * children.
     */
    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (orientation == RecyclerView.VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }
}
