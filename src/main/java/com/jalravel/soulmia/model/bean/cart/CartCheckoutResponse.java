/*
 * Holds checkout data as nested beans: totals, the delivery address with its region, the chosen
 * shipping option, alternative shipping options and the goods list, plus analytics and an
 * insurance fee. Every class extends NetBaseBean and exposes plain public fields with no logic.
 * The only behavior is the toString overrides, which build readable dumps by string concatenation
 * and call the nested beans' toString in turn. Amounts are mostly strings, so callers must parse
 * them before doing arithmetic.
 */
package com.jalravel.soulmia.model.bean.cart;

import com.jalravel.soulmia.remote.config.base.NetBaseBean;

import java.util.List;

public class CartCheckoutResponse extends NetBaseBean {

    public AnalyticsBean analytics;
    public TotalBean total;
    /**
     * insure_fee is a string and is_insure_fee an int; neither appears in toString.
     */
    public String insure_fee;
    public int is_insure_fee;
    public ConsigneeBean consignee;
    public ShippingBean shipping;
    /**
     * ext_shipping holds ExtShippingBean items, which differ from shipping's ShippingBean: there
     * ship_price is a String, and each item carries an isSelect flag.
     */
    public List<ExtShippingBean> ext_shipping;
    /**
     * This GoodsListBean is the nested class below, distinct from the same-named classes in
     * CartManZengGiftResponse and CartsResponse, so references from other files should qualify it
     * with the outer class.
     */
    public List<GoodsListBean> goods_list;

    @Override
    public String toString() {
        return "CartCheckoutResponse{" +
                "total=" + total +
                ", consignee=" + consignee +
                ", shipping=" + shipping +
                ", goods_list=" + goods_list +
                '}';
    }

    /**
     * is_first_time is a string, not a boolean, so checks on it must compare text.
     */
    public static class AnalyticsBean extends NetBaseBean {

        public String order_type;
        public String is_first_time;
    }

    /**
     * Money fields here are strings; only real_goods_count is numeric.
     */
    public static class TotalBean extends NetBaseBean {

        public int real_goods_count;
        public String subtotal_yuan;
        public String shipping_fee;
        public String tax;
        public String saving;
        public String market_saving;
        public String amount_formated;
        public String shipping_fee_add;
        public String pcode_msg;

        @Override
        public String toString() {
            return "TotalBean{" +
                    "real_goods_count=" + real_goods_count +
                    ", subtotal_yuan='" + subtotal_yuan + '\'' +
                    ", shipping_fee='" + shipping_fee + '\'' +
                    ", tax='" + tax + '\'' +
                    ", saving='" + saving + '\'' +
                    ", market_saving='" + market_saving + '\'' +
                    ", amount_formated='" + amount_formated + '\'' +
                    ", shipping_fee_add='" + shipping_fee_add + '\'' +
                    '}';
        }
    }

    /**
     * Address fields are all strings, including user_id and zipcode; is_default and is_select are
     * ints, and region nests a RegionBean.
     */
    public static class ConsigneeBean extends NetBaseBean {

        public String address_id;
        public String user_id;
        public String firstname;
        public String lastname;
        public String email;
        public String country;
        public String country_str;
        public String province;
        public String city;
        public String addressline1;
        public String addressline2;
        public String zipcode;
        public String tel;
        public int is_default;
        public int is_select;
        public String id_card;
        public RegionBean region;

        @Override
        public String toString() {
            return "ConsigneeBean{" +
                    "address_id='" + address_id + '\'' +
                    ", user_id='" + user_id + '\'' +
                    ", firstname='" + firstname + '\'' +
                    ", lastname='" + lastname + '\'' +
                    ", email='" + email + '\'' +
                    ", country='" + country + '\'' +
                    ", country_str='" + country_str + '\'' +
                    ", province='" + province + '\'' +
                    ", city='" + city + '\'' +
                    ", addressline1='" + addressline1 + '\'' +
                    ", addressline2='" + addressline2 + '\'' +
                    ", zipcode='" + zipcode + '\'' +
                    ", tel='" + tel + '\'' +
                    ", is_default=" + is_default +
                    ", is_select=" + is_select +
                    ", region=" + region +
                    '}';
        }

