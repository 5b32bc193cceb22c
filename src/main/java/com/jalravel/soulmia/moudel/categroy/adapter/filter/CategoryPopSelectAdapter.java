/*
 * Drives the category picker as a tree. Sub-group nodes take a full row and leaf nodes use normal
 * cells, and both providers receive the detail activity. getItemType tells the base adapter which
 * provider draws each node by mapping its class to a view type.
 */
package com.jalravel.soulmia.moudel.categroy.adapter.filter;

import app.category.node.CategoryLeafNode;
import app.category.node.CategorySubGroupNode;
import app.category.provider2.CategoryLeafNodeProvider;
import app.category.provider2.CategorySubGroupNodeProvider;

import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.jalravel.soulmia.moudel.categroy.activity.CategoryDetailActivity;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class CategoryPopSelectAdapter extends BaseNodeAdapter {

    public CategoryPopSelectAdapter(CategoryDetailActivity activity) {
        addFullSpanNodeProvider(new CategorySubGroupNodeProvider(activity));
        addNodeProvider(new CategoryLeafNodeProvider(activity));
    }

    @Override
    public int getItemType(@NotNull List<? extends BaseNode> list, int position) {
        BaseNode node = list.get(position);
        if (node instanceof CategorySubGroupNode){
            return 0;
        } else if(node instanceof CategoryLeafNode) {
            return 1;
        }
        return -1;
    }

}
