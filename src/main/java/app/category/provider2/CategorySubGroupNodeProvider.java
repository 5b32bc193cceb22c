/*
 * Binds and handles clicks for middle-level group rows with layout item_category_node. Binding
 * sets the title and shows the arrow only when the node has children, pointing down when expanded
 * and up when collapsed. A click collapses an open group or expands a closed one through the
 * adapter.
 */
package app.category.provider2;

import android.view.View;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import app.category.node.CategorySubGroupNode;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.moudel.categroy.activity.CategoryDetailActivity;

public class CategorySubGroupNodeProvider extends BaseNodeProvider {

    public CategorySubGroupNodeProvider(CategoryDetailActivity activity) {

    }

    @Override
    public int getItemViewType() {
        return 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_category_node;
    }

    @Override
    public void convert(BaseViewHolder helper, BaseNode data) {
        CategorySubGroupNode node = (CategorySubGroupNode) data;
        helper.setText(R.id.itemCategoryParent_name, node.getTitle());
        // Null and empty child lists both hide the arrow, so a group without children shows no
        // expand cue.
        if (node.getChildNode() != null && node.getChildNode().size() > 0) {
            helper.setGone(R.id.category_node_arrow, false);
            helper.setImageResource(R.id.category_node_arrow,
                    (node.isExpanded()) ? R.drawable.icon_arrow_down : R.drawable.icon_arrow_up);
        } else {
            helper.setGone(R.id.category_node_arrow, true);
        }
    }

    @Override
    public void onClick(BaseViewHolder helper, View view, BaseNode data, int position) {
        CategorySubGroupNode node = (CategorySubGroupNode) data;
        // The state read before the adapter call picks the action, and the adapter then updates
        // the node's expanded flag itself.
        if (node.isExpanded()) {
            getAdapter().collapse(position);
        } else {
            // 分类展开时，收起已展开的其它选项
            getAdapter().expandAndCollapseOther(position);
        }
    }
}
