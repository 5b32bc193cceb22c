/*
 * Response bean for the user's own reviews: a total and a list of ReviewListBean. Each review
 * holds author, text, an overall rating, size details, the reviewed goods and images. Most numbers
 * in the nested beans are boxed Integer or strings, so absent values stay null rather than
 * becoming 0. GoodsBean nests the size and color attribute beans declared beside it, whose fields
 * match one for one.
 */
package com.jalravel.soulmia.model.bean.user;

import com.jalravel.soulmia.remote.config.base.NetBaseBean;

import java.util.List;

public class ReviewsMineResponse extends NetBaseBean {

    public int total;
    public List<ReviewListBean> review_list;

    @Override
    public String toString() {
        return "ReviewsMineBean{" +
                "total=" + total +
                ", review_list=" + review_list +
                '}';
    }

    public static class ReviewListBean extends NetBaseBean {

        public String add_time;
        public String nick_name;
        public String avatar;
        public String title;
        public String content;
        /**
         * A String here, while ReviewsRequest sends rate_overall as an int.
         */
        public String rate_overall;
        public ReviewSizeBean review_size;
        public GoodsBean goods;
        public List<ReviewImgsBean> review_imgs;

        /**
         * Nested beans print through their own toString; inside ReviewListBean only this class
         * defines one, so the others show whatever their superclass gives.
         */
        @Override
        public String toString() {
            return "ReviewListBean{" +
                    "add_time='" + add_time + '\'' +
                    ", nick_name='" + nick_name + '\'' +
                    ", avatar='" + avatar + '\'' +
                    ", title='" + title + '\'' +
                    ", content='" + content + '\'' +
                    ", rate_overall='" + rate_overall + '\'' +
                    ", review_size=" + review_size +
                    ", goods=" + goods +
                    ", review_imgs=" + review_imgs +
                    '}';
        }

        public static class ReviewSizeBean extends NetBaseBean {

            public String user_id;
            public String goods_id;
            public String goods_sku;
            public String height;
            public String weight;
            /**
             * bust alone is a boxed Integer among these fields; height and weight are strings.
             */
            public Integer bust;
            public String shape;
            public String overall;
            public String typical_size;
            public ExtraBean extra;
            /**
             * A String rather than a boolean, so callers compare its text.
             */
            public String is_save;

            public static class ExtraBean extends NetBaseBean {

                public String overall_fix;
                public String size;
                public String color;
            }
        }

        /**
         * SizeBean and ColorBean declare the same fields; GoodsBean holds one of each as size and
         * color.
         */
        public static class SizeBean extends NetBaseBean {

            public Integer id;
            public Integer goods_id;
            public Integer attr_id;
            public String attr_name;
            public String attr_value;
            public String attr_goods_sn;
            public String spu;
            public String attr_name_lang_real;
            public String attr_price;
        }

        public static class ColorBean extends NetBaseBean {

            public Integer id;
            public Integer goods_id;
            public Integer attr_id;
            public String attr_name;
            public String attr_value;
            public String attr_goods_sn;
            public String spu;
            public String attr_name_lang_real;
            public String attr_price;
        }

        public static class GoodsBean extends NetBaseBean {

            public String goods_id;
            public String cat_id;
            public String goods_sn;
            public String product_sn;
            public String goods_title;
            public Integer promote_start_date;
            public Integer promote_end_date;
            public Integer is_show_promote_date;
            public String goods_desc;
            public String goods_img_desc;
            public String delivery_return;
            /**
             * goods_name and goods_banner are typed Object, so they accept any JSON shape, and
             * callers must check the runtime type before using them.
             */
            public Object goods_name;
            public String shop_price;
            public String market_price;
            public Integer is_on_sale;
            public Integer is_new;
            public Integer goods_number;
            public String share_url;
            public Object goods_banner;
            public Integer promote_zhekou;
            public String size_chart;
            public SizeBean size;
            public ColorBean color;
            public OurFootwearBean our_footwear;
            public List<GoodsImgsBean> goods_imgs;
            public List<TipMsgBean> tip_msg;

            /**
             * Declares no fields, so it keeps none of the content under our_footwear.
             */
            public static class OurFootwearBean {
            }

            /**
             * GoodsImgsBean and TipMsgBean do not extend NetBaseBean, unlike the other nested
             * beans here.
             */
            public static class GoodsImgsBean {

                public String img_url;
                public Integer width;
                public Integer height;
            }

            public static class TipMsgBean {

                public String text;
                public String deeplink;
            }
        }

        public static class ReviewImgsBean extends NetBaseBean {

            public String origin_pic;
            public String small_pic;
            public String big_pic;
        }
    }
}
