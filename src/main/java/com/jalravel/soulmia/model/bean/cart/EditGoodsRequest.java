/*
 * Request body carrying a list of cart line edits, each naming a cart_id with its new goods_number
 * and is_select values.
 */
package com.jalravel.soulmia.model.bean.cart;

import com.jalravel.soulmia.remote.config.base.NetBaseBean;

import java.util.List;

/**
 * 修改商品Bean实体
 */
public class EditGoodsRequest extends NetBaseBean {

    public List<EditGoods> goods_detail;

    public static class EditGoods extends NetBaseBean{
        public String cart_id;
        public int goods_number;
        public int is_select;

    /**
     * Leaves cart_id null and both ints at 0 until the fields are assigned.
     */
    public EditGoods() {
    }

    public EditGoods(String cart_id, int goods_number, int is_select) {
        this.cart_id = cart_id;
        this.goods_number = goods_number;
        this.is_select = is_select;
    }
    }
}
