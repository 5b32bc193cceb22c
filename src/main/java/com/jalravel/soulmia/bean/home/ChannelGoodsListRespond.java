/*
 * Holds one page of a channel's goods listing: four int paging counters plus a list of
 * GoodsListEntity items. Each item may also carry a nested FlashSale block and a list of tip
 * messages taken from GoodsDetailsResponse.TipMsgBean. Data only nests outward to inward, from the
 * response into its entities, with no logic beyond field access. Every value is whatever was last
 * put in the public fields or through the setters, and goodsList stays null until assigned.
 */
package com.jalravel.soulmia.bean.home;

import com.jalravel.soulmia.model.bean.product.GoodsDetailsResponse;
import com.jalravel.soulmia.remote.config.base.NetBaseBean;

import java.util.List;

/**
 * 频道商品列表bean
 */
public class ChannelGoodsListRespond extends NetBaseBean {

    /**
     * The paging ints default to 0 when never assigned, so a zero here cannot be told apart from a
     * value that never arrived.
     */
    public int page;
    public int pageCount;
    public int page_size;
    public int totalCount;
    public List<GoodsListEntity> goodsList;

    public static class GoodsListEntity extends NetBaseBean {

        public String goods_id;
        /**
         * Image width and height are kept as strings rather than numbers, so any layout math must
         * parse them and cope with null or non-numeric text.
         */
        public String goods_img_w;
        public String goods_img_h;
        public String goods_img;
        public String cutoff;
        public String wid;

        /**
         * Both prices are doubles, so they are binary floating point and sums can show rounding,
         * for example 0.1 + 0.2 gives 0.30000000000000004.
         */
        public double shop_price;//主价格
        public double market_price;

        public String goods_title;
        public String goods_original;
        public String goods_sn;
        public String url_title;
        public String mark_img;

        /**
         * flash_sale is a nested object that stays null unless assigned, so read it behind a null
         * check. Like mark_img and tip_msg, it is reached only through the public field, with no
         * getter or setter.
         */
        public FlashSale flash_sale;//秒杀数据
        public int show_discount_icon;//折扣图标
        /**
         * tip_msg reuses the tip type from the product details response, so changing
         * GoodsDetailsResponse.TipMsgBean changes the shape of this listing too.
         */
        public List<GoodsDetailsResponse.TipMsgBean> tip_msg;

        public static class FlashSale extends NetBaseBean{
            /**
             * Here active_price is a double while the discount and stock are strings, whereas
             * FlashSaleBean stores active_price as a String and active_stock as an int. Values
             * cannot move between the two without conversion.
             */
            public double active_price;
            public String active_discount;
            public String active_stock;
        }

        public String getCutoff() {
            return cutoff;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public String getGoods_img() {
            return goods_img;
        }

        public String getGoods_img_h() {
            return goods_img_h;
        }

        public String getGoods_img_w() {
            return goods_img_w;
        }

        public String getGoods_original() {
            return goods_original;
        }

        public String getGoods_sn() {
            return goods_sn;
        }

        public String getGoods_title() {
            return goods_title;
        }

        public double getMarket_price() {
            return market_price;
        }

        public double getShop_price() {
            return shop_price;
        }

        public int getShow_discount_icon() {
            return show_discount_icon;
        }

        public String getUrl_title() {
            return url_title;
        }

        public String getWid() {
            return wid;
        }

        public void setCutoff(String cutoff) {
            this.cutoff = cutoff;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        public void setGoods_img(String goods_img) {
            this.goods_img = goods_img;
        }

        public void setGoods_img_h(String goods_img_h) {
            this.goods_img_h = goods_img_h;
        }

        public void setGoods_img_w(String goods_img_w) {
            this.goods_img_w = goods_img_w;
        }

        public void setGoods_original(String goods_original) {
            this.goods_original = goods_original;
        }

        public void setGoods_sn(String goods_sn) {
            this.goods_sn = goods_sn;
        }

        public void setGoods_title(String goods_title) {
            this.goods_title = goods_title;
        }

        public void setMarket_price(double market_price) {
            this.market_price = market_price;
        }

        public void setShop_price(double shop_price) {
            this.shop_price = shop_price;
        }

        public void setShow_discount_icon(int show_discount_icon) {
            this.show_discount_icon = show_discount_icon;
        }

        public void setUrl_title(String url_title) {
            this.url_title = url_title;
        }

        public void setWid(String wid) {
            this.wid = wid;
        }
    }


    /**
     * Returns the list reference itself rather than a copy, so changes made through it are seen by
     * every holder of this response.
     */
    public List<GoodsListEntity> getGoodsList() {
        return goodsList;
    }

    public int getPage() {
        return page;
    }

    public int getPageCount() {
        return pageCount;
    }

    public int getPage_size() {
        return page_size;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setGoodsList(List<GoodsListEntity> goodsList) {
        this.goodsList = goodsList;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public void setPage_size(int page_size) {
        this.page_size = page_size;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
