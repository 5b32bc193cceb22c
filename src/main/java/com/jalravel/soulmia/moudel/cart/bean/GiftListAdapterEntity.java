/*
 * Wraps one gift-picker row, where type selects title, goods or divider. GroupType defaults to 2,
 * the middle-of-card styling in GiftListAdapter.
 */
package com.jalravel.soulmia.moudel.cart.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class GiftListAdapterEntity<T> implements MultiItemEntity {
    public static final int ITEM_GIFT_LIST_TITLE = 1,
                            ITEM_GIFT_LIST_GOODS = 2,
                            ITEM_GIFT_LIST_DIVIDE = 3;
    public T value;
    public int type;//使用多类型
    public int level;
    public int GroupType = 2;


    public GiftListAdapterEntity() {

    }

    @Override
    public int getItemType() {
        return type;
    }
}
