/*
 * Holds the checkout data shown before payment: payment and shipping options, coupon and points
 * savings, the address, per-warehouse sub-orders with their goods, and currency options. payment
 * is private and exposed only through getPayment, which returns a new list. ShippingBean and
 * PaymentBean define equals over chosen fields, so two options can be compared by value rather
 * than by identity. The other nested types are public-field holders named after response keys.
 */
package com.jalravel.soulmia.bean.user;

import com.jalravel.soulmia.bean.db.ExchangeBean;
import com.jalravel.soulmia.remote.config.base.NetBaseBean;

import java.util.ArrayList;
import java.util.List;

public class PayOrderDetailNewBean extends NetBaseBean {

    /**
     * Private so that callers only ever receive a copied list.
     */
    private List<PaymentBean> payment;
    public List<ShippingBean> shipping;
    public String cod_black_list_tip;//客户account cod都不可用是，提示文案
    public CouponBean coupon;//优惠
    public AddressBean address;
    public double insurance;
    public PointsBean points;
    public List<WarOrderBean> war_order_list;
    public AllExchangeBean currency_list;
    public int order_flow_switch;
    public String can_use_coupon_num;//可用优惠券数量（含不可选用优惠券）

    /**
     * Copies each element into a fresh ArrayList, so adding or removing on the result leaves
     * payment unchanged. The PaymentBean objects themselves are shared. A null or empty payment
     * gives an empty list, never null.
     */
    public List<PaymentBean> getPayment() {
        List<PaymentBean> list = new ArrayList<>();
        list.clear();
        if (payment != null && payment.size() > 0) {
            for (int i = 0; i < payment.size(); i++) {
                list.add(payment.get(i));
            }
        }
        return list;
    }

    /**
     * One sub-order per warehouse wid, holding its goods plus its own savings, insurance and
     * subtotal.
     */
    public static class WarOrderBean extends NetBaseBean {
        public String wid;
        public double active_save;
        //商品列表
        public List<GoodListBean> goods_list;
        //购物币优惠
        public double point_save;
        //优惠券优惠
        public double coupon_save;
        public double subtotal;
        public double insurance;
        public int is_show_subtotal;//是否显示子订单金额

        /**
         * True only when is_show_subtotal is exactly 1; any other value, including the default 0,
         * gives false.
         */
        public boolean getIsNormalWid() {
            return is_show_subtotal == 1;
        }
    }

    public static class CouponBean extends NetBaseBean {
        public String code;
        //优惠金额
        public double save;
    }

    public static class GoodListBean extends NetBaseBean {
        public String cat_id;
        public String cat_name;
        public String goods_id;
        public String goods_sn;
        public String goods_name;

        public double shop_price;
        /**
         * Holds "USD" until it is assigned.
         */
        public String currency = "USD";
        public String warehouse_code;
        public String warehouse_name;
        public String goods_attr;
        public String is_clearance;
        public String cart_id;
        public String goods_thumb;
        public String market_price;
        public String store;
        public String goods_discount_price;

        public String goods_stock;//库存
        public int goods_number;
        public double goods_price;
        public String modify;
        public int is_collect;
        public String wid;
        public String widcode;
        public String ischecked;
        public String is_checked;
        public String is_free_shipping;
        public String goods_volume_weight;
        public String goods_weight;
        public String user_id;
        public int is_use_goods_stock;
        public int is_promote_price;
        public String goods_title;
        public String exchange_label;//显示兑换标签
        public int is_exchange;//是否是兑换商品,1.是，0，否
        public String exchange_special_id;
        public String bind_goods_type;//附加类型：1：奖品 2：保险费用 3：其他
        public String spec_names;//属性 颜色/大小
    }

    public static class ShippingBean extends NetBaseBean {
        public String ship_desc;
        public String id;
        public String sort_order;
        public String ship_name;
        public int has_tracking_info;
        public String tracking_fee;
        public double shipping_fee;
        public String need_traking;
        public String ship_save;
        public boolean isOptionalShipping;