        /**
         * region_id is an int, while region_code and code are strings.
         */
        public static class RegionBean extends NetBaseBean {

            public int region_id;
            public String region_code;
            public String region_name;
            public String code;

            @Override
            public String toString() {
                return "RegionBean{" +
                        "region_id=" + region_id +
                        ", region_code='" + region_code + '\'' +
                        ", region_name='" + region_name + '\'' +
                        ", code=" + code +
                        '}';
            }
        }
    }

    /**
     * Chosen shipping option. ship_price is an int here, unlike in ExtShippingBean, so a string
     * price from that list must be parsed before comparing.
     */
    public static class ShippingBean extends NetBaseBean {

        public int shipping_id;
        public String ship_name;
        public String ship_desc;
        public int ship_price;

        @Override
        public String toString() {
            return "ShippingBean{" +
                    "shipping_id=" + shipping_id +
                    ", ship_name='" + ship_name + '\'' +
                    ", ship_desc='" + ship_desc + '\'' +
                    ", ship_price=" + ship_price +
                    '}';
        }
    }

    /**
     * One alternative shipping option; sort_order and is_show are ints, while ship_price and
     * ship_save are strings.
     */
    public static class ExtShippingBean extends NetBaseBean {

        public int shipping_id;
        public String ship_name;
        public int is_show;
        public String ship_save;
        public String ship_desc;
        public int sort_order;
        public String ship_price;

        /**
         * isSelect uses camelCase, unlike the snake_case fields, and it is the one field this
         * class's toString leaves out.
         */
        public boolean isSelect;

        @Override
        public String toString() {
            return "ExtShippingBean{" +
                    "shipping_id=" + shipping_id +
                    ", ship_name='" + ship_name + '\'' +
                    ", is_show=" + is_show +
                    ", ship_save='" + ship_save + '\'' +
                    ", ship_desc='" + ship_desc + '\'' +
                    ", sort_order=" + sort_order +
                    ", ship_price='" + ship_price + '\'' +
                    '}';
        }
    }

    /**
     * Every field of a checkout item is a string, including goods_number and the prices, so
     * quantities and amounts need parsing before any math.
     */
    public static class GoodsListBean extends NetBaseBean {

        public String market_id;
        public String goods_sn;
        public String goods_attr;
        public String goods_id;
        public String shop_price;
        public String market_price;
        public String goods_thumb;
        public String goods_name;
        public String url_title;
        public String cat_id;
        public String goods_type;
        public String goods_number;
        public String discount_price;
        public String is_free_shipping;
        public String goods_weight;
        public String goods_volume_weight;
        public String goods_price;
        public String goods_size;
        public String goods_color;

        @Override
        public String toString() {
            return "GoodsListBean{" +
                    "market_id='" + market_id + '\'' +
                    ", goods_sn='" + goods_sn + '\'' +
                    ", goods_attr='" + goods_attr + '\'' +
                    ", goods_id='" + goods_id + '\'' +
                    ", shop_price='" + shop_price + '\'' +
                    ", market_price='" + market_price + '\'' +
                    ", goods_thumb='" + goods_thumb + '\'' +
                    ", goods_name='" + goods_name + '\'' +
                    ", url_title='" + url_title + '\'' +
                    ", cat_id='" + cat_id + '\'' +
                    ", goods_type='" + goods_type + '\'' +
                    ", goods_number='" + goods_number + '\'' +
                    ", discount_price='" + discount_price + '\'' +
                    ", is_free_shipping='" + is_free_shipping + '\'' +
                    ", goods_weight='" + goods_weight + '\'' +
                    ", goods_volume_weight='" + goods_volume_weight + '\'' +
                    ", goods_price='" + goods_price + '\'' +
                    ", goods_size='" + goods_size + '\'' +
                    ", goods_color='" + goods_color + '\'' +
                    '}';
        }
    }
}
