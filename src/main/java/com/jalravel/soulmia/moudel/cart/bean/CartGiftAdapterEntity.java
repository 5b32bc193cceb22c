/*
 * Wraps one row of the cart gift adapter, where type 1 is a group title and type 2 a gift product,
 * and value holds the matching bean.
 */
package com.jalravel.soulmia.moudel.cart.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class CartGiftAdapterEntity<T> implements MultiItemEntity {
    public static final int
            ITEM_GIFT_TITLE = 1,
            ITEM_GIFT_GOODS = 2;

    public int type;
    public T value;
    public boolean isDeleteStatue = false;

    /**
     * Leaves type at 0, which matches neither row type until it is assigned.
     */
    public CartGiftAdapterEntity() {
    }

    @Override
    public int getItemType() {
        return type;
    }

    public CartGiftAdapterEntity(int type, T value) {
        this.type = type;
        this.value = value;
    }
}
