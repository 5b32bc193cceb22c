/*
 * Holds one size or color attribute; the adapters display only attr_value, joined as size/color.
 */
package com.jalravel.soulmia.moudel.cart.bean;

import com.jalravel.soulmia.remote.config.base.NetBaseBean;

/**
 * 购物车商品尺寸颜色Bean类
 */
public class GoodsColorSizeBean extends NetBaseBean {
    public int attr_id;
    public int goods_id;
    public String attr_value;
    public String attr_name_lang_real;
    public String attr_name;
}
