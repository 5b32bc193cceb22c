package com.jalravel.soulmia.model.bean.product;

import com.jalravel.soulmia.remote.config.base.NetBaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * Holds the full detail data for one goods item: identifiers, title and description, images,
 * banner, selected color and size, prices, promotion fields, tip messages and display colors.
 * Nested types group related parts, and each is Serializable. GoodsImgsBean is the only one that
 * overrides toString.
 */
public class GoodsDetailsResponse extends NetBaseBean {

    public GoodsBannerBean goods_banner;
    public String cat_id;
    public ColorBean color;
    public String delivery_return;
    public String goods_sn;
    public String goods_id;
    public List<GoodsImgsBean> goods_imgs;
    public String goods_title;
    public String goods_desc;
    public SizeBean size;
    public String size_chart;
    public int goods_number;
    public int is_new_label;
    public List<TipMsgBean> tip_msg;
    public int is_on_sale;
    public String product_sn;
    /**
     * Prices are doubles here, while the goods bean in the review response keeps them as Strings,
     * so moving values between the two types needs a conversion.
     */
    public double market_price;
    public double shop_price;

    public int promote_zhekou;
    public int is_show_promote_date;
    /**
     * Promotion start and end are longs, but the start and end times in AtmospheresIfon are ints,
     * so the two sets cannot hold the same range of values.
     */
    public long promote_start_date;
    public long promote_end_date;
    public String share_url;
    public PriceInfoDTO price_info;


    public AtmospheresIfon atmospheres_info;
    public int cat_type;

    public static class GoodsBannerBean implements Serializable {
        public int app_banner_id;
        public String banner_name;
        public String banner_img;
        public String jump_url;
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
        public String original_img_url;

        /**
         * The printed text leaves out original_img_url.
         */
        @Override
        public String toString() {
            return "GoodsImgsBean{" +
                    "img_url='" + img_url + '\'' +
                    ", width=" + width +
                    ", height=" + height +
                    '}';
        }
    }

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
        /**
         * Each entry pairs a position name with its measured value, and both are strings.
         */
        public List<SizeInfoDTO> size_info;

    }

    public static class SizeInfoDTO implements Serializable {
        public String position_name;
        public String measurement_value;
    }

    public static class PriceInfoDTO implements Serializable {
        public int price_type;
        public String price_desc;
        public long end_time;
        public long start_time;
        public int is_show_count_down;
    }

    /**
     * Color strings, an image and int start and end times kept together as one display group.
     */
    public static class AtmospheresIfon implements Serializable {
        public int item_type;
        public String countdown_color;
        public String market_price_color;
        public String shop_price_color;
        public String promotion_color;
        public String img_app;
        public int end_time;
        public int start_time;
    }

    /**
     * Each tip pairs its text with a deeplink string.
     */
    public static class TipMsgBean implements Serializable {
        public String text;
        public String deeplink;
    }
}
