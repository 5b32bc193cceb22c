/*
 * Holds a gift tier header; GiftListAdapter renders over and tip_msg as HTML.
 */
package com.jalravel.soulmia.moudel.cart.bean;

import com.jalravel.soulmia.remote.config.base.NetBaseBean;

/**
 * Description: 赠品列表头Bean类
 */
public class GiftTitleBean extends NetBaseBean {


    public String menkan;
    public String over;
    public String tip_msg;
    public int level;
    public String deeplink;

}
