/*
 * Binds and handles clicks for multi-select filter rows (view type 4, layout item_category_child).
 * Binding shows the name and marks the label selected when selected is 1. A click flips selected
 * on the node, updates the label immediately, asks the activity to apply the current filters, then
 * rebinds every row.
 */
package app.category.provider2;

import android.view.View;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import app.category.node.TypeItemNode;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.moudel.categroy.activity.CategoryDetailActivity;

public class TypeItemNodeProvider extends BaseNodeProvider {
    public final CategoryDetailActivity activity;

    public TypeItemNodeProvider(CategoryDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemViewType() {
        return 4;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_category_child;
    }

    @Override
    public void convert(BaseViewHolder helper, BaseNode data) {
        TypeItemNode entity = (TypeItemNode) data;
        helper.setText(R.id.itemCategoryChild_name, entity.name);
        helper.findView(R.id.itemCategoryChild_label).setSelected(entity.selected == 1);

    }

    @Override
    public void onClick(BaseViewHolder helper, View view, BaseNode data, int position) {
        TypeItemNode entity = (TypeItemNode) data;
        // Any value other than 1 counts as unselected and becomes 1; for example, 0 or 2 becomes
        // 1, while 1 becomes 0.
        entity.selected = (entity.selected == 1) ? 0 : 1;
        helper.findView(R.id.itemCategoryChild_label).setSelected(entity.selected == 1);
        activity.applySelectedFilters();
        getAdapter().notifyDataSetChanged();
    }
}
