/*
 * Plain data holders for the cart-list payload, with public fields and no methods or parsing
 * logic. The top level carries item counts, money totals, shipping tip lines and the cart itself.
 * The cart nests three deep: cart_list holds groups, each group's data_list holds entries, and
 * each entry carries its goods_list, gift_list, tip message and a per-entry total. The nested
 * types are static, so each can be created without a CartListRespond instance.
 */
package com.jalravel.soulmia.bean.response.cart;

import com.jalravel.soulmia.moudel.cart.bean.GoodsColorSizeBean;
import com.jalravel.soulmia.remote.config.base.NetBaseBean;

import java.io.Serializable;
import java.util.List;

public class CartListRespond extends NetBaseBean{

    public int cart_goods_num;
    public int total_goods_number;
    public int cart_goods_select_num;

    public List<String> cartShipTips;

    public double total_shopping_money;
    public double total_origin_money;
    public double total_saving_money;
    /**
     * Outermost level of the nesting. Each CartGroupListBean pairs a group_type string with its
     * data_list of CartGroupDataBean entries.
     */
    public List<CartGroupListBean> cart_list;

    public double addPriceToFreeShip;

    public static class CartGroupListBean extends NetBaseBean{
        public String group_type;
        public List<CartGroupDataBean> data_list;
    }

    public static class CartGroupDataBean extends NetBaseBean{
        public String link;
        public List<CartGoodsBean> goods_list;
        public String market_id;
        public int type;
        public int only;
        public int full_status;
        public String full_tip_msg;
        public TipMsgBean tip_msg;
        public GroupGoodsTotalBean total;
        public List<GiftGoodsListBean> gift_list;
    }

    /**
     * Per-entry money summary, referenced from CartGroupDataBean.total.
     */
    public static class GroupGoodsTotalBean extends NetBaseBean{
        public double group_goods_price;
        public double saving;
    }

    /**
     * Unlike the other nested beans here, TipMsgBean extends nothing. It holds only a text string
     * and a deeplink string.
     */
    public static class TipMsgBean{
        public String text;
        public String deeplink;
    }

    /**
     * color and size share the GoodsColorSizeBean type, so one bean class describes both
     * attributes of a gift line.
     */
    public static class GiftGoodsListBean extends NetBaseBean{
        public int goods_number;
        public String goods_title;
        public String product_sn;
        public String goods_thumb;
        public String goods_id;
        public GoodsColorSizeBean color;
        public GoodsColorSizeBean size;
        public int row_id;
        public String goods_sn;
        public int is_checked;
        public int level;
        public double shop_price;
    }

    /**
     * One cart line. Prices and subtotals are doubles, so sums built from them carry ordinary
     * floating-point rounding.
     */
    public static class CartGoodsBean extends NetBaseBean{
        public String cart_id;
        public String market_id;
        public String cat_id;
        public String goods_id;
        public String goods_sn;
        public String goods_name;
        public int goods_inventory;
        public int ischecked;
        public int goods_number;
        public double goods_price;
        public int is_change_price;
        public String size_country_code;
        public double subtotal_yuan;
        public double subtotal;
        public double subtotal_orgin_price;
        public String goods_attr;
        public String shipping_method;
        public String goods_img_cart;
        public int goods_type;
        public int active_id;
        public double market_price;
        public PriceInfoDTO price_info;

        /**
         * Unlike its siblings, PriceInfoDTO implements Serializable itself. start_time and
         * end_time are longs.
         */
        public static class PriceInfoDTO implements Serializable {
            public int price_type;
            public String price_desc;
            public long start_time;
            public long end_time;
        }
    }
}
