/*
 * Binds and handles clicks for filter leaf rows (view type 3, layout item_category_leaf). Binding
 * shows the name and marks itemCategoryLeaf_isEmpty selected when selected is 1. A click toggles
 * the node's flag, refreshes that marker, calls applySelectedFilters on the activity and rebinds
 * the list.
 */
package app.category.provider2;

import android.view.View;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import app.category.node.TypeLeafNode;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.moudel.categroy.activity.CategoryDetailActivity;

public class TypeLeafNodeProvider extends BaseNodeProvider {
    public final CategoryDetailActivity activity;

    public TypeLeafNodeProvider(CategoryDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemViewType() {
        return 3;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_category_leaf;
    }

    @Override
    public void convert(BaseViewHolder helper, BaseNode data) {
        TypeLeafNode entity = (TypeLeafNode) data;
        helper.setText(R.id.itemCategoryLeaf_name, entity.name);
        helper.findView(R.id.itemCategoryLeaf_isEmpty).setSelected(entity.selected == 1);

    }

    @Override
    public void onClick(BaseViewHolder helper, View view, BaseNode data, int position) {
        TypeLeafNode entity = (TypeLeafNode) data;
        // Only a value of exactly 1 turns into 0; every other value, such as 0 or 3, becomes 1.
        entity.selected = entity.selected == 1 ? 0 : 1;
        // Setting the marker directly shows the change on the tapped row before
        // notifyDataSetChanged rebinds it.
        helper.findView(R.id.itemCategoryLeaf_isEmpty).setSelected(entity.selected == 1);
        activity.applySelectedFilters();
        getAdapter().notifyDataSetChanged();
    }
}
