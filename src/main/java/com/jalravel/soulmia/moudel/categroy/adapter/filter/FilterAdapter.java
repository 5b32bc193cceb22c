/*
 * Drives the filter panel as a tree of category group, type, type leaf and type item nodes. Each
 * node kind has its own provider built with the detail activity, and only group nodes span the
 * full row. getItemType maps each node's class to the view type its provider answers to.
 */
package com.jalravel.soulmia.moudel.categroy.adapter.filter;

import app.category.node.CategoryGroupNode;
import app.category.node.TypeItemNode;
import app.category.node.TypeLeafNode;
import app.category.node.TypeNode;
import app.category.provider2.CategoryGroupNodeProvider;
import app.category.provider2.TypeItemNodeProvider;
import app.category.provider2.TypeLeafNodeProvider;
import app.category.provider2.TypeNodeProvider;

import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.jalravel.soulmia.moudel.categroy.activity.CategoryDetailActivity;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class FilterAdapter extends BaseNodeAdapter {

    public FilterAdapter(CategoryDetailActivity requireActivity) {
        addFullSpanNodeProvider(new CategoryGroupNodeProvider(requireActivity));
        addNodeProvider(new TypeNodeProvider(requireActivity));
        addNodeProvider(new TypeLeafNodeProvider(requireActivity));
        addNodeProvider(new TypeItemNodeProvider(requireActivity));
    }
    @Override
    public int getItemType(@NotNull List<? extends BaseNode> list, int position) {
        BaseNode node = list.get(position);
        if (node instanceof CategoryGroupNode){
            return 0;
        } else if(node instanceof TypeNode) {
            return 2;
        } else if (node instanceof TypeLeafNode) {
            return 3;
        } else if (node instanceof TypeItemNode) {
            return 4;
        }
        return -1;
    }

}
