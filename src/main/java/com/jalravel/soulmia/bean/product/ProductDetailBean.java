/*
 * Declares the shape of a product detail payload as nested classes with public fields: banners, a
 * pay description, the goods base info, reviews and a paged recommendation list. No parsing
 * happens here. Every class extends NetBaseBean, and apart from GoodsWaterMarkBean's accessors
 * each one only declares fields. Most prices in this tree are strings while ProductBean keeps them
 * as doubles, so code that moves values between the two must convert them.
 */
package com.jalravel.soulmia.bean.product;

import com.jalravel.soulmia.bean.home.FlashSaleBean;
import com.jalravel.soulmia.remote.config.base.NetBaseBean;

import java.util.List;

public class ProductDetailBean extends NetBaseBean {

    public List<BannerBean> banner;
    public String paydesc;
    public ProductGoodsInfoBean BaseInfo;
    public ProductDetailReviewBean review;

    public RecommendBean recommend;


    public static class ProductGoodsInfoBean extends NetBaseBean {

        public String wid;
        public String goods_title;
        public String GoodsAttr;
        public String goods_sn;
        public String goods_img;
        public List<PicListBean> PicList;
        public String shop_price;
        public String market_price;
        /**
         * show_discount_icon is an int here and in RecommendGoodsBean, but a String in
         * ProductBean.
         */
        public int show_discount_icon;
        public String wish_count;
        public List<GoodsSpecsBean> GoodsSpecs;
        public String goods_id;
        public String is_on_sale;
        public String specialId;
        public boolean is_Collect;
        public String group_goods_id;
        public String cat_name;
        public List<TipsInfo> tips_info;
        public String goods_original;
        public String cod_fee_shipping_tip;
        public String delivery_time;
        public String url_title;
        public String url_mdesc;
        public String url_share;
        public List<GoodsSizeChart> size_info;
        public String discount;
        public String shop_price_origin;
        public String goods_number;
        public SaleBean bundledActivity;
        public FlashSaleBean flash_sale;
        public GoodsWaterMarkBean goods_watermark;

        public static class SaleBean extends NetBaseBean {

            public String bundledSpecialUrl;
            public List<String> discountRange;
        }

        /**
         * Parallels GoodsSpecType and its GoodsSpecBean. It adds spec_type and, per option, type,
         * size_name, attr_desc and a list of group goods ids.
         */
        public static class GoodsSpecsBean extends NetBaseBean {

            public String spec_name;
            public int spec_type;
            public String size_chart_url;
            public String size_chart_title;
            public List<BrothersBean> brothers;

            public static class BrothersBean extends NetBaseBean {
                public String value;
                public String wid;
                public String goods_id;
                public int type;
                public String size_name;
                public String attr_desc;
                /**
                 * checked and disabled are ints, the same types as the flags in
                 * GoodsSpecType.GoodsSpecBean.
                 */
                public int checked;
                public int disabled;
                public List<String> group_goods_id;
            }
        }

        public static class PicListBean extends NetBaseBean {

            public String goods_thumb;
            public String goods_original;
            public int img_width;
            public int img_height;
        }
    }

    public static class RecommendBean extends NetBaseBean {

        /**
         * page, pageCount, pageSize and totalCount describe the page that goodList belongs to.
         */
        public int page;
        public int pageCount;
        public int pageSize;
        public int totalCount;
        public List<RecommendGoodsBean> goodList;


        public static class RecommendGoodsBean extends NetBaseBean {

            public int goods_id;
            public String goods_sn;
            public int wid;
            public String cutoff;
            public int show_discount_icon;
            public String mark_img;
            public String goods_img;
            public String goods_original;
            /**
             * Image width and height are strings here, but ints in PicListBean and in ProductBean.
             */
            public String goods_img_w;
            public String goods_img_h;
            public String shop_price;
            public String market_price;
            public FlashSale flash_sale;

            public static class FlashSale extends NetBaseBean {

                public String active_discount;
                public String active_stock;
                /**
                 * active_price is a double, while the other prices in this tree are strings.
                 */
                public double active_price;

            }
        }

    }


    public static class TipsInfo extends NetBaseBean {

        public String content;
        public int position;

    }

    public static class GoodsSizeChart extends NetBaseBean {

        public String size_name;
        public List<StanderSizeData> stander_size_data;
        public List<PositionData> position_data;

        public static class StanderSizeData extends NetBaseBean {

            public String stander_size_code;
            public String stander_size_value;
        }

        public static class PositionData extends NetBaseBean {

            public String position_name;
            public String measurement_value;

        }
    }

    /**
     * The only class in this tree with accessors. Its fields are also public, so the field and the
     * getter or setter reach the same value.
     */
    public static class GoodsWaterMarkBean extends NetBaseBean {
        public String mark_price;

        public String mark_img;

        public String getMark_img() {
            return mark_img;
        }

        public String getMark_price() {
            return mark_price;
        }

        public void setMark_img(String mark_img) {
            this.mark_img = mark_img;
        }

        public void setMark_price(String mark_price) {
            this.mark_price = mark_price;
        }
    }


}
