/*
 * Wraps one cart list row for the multi-type adapter, carrying its row type, payload, grouped-card
 * position, delete flag and checkbox state. getItemType returns type, which the list builder sets
 * to one of the constants 0 to 9.
 */
package com.jalravel.soulmia.moudel.cart.bean;

import android.widget.Checkable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class CartAdapterEntity<T> implements MultiItemEntity, Checkable {
    public static final int ITEM_MARQUE = 0;//跑马灯
    public static final int ITEM_HEAD_TITLE_GIFT = 1;//购物车赠品头标题
    public static final int ITEM_HEAD_TITLE_MARKET = 2;//购物车爆品头标题
    public static final int ITEM_HEAD_TITLE_NORMAL = 3;//购物车普通品头标题
    public static final int ITEM_HEAD_TITLE_INVALID = 4;//购物车失效商品头标题
    public static final int ITEM_NORMAL_GOODS = 5;//购物车商品
    public static final int ITEM_CART_GIFT_GOODS = 6;//购物车赠品商品
    public static final int ITEM_INVALID_GOODS = 7;//购物车失效商品
    public static final int ITEM_DIVIDE = 8;//购物车份割线
    public static final int EMPTY_CART_VIEW = 9;//空购物车
    @Retention(RetentionPolicy.SOURCE)
    public @interface GroupType {
    }

    public boolean cheked;


    /**
     * GroupType values place a row in a grouped card as top, middle or bottom, or as a single row
     * forming the whole group. New entities default to middle.
     */
    public static final int GROUP_TOP = 1, GROUP_MIDDLE = 2, GROUP_BOTTOM = 3, GROUP_ALL = 4;
    public boolean isEnableChecked = false;//是否可以被选择
    public boolean isDeleteStatue = false;
    public T value;
    public int type;//多类型使用

    public int GroupType = GROUP_MIDDLE;
    /**
     * Only status 1 checks the row; 0 or any other value unchecks it. Like setChecked, this
     * ignores isEnableChecked.
     */
    public void setCheckedState(int status) {
        cheked = status == 1;
    }

    public CartAdapterEntity() {
    }


    @Override
    public int getItemType() {
        return type;
    }

    @Override
    public boolean isChecked() {
        return cheked;
    }

    @Override
    public void setChecked(boolean checked) {
        cheked = checked;
    }

    @Override
    public void toggle() {
        // toggle does nothing while isEnableChecked is false, which is its default.
        if (isEnableChecked) {
            cheked = !cheked;
        }
    }
}
