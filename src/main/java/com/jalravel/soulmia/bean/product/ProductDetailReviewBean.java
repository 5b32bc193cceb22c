/*
 * Holds a product's review summary: a count kept as text, an average score, and a list of reviews,
 * each with its own list of picture entries. Review entries and pictures extend NetBaseBean like
 * the outer summary.
 */
package com.jalravel.soulmia.bean.product;

import com.jalravel.soulmia.remote.config.base.NetBaseBean;

import java.util.List;

public class ProductDetailReviewBean extends NetBaseBean {
    public String count;
    public float score;
    public List<Reviews> data;

    /**
     * Sets only the two summary values; data is left null until something else assigns it, so
     * callers must handle a null review list.
     */
    public ProductDetailReviewBean(String count, float score){
        this.count = count;
        this.score = score;
    }

    public static class Reviews extends NetBaseBean {
        public String avatar;
        public String nickname;
        public String add_time;
        public float rate_overall;
        public String content;
        public String goods_attr;
        public List<Picture> reviewPic;
    }

    public static class Picture extends NetBaseBean{
        public String small_pic;
    }
}
