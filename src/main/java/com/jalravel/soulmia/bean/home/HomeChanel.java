/*
 * Holds one home-page channel as five public string fields, with no behavior.
 */
package com.jalravel.soulmia.bean.home;

import com.jalravel.soulmia.remote.config.base.NetBaseBean;

/**
 * 主页频道
 */
public class HomeChanel extends NetBaseBean {
    public String cha_id; //频道id
    public String name; //频道名
    public String content;
    public String type; // 频道类型
    public String code;

}
