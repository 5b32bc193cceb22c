/*
 * Renders and toggles parent rows of a category tree. Each row shows its title and, only when it
 * has children, an arrow that points down when expanded and right when collapsed. A click
 * collapses an open row, or expands a closed one and collapses the others.
 */
package app.category.provider;

import android.view.View;

import app.category.tree.CategoryParentNode;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.moudel.cart.activity.CartAddItemActivity;

public class CategoryParentProvider extends BaseNodeProvider {

    /**
     * The activity argument is accepted but not stored.
     */
    public CategoryParentProvider(CartAddItemActivity activity) {
    }


    @Override
    public int getItemViewType() {
        return 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_node_two;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, BaseNode baseNode) {
        CategoryParentNode childNode = (CategoryParentNode) baseNode;
        baseViewHolder.setText(R.id.tv_node, childNode.getTitle());
        // A null or empty child list hides the arrow and returns before any icon is chosen.
        if (childNode.getChildNode() == null || childNode.getChildNode().size() <= 0) {
            baseViewHolder.setGone(R.id.iv_arrow, true);
            return;
        }
        baseViewHolder.setGone(R.id.iv_arrow, false);
        // The icon reflects the expand state held by the node at bind time.
        baseViewHolder.setImageResource(R.id.iv_arrow,
                childNode.isExpanded() ? R.drawable.ic_arrow_down : R.drawable.ic_arrow_right);
    }

    @Override
    public void onClick(BaseViewHolder baseViewHolder, View view, BaseNode baseNode, int position) {
        CategoryParentNode childNode = (CategoryParentNode) baseNode;
        if (childNode.isExpanded()) {
            getAdapter().collapse(position);
        }else {
            getAdapter().expandAndCollapseOther(position);
        }
    }
}
