/*
 * Holds one page of a review list: current page, page values, page count, average rating, review
 * count and the review entries, each with its own picture list. Every nested type extends
 * NetBaseBean.
 */
package com.jalravel.soulmia.bean.product;

import com.jalravel.soulmia.remote.config.base.NetBaseBean;

import java.util.List;

public class ReviewsListBean extends NetBaseBean {

    public int curPage;
    public int page;
    public int pageCount;
    public float avg_rate_all;
    public String reviewCount;
    public List<ReviewsInfo> data;

    public static class ReviewsInfo extends NetBaseBean{
        public String avatar;
        public String nickname;
        public String goods_attr;
        public String add_time;
        /**
         * Kept as a string here, while the average rating above is a float.
         */
        public String rate_overall;
        public String content;
        public List<ReviewsPicture> reviewPic;
        public int order_id;
    }

    public static class ReviewsPicture extends NetBaseBean{
        public String small_pic;
        public String origin_pic;
        public String big_pic;
    }
}
