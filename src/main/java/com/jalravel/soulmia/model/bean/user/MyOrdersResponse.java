/*
 * Response bean for an order list. Each MyOrdersBean carries order id and number, status, times,
 * payment link, amount, goods lines and analytics, plus client-side countdown fields. Counts and
 * prices in GoodsListBean arrive as strings, but goods_number is an int at the order level.
 */
package com.jalravel.soulmia.model.bean.user;

import com.jalravel.soulmia.bean.user.OrderTimerBean;
import com.jalravel.soulmia.remote.config.base.NetBaseBean;

import java.util.List;

public class MyOrdersResponse extends NetBaseBean {

    public List<MyOrdersResponse.MyOrdersBean> list;

    @Override
    public String toString() {
        return "MyOrdersBean{" +
                "list=" + list +
                '}';
    }

    public static class MyOrdersBean extends NetBaseBean {

        public int order_id;
        public String order_sn;
        public int order_status;
        public String order_status_name;
        /**
         * add_time and pay_expire_time are plain int, so the server values must fit a signed
         * 32-bit integer.
         */
        public int add_time;
        public int pay_expire_time;
        public String pay_url;
        public int goods_number;
        public String order_amount;
        public List<MyOrdersResponse.MyOrdersBean.GoodsListBean> goods_list;
        public AnalyticsBean analytics;

        /**
         * These two camelCase fields sit beside the snake_case response fields and are not
         * included in toString. The timer is the row's countdown, not response data, so Gson
         * leaves it out (its WeakReference cannot be reflected on a JDK with closed modules).
         */
        public transient OrderTimerBean orderTimerBean;
        public long orderTimerForSystem;

        //优惠券
        public String promotion_code;  //优惠券优惠码
        public String promotion_code_save;// 优惠券减免

        /**
         * Omits analytics, promotion_code and promotion_code_save, and prints order_amount without
         * quotes even though it is a String.
         */
        @Override
        public String toString() {
            return "MyOrdersBean{" +
                    "order_id=" + order_id +
                    ", order_sn='" + order_sn + '\'' +
                    ", order_status=" + order_status +
                    ", order_status_name='" + order_status_name + '\'' +
                    ", add_time=" + add_time +
                    ", pay_expire_time=" + pay_expire_time +
                    ", pay_url='" + pay_url + '\'' +
                    ", goods_number=" + goods_number +
                    ", order_amount=" + order_amount +
                    ", goods_list=" + goods_list +
                    '}';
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
            /**
             * A String here but an int on MyOrdersBean, so the two counts need parsing before they
             * can be compared.
             */
            public String goods_number;
            public String goods_color;
            public String goods_size;
        }

        /**
         * Holds is_first_time as a string rather than a boolean.
         */
        public static class AnalyticsBean extends NetBaseBean {
            public String is_first_time;
        }
    }
}
