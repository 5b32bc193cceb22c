/*
 * Tree adapter for the category picker: parent nodes get a full-span provider and leaf nodes a
 * normal one, both built with the CartAddItemActivity.
 */
package com.jalravel.soulmia.moudel.cart.adapter;

import app.category.provider.CategoryLeafProvider;
import app.category.provider.CategoryParentProvider;
import app.category.tree.CategoryLeafNode;
import app.category.tree.CategoryParentNode;

import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.jalravel.soulmia.moudel.cart.activity.CartAddItemActivity;

import java.util.List;

public class CartCategoryPopSelectAdapter extends BaseNodeAdapter {

    public CartCategoryPopSelectAdapter(CartAddItemActivity addPresenter){
        addFullSpanNodeProvider(new CategoryParentProvider(addPresenter));
        addNodeProvider(new CategoryLeafProvider(addPresenter));
    }

    @Override
    public int getItemType(List<? extends BaseNode> list, int i) {
        BaseNode item = list.get(i);
        if (item instanceof CategoryParentNode) {
            return 0;
        }else if (item instanceof CategoryLeafNode) {
            return 1;
        }
        return -1;
    }
}
