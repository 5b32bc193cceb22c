/*
 * Binds and handles clicks for top-level group rows (view type 0, layout item_category_parent).
 * Binding sets the title, and for groups whose first child is a TypeNode or TypeLeafNode it
 * mirrors the expanded state into the row's selected state. A click toggles expansion first and
 * then reports the new state to the activity: TypeNode groups go to setExpandCategories,
 * TypeLeafNode groups to setExpandOthers.
 */
package app.category.provider2;

import android.view.View;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import app.category.node.CategoryGroupNode;
import app.category.node.TypeNode;
import app.category.node.TypeLeafNode;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.moudel.categroy.activity.CategoryDetailActivity;

public class CategoryGroupNodeProvider extends BaseNodeProvider {
    public final CategoryDetailActivity activity;

    public CategoryGroupNodeProvider(CategoryDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemViewType() {
        return 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_category_parent;
    }

    @Override
    public void convert(BaseViewHolder helper, BaseNode data) {
        CategoryGroupNode node = (CategoryGroupNode) data;
        helper.setText(R.id.itemCategoryParent_name, node.getTitle());
        // The class of the first child alone decides the group's kind, and groups of any other row
        // type leave the selected state untouched.
        if (!node.getChildNode().isEmpty() && node.getChildNode().get(0) != null && (node.getChildNode().get(0) instanceof TypeNode
                || node.getChildNode().get(0) instanceof TypeLeafNode)) {
            helper.itemView.setSelected(((CategoryGroupNode) data).isExpanded());
        }
    }

    @Override
    public void onClick(BaseViewHolder helper, View view, BaseNode data, int position) {
        // Toggling runs before isExpanded is read, so the activity receives the state after the
        // click; for example, a group that was collapsed reports true.
        getAdapter().expandOrCollapse(position);
        if (!data.getChildNode().isEmpty() && data.getChildNode().get(0) != null) {
            if (data.getChildNode().get(0) instanceof TypeNode) {
                boolean isExpand = ((CategoryGroupNode) data).isExpanded();
                activity.setExpandCategories(isExpand);
            } else if (data.getChildNode().get(0) instanceof TypeLeafNode) {
                boolean isExpand = ((CategoryGroupNode) data).isExpanded();
                activity.setExpandOthers(isExpand);
            }
        }
    }
}
