/*
 * Holds the data for one cart section header. groupType takes one of the four string constants
 * below, and that choice decides which header style is shown.
 */
package com.jalravel.soulmia.moudel.cart.bean;

import com.jalravel.soulmia.bean.response.cart.CartListRespond;
import com.jalravel.soulmia.remote.config.base.NetBaseBean;

import java.util.List;

/**
 * Description: 购物车标题中间bean类
 */
public class CartTitleBean extends NetBaseBean {
    public static final String NORMAL = "normal";//资源普通类型
    public static final String MARKET = "market";//资源爆品类型
    public static final String INVALID = "sold_out";//资源失效类型
    public static final String MANZENG = "manzeng";//赠品标题类型
    public String groupType;//普通、爆品、失效、赠品(item头部元素通过groupType区分是哪种头部显示)
    public String title;
    public String urlLink;//链接
    /**
     * The constructor does not set this list, so it stays null until a caller assigns it.
     */
    public List<CartListRespond.CartGoodsBean> inValidGoodsList;//失效商品集合

    public CartTitleBean(String groupType, String title,String urlLink) {
        this.groupType = groupType;
        this.title = title;
        this.urlLink=urlLink;
    }

}
