/*
 * Plain data holders for a gift-list payload: a list of gift tiers, each tier holding its goods
 * and a tip message. It has no logic, and every type is static and extends NetBaseBean.
 */
package com.jalravel.soulmia.bean.response.cart;

import com.jalravel.soulmia.moudel.cart.bean.GoodsColorSizeBean;
import com.jalravel.soulmia.remote.config.base.NetBaseBean;

import java.util.List;

public class GiftListResponse extends NetBaseBean{

    public List<GiftListBean> list;

    public static class GiftListBean extends NetBaseBean{
        public int full_status;
        public String over;
        public String menkan;
        public List<GiftGoodsBean> goods_list;
        public TipMsgBean tip_msg;
        public int level;
    }

    /**
     * A separate type from CartListRespond.TipMsgBean, with the same two fields, so values of one
     * cannot be assigned to the other.
     */
    public static class TipMsgBean extends NetBaseBean{
        public String text;
        public String deeplink;
    }

    /**
     * color and size reuse GoodsColorSizeBean. The promote start and end dates are longs, while
     * all three prices are doubles.
     */
    public static class GiftGoodsBean extends NetBaseBean{
        public String goods_id;
        public String goods_title;
        public String goods_sn;
        public String product_sn;
        public String cat_id;
        public String goods_thumb;
        public String goods_img_list;
        public int goods_number;
        public int is_checked;
        public GoodsColorSizeBean color;
        public GoodsColorSizeBean size;
        public int spu_given_out;
        public int is_on_sale;
        public int web_on_sale;
        public int level;
        public String url_title;
        public int is_show_promote_date;
        public long promote_start_date;
        public long promote_end_date;
        public double shop_price;
        public double market_price;
        public double promote_price;
    }
}
