/*
 * Holds the parsed cart response: line items in goods_list, bundled groups in bundGoodsList, gifts
 * in freeGiftList and unavailable items in failureGoodsList, plus totals, tips and a
 * suggested-goods block. Every goods list, nested ones included, uses GoodsListBean, so one item
 * shape serves all sections. The string constants name the three main list fields, and the two int
 * constants share their values with CartGoodsBean.
 */
package com.jalravel.soulmia.bean.cart;

import com.jalravel.soulmia.bean.home.FlashSaleBean;
import com.jalravel.soulmia.remote.config.base.NetBaseBean;

import java.util.List;

public class CartBean extends NetBaseBean {

    public String positionSort;
    public CodSingleOrder needBuy;
    public CartInfoBean cartInfo;
    public String cartCanCheckOutTips;
    public LikeGoodsBean likeGoods;
    public String top_notice;
    public List<GoodsListBean> goods_list;
    public List<BundGoodsListBean> bundGoodsList;
    public List<GoodsListBean> freeGiftList;
    public List<GoodsListBean> failureGoodsList;
    public List<String> cart_tip;

    public static class CodSingleOrder extends NetBaseBean {
        public String title;
        public String content;
        public String id;
    }

    public static class CartInfoBean extends NetBaseBean {
        /**
         * Totals are doubles while item prices in GoodsListBean are floats, so arithmetic that
         * mixes them widens to double.
         */
        public double total;
        public double save;
    }

    public static class LikeGoodsBean extends NetBaseBean {
        public LikeTitle title;
        public List<GoodsListBean> goods;
    }

    public static class LikeTitle extends NetBaseBean {
        public String title_name;
        public String title_image;
    }

    public static class BundGoodsListBean extends NetBaseBean {
        public ActivityInfoBean activityInfo;
        public List<GoodsListBean> goods_list;

        public static class ActivityInfoBean extends NetBaseBean {
            public String cart_tips;
            public String specialUrl;
        }
    }

    /**
     * Shared item shape for the main, bundle, gift, failed and liked lists; integer fields such as
     * is_checked and is_on_sale hold numeric codes as sent.
     */
    public static class GoodsListBean extends NetBaseBean {
        public String goods_id;
        public String goods_name;
        public String goods_thumb;
        public float market_price;
        public int flash_sale_active_id;
        public String discount;
        public float goods_price;
        public String wid;
        public int goods_number;
        public String goods_attr;
        public int goods_stock;
        public int is_on_sale;
        public FlashSaleBean flash_sale;
        public String goods_sn;
        public int is_checked;
        public int is_exchange;
        public String specialId;
        public int is_collect;
        public int is_flash_sale;
        public int show_discount_icon;
        public int free_gift_type;
        public String modify;
        public String cat_id;
        public String cat_name;
        public String exchange_label;
        public String warehouse_name;
    }

    /**
     * These are not final, so any code can reassign them; their values equal the names of the
     * three list fields above.
     */
    public static String GOODS_LIST = "goods_list";
    public static String BUND_GOODS_LIST = "bundGoodsList";
    public static String FREE_GIFT_LIST = "freeGiftList";

    /**
     * Same values as CartGoodsBean.FLAG_MODIFY_CART and FLAG_DEL_TO_CART, so flags compare equal
     * across the two classes.
     */
    public static final int FLAG_MODIFY_CART = 2;
    public static final int FLAG_DEL_TO_CART = 3;
}
