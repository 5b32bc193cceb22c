/*
 * Binds and handles clicks for category leaf rows (view type 1). Binding shows cat_name, or the
 * view-all string when view_all is 1, and marks the row checked with a visible arrow when its
 * cat_id equals the node's stored id. A click shows the arrow, passes the node to
 * onCategoryPicked, then rebinds every row so the checks can move.
 */
package app.category.provider2;

import android.view.View;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import app.category.node.CategoryLeafNode;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.model.bean.category.CategoriesTreeResponse;
import com.jalravel.soulmia.moudel.categroy.activity.CategoryDetailActivity;

import java.util.Objects;

public class CategoryLeafNodeProvider extends BaseNodeProvider {
    public final CategoryDetailActivity activity;

    public CategoryLeafNodeProvider(CategoryDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemViewType() {
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_category_grandchild;
    }

    @Override
    public void convert(BaseViewHolder helper, BaseNode data) {
        CategoryLeafNode node = (CategoryLeafNode) data;
        // A failure while reading the name is printed and swallowed, which leaves the text from
        // the previous bind; the check state below is still set.
        try {
            CategoriesTreeResponse.ChildrenBean bean = node.bean;
            String name = bean.cat_name;
            if (bean.view_all == 1) {
                name = activity.getString(R.string.text_view_all);
            }
            helper.setText(R.id.itemCategoryParent_name, name);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Objects.equals counts two nulls as equal, so a row with no cat_id is checked when no id
        // is stored.
        boolean isChecked = Objects.equals(node.bean.cat_id, node.catId);
        helper.findView(R.id.itemCategoryParent_name).setSelected(isChecked);
        helper.findView(R.id.category_node_arrow).setVisibility(isChecked ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(BaseViewHolder helper, View view, BaseNode data, int position) {
        CategoryLeafNode node = (CategoryLeafNode) data;
        helper.findView(R.id.category_node_arrow).setVisibility(View.VISIBLE);
        activity.onCategoryPicked(node);
        // Rebinding all rows makes convert recompute each row's check from its own node's catId.
        getAdapter().notifyDataSetChanged();
    }
}
