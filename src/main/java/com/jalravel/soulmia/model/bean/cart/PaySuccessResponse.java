/*
 * Holds the result of a successful payment: order_id, order_amount, a total goods_number, and a
 * goods_list whose entries each repeat the order_id.
 */
package com.jalravel.soulmia.model.bean.cart;

import com.jalravel.soulmia.remote.config.base.NetBaseBean;

import java.util.List;

public class PaySuccessResponse extends NetBaseBean {
    public List<GoodsListBean> goods_list;
    public int goods_number;
    public double order_amount;
    public String order_id;

    @Override
    public String toString() {
        return "PaySuccessResponse{" +
                "goods_list=" + goods_list +
                ", goods_number=" + goods_number +
                ", order_amount=" + order_amount +
                ", order_id='" + order_id + '\'' +
                '}';
    }

    /**
     * Declares no toString, so each entry of goods_list prints in Object's default
     * class-name-and-hash form inside the outer toString.
     */
    public static class GoodsListBean {


        public String goods_id;
        public int goods_number;
        public String goods_sn;
        public String order_id;
    }
}
