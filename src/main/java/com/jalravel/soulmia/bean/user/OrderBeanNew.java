/*
 * Holds the response returned after an order is placed through the newer order endpoint. It
 * carries amounts, address, payment and status fields, an extra_data block, the shipment tracking
 * detail and the ordered goods. All fields are public and named after the response keys, so they
 * are filled and read directly. The only derived values are the expiry in milliseconds and the
 * goods getters, which choose between two keys that can hold the same fact.
 */
package com.jalravel.soulmia.bean.user;

import android.text.TextUtils;

import com.jalravel.soulmia.remote.config.base.NetBaseBean;

import java.util.List;

/**
 * 新接口下订单时的反馈信息
 */
public class OrderBeanNew extends NetBaseBean {

    public String total;
    public String subtotal;
    public String shipping_name;
    public String handling_fee;

    public String orderadd_time;
    public String insurance_cost;
    public String coupon_save;
    public String order_sn;
    public String order_date;
    public String order_id;
    public String pay_code;
    public String pay_name;
    public String paydesc;
    public String zip;
    public String phone;
    public String first_name;
    public String last_name;
    public String street;
    public String street_more;
    public String country;
    public String province;
    public String city;
    public String district;
    public int order_status;
    public String order_status_value;
    public int is_split;
    public String split_text;//标记所有子订单中有一个标记的order_remark为"split"时，这个值是true，否则为false.
    public String order_remark;//是否是合单订单，如果是合单返回字符串“combined”，其余状态暂定为字符串“normal”
    public ExtraDataBean extra_data;
    public int expires_time;
    public String wid;//下单时所属国家仓

    public int order_flow_switch;

    public String shipping_cost;
    public String activity_save;//活动优惠
    public String tracking_cost;
    public String add_time;//下订单时间
    public String cod_order_amount;//COD 支付积分数量
    public String cod_discount;//COD 支付时 折扣
    public String cod_fractions_type;//COD 支付时 积分币种
    public String paid_amount;//已支付的金额

    public String point_money;//积分减免

    /**
     * Scales the stored seconds by 1000 in int arithmetic, so a stored 900 returns 900000. The
     * field itself keeps the raw seconds.
     */
    public int getExpires_time() {
        return expires_time * 1000;
    }

    /**
     * Reuses the tracking type from OrderTrackingDetailInfoBean, so order detail and tracking
     * detail share one stage-by-stage shape.
     */
    public OrderTrackingDetailInfoBean.TrackingNewDetailBean shipping;//详情物流信息

    public List<GoodsListBean> goods_list;

    /**
     * One ordered item. Its name, attribute and price can arrive under either of two keys, and the
     * getters below settle which one wins.
     */
    public static class GoodsListBean extends NetBaseBean {

        public String cat_name;
        public String goods_name;
        public String goods_sn;
        public String goods_number;
        public String goods_price;
        public String formated_goods_price;

        public String order_id;


        public String attr;//与goods_attr意义相同
        public String goods_id;
        public String goods_thumb;
        public String is_review;
        public String shop_price;//与goods_price意义相同


        public String warehouse_name;
        public String wid;


        public String goods_attr;

        /**
         * Prefers goods_attr and falls back to attr. It returns "" when both are null or empty, so
         * it never returns null. For example, goods_attr "" with attr "Red/L" gives "Red/L".
         */
        public String getAttr() {
            return !TextUtils.isEmpty(goods_attr) ? goods_attr : !TextUtils.isEmpty(attr) ? attr : "";
        }

        /**
         * Uses the same fallback order for the name: goods_name first, then goods_title, else "".
         */
        public String getGoodsName() {
            return !TextUtils.isEmpty(goods_name) ? goods_name : !TextUtils.isEmpty(goods_title) ? goods_title : "";
        }

        /**
         * Returns the price as text: goods_price first, then shop_price, else "".
         */
        public String getPrice() {
            return !TextUtils.isEmpty(goods_price) ? goods_price : !TextUtils.isEmpty(shop_price) ? shop_price : "";
        }

        public String goods_title;
    }


    /**
     * Payment extras sent back with the order; new_order_amount is kept next to order_amount as a
     * separate value.
     */
    public static class ExtraDataBean extends NetBaseBean {
        public String order_shipping;
        public String order_amount;
        public String coupon;
        //第三方支付成功后返回url
        public String url;
        public String method;
        public String data;
        public String new_order_amount;
    }
}
