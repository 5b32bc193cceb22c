/*
 * Holds one flash-sale product as public fields: ids, title, image, discount text, prices, stock
 * and sold counts. It also has integer flags that FlashAdapter compares with 1.
 */
package com.jalravel.soulmia.moudel.promotion;

import com.jalravel.soulmia.remote.config.base.NetBaseBean;

public class GoodsListBean extends NetBaseBean {

    public String active_id;
    public String wid;
    public String goods_id;
    public String goods_title;
    public String goods_img;
    public String goods_sn;
    public String discount;
    public double market_price;
    public double active_price;
    public int sold_out;
    public int active_stock;
    public int sold_num;
    public int is_collect;
    public int user_want;
    public int active_status;

}
