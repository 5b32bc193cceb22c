/*
 * Holds the review state of an order: the goods, reusing OrderBeanNew's goods type, four float
 * ratings and an is_review flag.
 */
package com.jalravel.soulmia.bean.user;

import com.jalravel.soulmia.remote.config.base.NetBaseBean;

import java.util.List;

public class OrderReviewBean extends NetBaseBean {
    public List<OrderBeanNew.GoodsListBean> goods;
    public OrderReview order_review;
    public int is_review;

    public class OrderReview {
        public float goods_rate;
        public float pay_rate;
        public float service_rate;
        public float transport_rate;
    }
}
