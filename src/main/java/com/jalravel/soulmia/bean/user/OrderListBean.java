/*
 * Holds one page of the order list response: paging numbers, a total count kept as text, and the
 * orders. Each order has its goods and a countdown field. All fields are public and named after
 * response keys.
 */
package com.jalravel.soulmia.bean.user;

import com.jalravel.soulmia.remote.config.base.NetBaseBean;

import java.util.List;

public class OrderListBean extends NetBaseBean {

    public int page;
    public int page_size;
    public int total_page;
    public String totalCount;
    public int order_flow_switch;

    public List<OrderInfo> order_list;

    public static class OrderInfo extends NetBaseBean {


        /**
         * Holds 10000 seconds until it is assigned, so an unset value yields 10000000 ms from the
         * getter.
         */
        public long expires_time = 10000L;//单位：秒
        public long getExpires_time() {
            return expires_time * 1000;
        }

        public String order_id;
        public String order_sn;
        public int order_status;
        public String order_amount;
        public String new_order_amount;
        public String formated_goods_amount;
        public String order_status_value;
        public String cod_fractions_type;
        public String add_time;
        public int is_split;
        public String order_remark;//是否是合单订单，如果是合单返回字符串“combined”，其余状态暂定为字符串“normal”

        public String pay_code;

        /**
         * Goods prices and subtotal are doubles here, unlike the text prices in OrderBeanNew's
         * goods.
         */
        public List<GoodsListBean> goods_list;

        public static class GoodsListBean extends NetBaseBean {
            public int goods_number;
            public String goods_id;
            public String goods_thumb;
            public String goods_name;
            public String goods_sn;
            public String goods_attr;
            public double goods_price;
            public double subtotal;
            public String wid;

        }

        public boolean is_accord;//订单状态是否一致(仅在合单结构中有用)
        /**
         * Per-order countdown. An OrderTimerBean starts ticking as soon as it is constructed, so
         * it should be cancelled when no longer needed.
         */
        public OrderTimerBean orderTimerBean;
    }

}
