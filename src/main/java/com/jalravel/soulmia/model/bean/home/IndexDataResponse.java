/*
 * Models the home index payload as three top-level lists: tabs, marquee banners and venues. Each
 * is built from nested classes with public fields. Every nested class implements Serializable, so
 * instances can go through Java serialization. Only VenuesCountDownDataBean carries a transient
 * field, which that serialization skips.
 */
package com.jalravel.soulmia.model.bean.home;

import com.jalravel.soulmia.bean.user.OrderTimerBean;
import com.jalravel.soulmia.remote.config.base.NetBaseBean;

import java.io.Serializable;
import java.util.List;

public class IndexDataResponse extends NetBaseBean {

    public List<TabListBean> tab_list;
    public List<MarqueeBean> marquee;
    public List<VenuesBean> venues;

    public static class TabListBean implements Serializable {
        public String tab_name;
        public String tab_id;  // 列表的货物接口要用到指字段
    }

    public static class MarqueeBean implements Serializable {
        public int app_banner_id;
        public String banner_name;
        public String banner_img;
        public String jump_url;
    }

    /**
     * One venue block: type and layout numbers, an optional banner, and several sub-blocks, each a
     * list or a single nested bean. Any sub-block the data leaves out stays null, so readers check
     * before use.
     */
    public static class VenuesBean implements  Serializable{
        public int venues_module_type;
        public String venues_banner_jump_url;
        public String venues_banner_img;
        public int venues_type;
        public int banner_img_width;
        public int banner_img_high;
        public int venues_type_soft;
        public List<VenuesModuleDataBean> venues_module_data;
        public List<VenuesImgSideslipBean> venues_img_sideslip;
        public VenuesCouponCopyBean venues_coupon_copy;
        public VenuesSideslipGoodsDataBean venues_sideslip_goods;
        public VenuesClassNavBean venues_class_nav;
        public VenuesCountDownDataBean venues_count_down;
    }

    public static class VenuesClassNavBean implements Serializable {
        /**
         * Two-level list: the outer list holds groups, and each inner list holds the
         * VenuesClassNav entries of one group.
         */
        public List<List<VenuesClassNav>> list;
    }

    public static class VenuesClassNav implements Serializable {
        public String title;
        public int img_width;
        public int img_high;
        public String img_url;
        public String jump_url;
    }

    public static class VenuesModuleDataBean implements  Serializable{
        public int img_width;
        public int img_high;
        public String jump_url;
        public String banner_img_url;
        public String banner_title;
    }

    public static class  VenuesImgSideslipBean implements  Serializable{
        public int img_width;
        public int img_high;
        public String jump_url;
        public String img_url;
        public String title;
    }

    public static class  VenuesCouponCopyBean implements  Serializable{
        public int img_width;
        public int img_high;
        public String img_url;
        public String coupon_code;
    }

    public static class  VenuesSideslipGoodsDataBean implements  Serializable{
        public String jump_url;
        public List<VenuesSideslipGoodsBean> list;
    }

    /**
     * Prices here are strings and promote_zhekou is an int, while CommonGoodsBean holds prices as
     * doubles and promote_zhekou as a string. The two goods shapes cannot be swapped for each
     * other.
     */
    public static class VenuesSideslipGoodsBean implements  Serializable{
        public String goods_sn;
        public String goods_id;
        public String goods_thumb;
        public String jump_url;
        public String product_sn;
        public  String shop_price;
        public String market_price;
        public int promote_zhekou;
        public int is_new;
        /**
         * Uses this file's PriceInfoDTO, not CommonGoodsBean.PriceInfoDTO; the two are separate
         * types.
         */
        public PriceInfoDTO price_info;
    }

    /**
     * After Java deserialization orderTimerBean comes back null, because transient fields are not
     * written. Everything else here survives a round trip.
     */
    public static class  VenuesCountDownDataBean implements  Serializable{
        public int img_width;
        public int img_high;
        public long start_time;
        public long end_time;
        public String img_url;
        public int posotion;
        public String item_type;
        public String backgroup_color_one;
        public String backgroup_color_two;

        public String front_color_one;
        public String front_color_two;
        // The running timer the adapter attaches; not part of the server's data.
        public transient OrderTimerBean orderTimerBean;
    }

    /**
     * Same fields as CommonGoodsBean.PriceInfoDTO plus is_show_count_down, held as a long rather
     * than a boolean. The two classes share a simple name but are unrelated types.
     */
    public static class PriceInfoDTO implements Serializable {
        public int price_type;
        public String price_desc;
        public long start_time;
        public long end_time;
        public long is_show_count_down;
    }

}
