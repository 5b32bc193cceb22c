/*
 * Holds one cart gift group; the gift title row shows full_tip_msg and hides its arrow when only
 * is 1.
 */
package com.jalravel.soulmia.moudel.cart.bean;

import com.jalravel.soulmia.bean.response.cart.CartListRespond;
import com.jalravel.soulmia.remote.config.base.NetBaseBean;

import java.util.List;

public class CartGiftItemBean extends NetBaseBean {
    public List<CartListRespond.GiftGoodsListBean> gift_list;
    public int full_status;
    public String full_tip_msg;
    public String market_id;
    public String link;
    public int only;

}
