/*
 * Holds a titled list of exchange goods. ZeroActiveAdapter draws each ListBean from its image
 * size, goods_img, exchange_price and shop_price.
 */
package com.jalravel.soulmia.moudel.categroy.bean;

import com.jalravel.soulmia.remote.config.base.NetBaseBean;

import java.util.List;

public class ZeroActive extends NetBaseBean {

    public String name;
    public List<ListBean> list;

    public static class ListBean extends NetBaseBean {

        public String goods_id;
        public String goodsSn;
        public String url;
        public String goods_img;
        public String wid;
        public String specialId;
        public double shop_price;
        /**
         * Shown as the current price in green by ZeroActiveAdapter, while shop_price is shown
         * struck through.
         */
        public double exchange_price;
        public int exchange_active_goods;
        public int pageType;
        public int goods_img_w;
        public int goods_img_h;
        public double market_price;
    }
}
