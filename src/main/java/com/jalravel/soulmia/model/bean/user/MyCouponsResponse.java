/*
 * Response bean for a coupon list with a meta total. The nested beans implement Serializable so
 * they can be written with Java serialization.
 */
package com.jalravel.soulmia.model.bean.user;

import com.jalravel.soulmia.remote.config.base.NetBaseBean;

import java.io.Serializable;
import java.util.List;

public class MyCouponsResponse extends NetBaseBean {

    public MyCouponsResponse.MetaBean meta;
    public List<MyCouponsResponse.CouponBean> list;

    public static class MetaBean implements Serializable {

        public int total;
    }

    public static class CouponBean implements Serializable {

        public String coupon_title;
        /**
         * Boxed Long times can be null when no value is set, rather than defaulting to 0.
         */
        public Long exp_time;
        public String coupon_info;
        public String code;
        public Long start_time;
        public String use_type;

        public List<String> coupon_detail;
    }
}