        /**
         * Equal when id, sort_order, has_tracking_info, tracking_fee, shipping_fee, ship_save,
         * isOptionalShipping and ship_name all match. ship_desc and need_traking are ignored, so
         * two options that differ only in description count as equal. A null string matches only
         * another null.
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj) return true;
            if (obj == null || getClass() != obj.getClass()) return false;

            ShippingBean that = (ShippingBean) obj;

            if (id != null ? !id.equals(that.id) : that.id != null) return false;
            if (sort_order != null ? !sort_order.equals(that.sort_order) : that.sort_order != null)
                return false;
            if (has_tracking_info != that.has_tracking_info) return false;
            if (tracking_fee != null ? !tracking_fee.equals(that.tracking_fee) : that.tracking_fee != null)
                return false;
            // Double.compare treats 0.0 and -0.0 as different and NaN as equal to NaN, unlike the
            // == operator.
            if (Double.compare(that.shipping_fee, shipping_fee) != 0) return false;
            if (ship_save != null ? !ship_save.equals(that.ship_save) : that.ship_save != null)
                return false;
            if (isOptionalShipping != that.isOptionalShipping) return false;
            return ship_name != null ? ship_name.equals(that.ship_name) : that.ship_name == null;
        }
    }

    public static class PaymentBean extends NetBaseBean {
        public String pay_code;
        public String pay_name;
        public String pay_id;
        public String pay_help;
        public String pay_desc;
        public double poundage;
        public String pay_discount;
        public String fractions_type;
        public String pay_img;
        private int isOptional;

        /**
         * Matches pay_code without regard to case, so "COD" and "cod" both count; a null pay_code
         * gives false.
         */
        public boolean getIsCodPayment() {
            return "Cod".equalsIgnoreCase(pay_code);
        }

        /**
         * Stored as an int, and only the value 1 reads as true.
         */
        public boolean getIsOptional() {
            return isOptional == 1;
        }

        public void setIsOptional(int isOptional) {
            this.isOptional = isOptional;
        }

        /**
         * Compares isOptional, pay_code, pay_desc, pay_id, pay_name, pay_discount, fractions_type
         * and pay_help. poundage and pay_img are left out, so two entries that differ only in fee
         * or image count as equal.
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj) return true;
            if (obj == null || getClass() != obj.getClass()) return false;

            PaymentBean that = (PaymentBean) obj;

            if (isOptional != that.isOptional) return false;
            if (pay_code != null ? !pay_code.equals(that.pay_code) : that.pay_code != null)
                return false;
            if (pay_desc != null ? !pay_desc.equals(that.pay_desc) : that.pay_desc != null)
                return false;
            if (pay_id != null ? !pay_id.equals(that.pay_id) : that.pay_id != null) return false;
            if (pay_name != null ? !pay_name.equals(that.pay_name) : that.pay_name != null)
                return false;
            if (pay_discount != null ? !pay_discount.equals(that.pay_discount) : that.pay_discount != null)
                return false;
            if (fractions_type != null ? !fractions_type.equals(that.fractions_type) : that.fractions_type != null)
                return false;
            return pay_help != null ? pay_help.equals(that.pay_help) : that.pay_help == null;
        }
    }

    /**
     * Points available and the amount they save.
     */
    public static class PointsBean extends NetBaseBean {
        public int points;
        public double save;
    }

    public static class AddressBean extends NetBaseBean {
        public String second_phone;
        public String is_paypal;
        public String address_id;
        public String user_id;
        public String last_name;
        public String first_name;
        public String country;
        public String country_id;
        public String state;
        public String city;
        public String district;
        public String street;
        public String code;
        public String phone;
        public String phone_head;
        public String second_phone_head;
        public String id_card;
        public String is_default;
        public String zip;
        public String email;
        public String streetmore;
    }

    /**
     * The two ExchangeBean entries read from currency_list.
     */
    public static class AllExchangeBean extends NetBaseBean {
        public ExchangeBean currency_cod;
        public ExchangeBean currency_check;
    }
}
