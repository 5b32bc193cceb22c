/*
 * Represents one product listing: ids, titles, images, stock, prices, a promotion window, size and
 * color attributes, price info and the entries of all_products. ProductsInfo repeats most of the
 * outer fields for one entry of all_products and adds an isSelected flag. Several numeric-looking
 * values, such as goods_number, promote_zhekou and is_on_sale, are kept as strings, while
 * shop_price and market_price are doubles. The strings need parsing before any arithmetic.
 */
package com.jalravel.soulmia.model.bean.product;

import com.jalravel.soulmia.remote.config.base.NetBaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * Only the outer class extends NetBaseBean; every nested type implements Serializable directly
 * instead.
 */
public class CommonGoodsBean extends NetBaseBean {
    public String goods_id;
    public String cat_id;
    public String goods_sn;
    public String product_sn;
    public String goods_thumb;
    public String goods_img_list;
    public String goods_title;
    public String url_title;
    public String goods_number; // 库存
    public String is_show_promote_date;
    public String promote_zhekou;
    public long promote_start_date;
    public long promote_end_date;
    public double shop_price;   // 价格
    public double market_price; // 售价
    public String is_on_sale;   // 下架的商品
    public List<GoodsDetailsResponse.TipMsgBean> tip_msg;
    public int is_new;
    public SizeBean size;
    public ColorBean color;
    public PriceInfoDTO price_info;
    /**
     * Each ProductsInfo has its own size, color, price_info and stock fields, so entries can
     * differ from the outer values. The list is null when the data leaves it out.
     */
    public List<ProductsInfo> all_products;
    /**
     * pos and is_more_color are not printed by toString below.
     */
    public int pos; // 位置
    public int is_more_color;

    @Override
    public String toString() {
        // Prints the main fields but leaves out promote_start_date, promote_end_date,
        // all_products, pos and is_more_color. Log lines built from it do not show those values.
        return "CommonGoodsBean{" +
                "goods_id='" + goods_id + '\'' +
                ", cat_id='" + cat_id + '\'' +
                ", goods_sn='" + goods_sn + '\'' +
                ", product_sn='" + product_sn + '\'' +
                ", goods_thumb='" + goods_thumb + '\'' +
                ", goods_img_list='" + goods_img_list + '\'' +
                ", goods_title='" + goods_title + '\'' +
                ", url_title='" + url_title + '\'' +
                ", goods_number='" + goods_number + '\'' +
                ", is_show_promote_date='" + is_show_promote_date + '\'' +
                ", promote_zhekou='" + promote_zhekou + '\'' +
                ", shop_price=" + shop_price +
                ", market_price=" + market_price +
                ", is_on_sale='" + is_on_sale + '\'' +
                ", tip_msg=" + tip_msg +
                ", is_new=" + is_new +
                ", size=" + size +
                ", color=" + color +
                ", price_info=" + price_info +
                '}';
    }

    /**
     * Holds the outer class's field set minus all_products and pos, plus isSelected. It is not a
     * NetBaseBean, so it cannot be passed where the outer type is expected.
     */
    public static class ProductsInfo implements Serializable {
        public String goods_id;
        public String cat_id;
        public String goods_sn;
        public String product_sn;
        public String goods_thumb;
        public String goods_img_list;
        public String goods_title;
        public String url_title;
        public String goods_number; // 库存
        public long promote_start_date;
        public long promote_end_date;
        public String is_show_promote_date;
        public String promote_zhekou;
        public double shop_price;   // 价格
        public double market_price; // 售价
        public String is_on_sale;   // 下架的商品
        public List<GoodsDetailsResponse.TipMsgBean> tip_msg;
        public int is_new;
        public SizeBean size;
        public ColorBean color;
        public PriceInfoDTO price_info;
        public int is_more_color;
        /**
         * Defaults to false and is the only field here with no counterpart in the outer class.
         */
        public boolean isSelected;

        @Override
        public String toString() {
            // Unlike the outer toString, this one prints every field, including the promotion
            // dates, is_more_color and isSelected.
            return "ProductsInfo{" +
                    "goods_id='" + goods_id + '\'' +
                    ", cat_id='" + cat_id + '\'' +
                    ", goods_sn='" + goods_sn + '\'' +
                    ", product_sn='" + product_sn + '\'' +
                    ", goods_thumb='" + goods_thumb + '\'' +
                    ", goods_img_list='" + goods_img_list + '\'' +
                    ", goods_title='" + goods_title + '\'' +
                    ", url_title='" + url_title + '\'' +
                    ", goods_number='" + goods_number + '\'' +
                    ", promote_start_date=" + promote_start_date +
                    ", promote_end_date=" + promote_end_date +
                    ", is_show_promote_date='" + is_show_promote_date + '\'' +
                    ", promote_zhekou='" + promote_zhekou + '\'' +
                    ", shop_price=" + shop_price +
                    ", market_price=" + market_price +
                    ", is_on_sale='" + is_on_sale + '\'' +
                    ", tip_msg=" + tip_msg +
                    ", is_new=" + is_new +
                    ", size=" + size +
                    ", color=" + color +
                    ", price_info=" + price_info +
                    ", is_more_color=" + is_more_color +
                    ", isSelected=" + isSelected +
                    '}';
        }
    }

    /**
     * SizeBean and ColorBean declare identical fields but remain separate types, so a value of one
     * cannot be assigned to the other.
     */
    public static class SizeBean implements Serializable {
        public int id;
        public int goods_id;
        public int attr_id;
        public String attr_name;
        public String attr_name_lang_real;
        public String attr_value;
        public String attr_price;
        public String attr_goods_sn;
        public String spu;
    }

    public static class ColorBean implements Serializable {
        public int id;
        public int goods_id;
        public int attr_id;
        public String attr_name;
        public String attr_name_lang_real;
        public String attr_value;
        public String attr_price;
        public String attr_goods_sn;
        public String spu;
    }

    /**
     * Lacks the is_show_count_down field that IndexDataResponse.PriceInfoDTO has; the two are
     * unrelated types despite the shared name.
     */
    public static class PriceInfoDTO implements Serializable {
        public int price_type;
        public String price_desc;
        public long start_time;
        public long end_time;
    }
}
