/*
 * Response bean for one order's detail: status, times, payment, money amounts, address, goods
 * lines and analytics. Most amounts come in pairs, a plain value and one with a _usd suffix, all
 * kept as strings; tax, insure_fee and market_saving have no pair. Its nested AddressBean and
 * GoodsListBean are separate classes from the same-named ones in MyAddressesResponse and
 * MyOrdersResponse.
 */
package com.jalravel.soulmia.model.bean.user;

import com.jalravel.soulmia.remote.config.base.NetBaseBean;

import java.util.List;

public class OrderDetailResponse extends NetBaseBean {

    public int order_id;
    public String order_sn;
    public int order_status;
    public String order_status_name;
    public int add_time;
    public int pay_expire_time;
    public String pay_url;
    public String payment_method;
    public String pay_name;
    public String coupon_saving;
    public String coupon_saving_usd;
    public String market_saving;
    public int goods_number;
    /**
     * As in MyOrdersBean, order_amount is a String and goods_number above is an int.
     */
    public String order_amount;
    public String order_amount_usd;
    public String subtotal;
    public String subtotal_usd;
    public String shipping_fee;
    public String shipping_fee_usd;
    public String shipping_name;
    public String insure_fee;
    public String tax;
    public AddressBean address;
    public List<GoodsListBean> goods_list;
    public AnalyticsBean analytics;
    //优惠券
    public String promotion_code;  //优惠券优惠码

    public String order_type;



    // ----------内部类---------------
    public static class AddressBean extends NetBaseBean {

        /**
         * One consignee string replaces the firstname and lastname split used by the address-list
         * beans.
         */
        public String consignee;
        public String address;
        public String tel;
        public String zipcode;
        public String vat_prefix;
        public String vat_number;
        public String province;
        public String city;
        public OrderDetailResponse.AddressBean.RegionBean region;

        public static class RegionBean extends NetBaseBean {

            public int region_id;
            public String region_name;
            public String code;
        }
    }

    public static class AnalyticsBean extends NetBaseBean {
        public String is_first_time;
    }

    public static class GoodsListBean extends NetBaseBean {

        public int goods_id;
        public String goods_name;
        public String cat_id;
        public String goods_sn;
        public String goods_type;
        public String goods_attr;
        public String goods_img;
        public String goods_price;
        public String goods_price_usd;
        /**
         * An int here, while the GoodsListBean in MyOrdersResponse keeps goods_number as a String.
         */
        public int goods_number;
        public String goods_color;
        public String goods_size;
        public String item_type;
    }
}
