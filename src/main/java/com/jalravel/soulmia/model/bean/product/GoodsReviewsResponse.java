/*
 * Holds the reviews for goods: a total, an average rating, a set of int size fields and a list of
 * reviews. Each review carries its text, its author details, its images, a size survey and a
 * snapshot of the goods. That snapshot uses its own nested bean types instead of the ones in
 * GoodsDetailsResponse, so the two detail shapes stay independent.
 */
package com.jalravel.soulmia.model.bean.product;

import com.jalravel.soulmia.remote.config.base.NetBaseBean;

import java.io.Serializable;
import java.util.List;

public class GoodsReviewsResponse extends NetBaseBean {

    public int total;
    /**
     * The average rating is a String, not a number, so any arithmetic on it needs a parse first.
     */
    public String rate_all_avg;
    /**
     * These six size fields are plain ints, and each defaults to 0 when it is not set.
     */
    public int size_small;
    public int size_large;
    public int size_true;
    public int size_comfort;
    public int size_length;
    public int size_width;
    public List<ReviewListBean> review_list;

    public static class ReviewListBean implements Serializable {

        public ReviewSizeBean review_size;

        public GoodsBean goods;

        public String add_time;
        public String nick_name;
        public String avatar;
        public String content;
        public String title;
        /**
         * The overall rating is a String, like the average rating above.
         */
        public String rate_overall;
        public List<ReviewImgsBean> review_imgs;


        /**
         * Every field is a String, including the ids and the flags, so any comparison with the int
         * ids elsewhere needs a conversion.
         */
        public static class ReviewImgsBean implements Serializable {
            public String review_id;
            public String goods_id;
            public String is_first_pic;
            public String pic_title;
            public String small_pic;
            public String big_pic;
            public String origin_pic;
            public String id;
            public String is_new;
        }

        /**
         * Resembles GoodsDetailsResponse but differs in types: prices are Strings, promotion dates
         * are ints, tip_msg is a list of plain strings, goods_banner is a list of image beans
         * rather than one banner, and the new-item flag is is_new.
         */
        public static class GoodsBean implements Serializable {
            public String cat_id;
            public ColorBean color;
            public String delivery_return;
            public String goods_sn;
            public String goods_id;
            public List<GoodsImgsBean> goods_imgs;
            public String goods_title;
            public String goods_desc;
            public OurFootwearBean our_footwear;
            public SizeBean size;
            public String size_chart;
            public int goods_number;
            public int is_new;
            public List<String> tip_msg;
            public int is_on_sale;
            public String product_sn;
            public String market_price;
            public String shop_price;
            public List<GoodsBannerBean> goods_banner;
            public int promote_zhekou;
            public int promote_start_date;
            public int promote_end_date;
            public int is_show_promote_date;

            /**
             * Declares no fields, so it keeps only the fact that the object is present.
             */
            public static class OurFootwearBean implements Serializable {
            }

            public static class ColorBean implements Serializable {
                public int id;
                public String attr_goods_sn;
                public String spu;
                public String attr_value;
                public String attr_name_lang_real;
                public String attr_name;
                public int attr_id;
                public int goods_id;
                public String attr_price;
            }

            public static class GoodsImgsBean implements Serializable {
                public String img_url;
                public int width;
                public int height;
            }

            /**
             * Unlike the detail response's SizeBean, this one has no size_info list.
             */
            public static class SizeBean implements Serializable {
                public int id;
                public String attr_goods_sn;
                public String spu;
                public String attr_value;
                public String attr_name_lang_real;
                public String attr_name;
                public int attr_id;
                public int goods_id;
                public String attr_price;
            }
            /**
             * Has the same three fields as GoodsImgsBean above.
             */
            public static class GoodsBannerBean implements Serializable {
                public String img_url;
                public int width;
                public int height;
            }
        }

        /**
         * A survey of the reviewer's size details, with every field a String except the extra
         * list.
         */
        public static class ReviewSizeBean implements Serializable {
            public String is_save;
            public String goods_sku;
            public String overall;
            public String weight;
            public String user_id;
            public String typical_size;
            public String shape;
            public String height;
            public String goods_id;
            public String bust;
            public List<ExtraBean> extra;

            /**
             * Each extra entry pairs a String key with an int value.
             */
            public static class ExtraBean implements Serializable {
                public String key;
                public int value;
            }
        }
    }
}
