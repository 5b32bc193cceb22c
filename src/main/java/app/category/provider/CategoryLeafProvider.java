/*
 * Renders leaf rows of a category tree in a node adapter for the cart add-item activity, and
 * handles clicks on them. Each row shows its category name, or a localized label for view-all
 * entries, and is marked selected when its category id equals the node's stored catId. A click
 * hands the node to the activity and refreshes the whole list.
 */
package app.category.provider;

import android.view.View;

import app.category.tree.CategoryLeafNode;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.model.bean.category.CategoriesTreeResponse;
import com.jalravel.soulmia.moudel.cart.activity.CartAddItemActivity;

import java.util.Objects;

public class CategoryLeafProvider extends BaseNodeProvider {

    public final CartAddItemActivity activity;

    public CategoryLeafProvider(CartAddItemActivity activity) {
        this.activity = activity;
    }

    /**
     * View type 1 pairs this provider with leaf nodes; CategoryParentProvider uses 0.
     */
    @Override
    public int getItemViewType() {
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_node_three;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, BaseNode baseNode) {
        CategoryLeafNode childNode = (CategoryLeafNode) baseNode;
        // An exception thrown while reading the bean for the label is printed and ignored.
        try {
            CategoriesTreeResponse.ChildrenBean bean = childNode.bean;
            baseViewHolder.setText(R.id.tv_node, bean.view_all == 1 ? activity.getString(R.string.allMatch) : bean.cat_name);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 当前节点是否为选中的分类
        boolean isSelect = Objects.equals(childNode.bean.cat_id, childNode.catId);
        baseViewHolder.findView(R.id.tv_node).setSelected(isSelect);
        // 选中时显示标识
        baseViewHolder.findView(R.id.iv_arrow).setVisibility(!isSelect ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(BaseViewHolder helper, View view, BaseNode data, int position) {
        CategoryLeafNode bean = (CategoryLeafNode) data;
        helper.findView(R.id.iv_arrow).setVisibility(View.VISIBLE);
        // 通知Activity当前选中的节点
        activity.onCategoryChosen(bean);
        // A full refresh makes convert run again for every row, so the selection marks are
        // recomputed.
        getAdapter().notifyDataSetChanged();
    }
}
