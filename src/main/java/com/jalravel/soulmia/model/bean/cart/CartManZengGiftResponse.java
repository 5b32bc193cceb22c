/*
 * Holds an int level, the string fields menkan, over and tip_msg, and a list of goods, all as
 * public fields on top of NetBaseBean.
 */
package com.jalravel.soulmia.model.bean.cart;

import com.jalravel.soulmia.remote.config.base.NetBaseBean;

import java.util.List;

public class CartManZengGiftResponse extends NetBaseBean {

    public int level;
    public String menkan;
    public String over;
    public String tip_msg;
    public List<GoodsListBean> goods_list;

    /**
     * Separate from the other GoodsListBean classes. Here tip_msg is a list of strings, the
     * promote dates and promote_zhekou are ints, and is_checked is an int rather than the string
     * ischecked used in cart goods.
     */
    public static class GoodsListBean extends NetBaseBean {

        public String goods_id;
        public String goods_title;
        public String goods_thumb;
        public String shop_price;
        public String market_price;
        public String promote_price;
        public int promote_start_date;
        public int promote_end_date;
        public String goods_number;
        public String attrchage;
        public String is_on_sale;
        public String is_show_promote_date;
        public String web_on_sale;
        public int promote_zhekou;
        public String product_sn;
        public String size;
        public String color;
        public String goods_img_list;
        public String url_title;
        public String goods_sn;
        public String cat_id;
        public int is_checked;
        public List<String> tip_msg;

        public int spu_given_out;

    }

}
