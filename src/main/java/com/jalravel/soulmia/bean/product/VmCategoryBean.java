/*
 * Holds one page of category goods with paging counts and a list of goods entries. Each entry
 * carries ids, image values with pixel width and height, prices as doubles and integer flags, and
 * may carry a flash sale block whose price is a double while stock and discount are strings. Every
 * type here extends NetBaseBean.
 */
package com.jalravel.soulmia.bean.product;

import com.jalravel.soulmia.remote.config.base.NetBaseBean;

import java.util.List;

public class VmCategoryBean extends NetBaseBean {

    public int page;
    public int page_size;
    public int pageCount;
    public int totalCount;
    /**
     * May be null when no goods are set; paging counts default to 0.
     */
    public List<GoodListBean> goodList;

    public static class GoodListBean  extends NetBaseBean{
        public String goods_sn;
        public String goods_title;
        public String goods_id;
        public String goods_img;  // 中图
        public String goods_thumb; // 小图
        public String cutoff;
        public int show_discount_icon;
        public String mark_img;
        public int is_dailyDeal;
        public double shop_price;
        public double market_price;
        /**
         * wid is an int here, while ProductModifyBean keeps wid as a string.
         */
        public int wid;
        public int goods_img_w;
        /**
         * Image width and height are ints that default to 0 when absent, so a ratio computed from
         * them can divide by zero.
         */
        public int goods_img_h;

        /**
         * active_price : 34.14
         * active_stock : 8
         * active_discount : 0.27
         */

        public FlashSale flash_sale; // 秒杀的字段,在正常商品的基础上添加字段

        /**
         * Price is a double while stock and discount are strings, so callers must parse those two
         * before comparing or computing with them.
         */
        public static class FlashSale extends NetBaseBean{

            public double active_price;
            public String active_stock;
            public String active_discount;
        }
    }
}
