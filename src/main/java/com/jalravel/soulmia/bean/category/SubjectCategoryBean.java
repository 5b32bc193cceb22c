/*
 * Models a special page: a name plus a list of sections, each a MutiProtogeneBean carrying sort
 * and type codes, colours, and whichever of its image, goods, slide, gift, exchange and channel
 * lists the response fills. All types are public-field holders extending NetBaseBean with no
 * behaviour, so field names must match the response keys. SubjectPageBean reuses the nested
 * GoodsListBean for paged channel goods.
 */
package com.jalravel.soulmia.bean.category;

import com.jalravel.soulmia.bean.home.HomeDiscover;
import com.jalravel.soulmia.bean.product.ProductDetailBean;
import com.jalravel.soulmia.remote.config.base.NetBaseBean;

import java.util.List;

public class SubjectCategoryBean extends NetBaseBean {

    public String specialName;
    public List<MutiProtogeneBean> mutiProtogene;

    public static class MutiProtogeneBean extends NetBaseBean {

        /**
         * sort, type and imgType are integers kept as sent; nothing in these classes reads or
         * checks them.
         */
        public int sort;
        public int type;
        public int imgType;
        public String colour;
        public String bg_color;
        public List<ModeImgBean> modeImg;
        public List<GoodsListBean> goodsList;
        public List<HomeDiscover.GoodslistBean.GoodListBean> slideList;

        public static class ModeImgBean extends NetBaseBean {

            public String images;
            public int imagesWidth;
            public int imagesHeight;
            public String url;
            public String coupon;
            public String name;
            public int pageType;
            public String shareUrl;
            public String shareDoc;
            public int isShare;
            public String shareImg;
            public String shareTitle;

            public boolean hasRule;
        }

        /**
         * Uses camelCase keys such as goodsImg and shopPrice, unlike CartBean.GoodsListBean, so
         * the two item types are not interchangeable.
         */
        public static class GoodsListBean extends NetBaseBean {

            public String goodsImg;
            public float shopPrice;
            public String goodsSn;
            public String wid;
            public String urlTitle;
            public String discount;
            public float marketPrice;
            public String goodsId;
            /**
             * Only this key stays snake_case here; its FlashSale holds active_price as a double,
             * while shopPrice is a float.
             */
            public FlashSale flash_sale;
            public int show_discount_icon;
            public String mark_img;
            public String goodsOriginal;
            public int goods_img_w;
            public int goods_img_h;

            public static class FlashSale extends NetBaseBean {
                public String active_discount;
                public double active_price;
                public String active_stock;
            }
        }


        /**
         * Exchange item with shop_price and exchange_price both as doubles, listed under exchange.
         */
        public static class GoodsZeroListBean extends NetBaseBean {
            public int exchange_active_goods;
            public int pageType;
            public String goodsSn;
            public String wid;
            public double shop_price;
            public double exchange_price;
            public String goods_id;
            public String url;
            public String goods_img;
            public String mark_img;
            public int goods_img_w;
            public int goods_img_h;
            public String specialId;
        }

        public CouponButton couponButton;

        public static class CouponButton extends NetBaseBean {
            public String images;
            public int imagesWidth;
            public int imagesHeight;
        }

        public List<ProductDetailBean.ProductGoodsInfoBean> giftList;

        public List<GoodsZeroListBean> exchange;

        /**
         * Channels group further GoodsListBean lists under a name and a channelSort number.
         */
        public List<ChannelBean> channel;

        public static class ChannelBean extends NetBaseBean {

            public String channelName;
            public int channelSort;
            public List<GoodsListBean> goodsList;
        }

        public String oldUserCartTips;

    }
}
