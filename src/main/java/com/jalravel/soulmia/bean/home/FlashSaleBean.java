/*
 * Describes one flash sale activity through public fields only. Identifiers, labels and prices are
 * strings, counters and status flags are ints, and the saving is a double; there are no accessors
 * or logic.
 */
package com.jalravel.soulmia.bean.home;

import com.jalravel.soulmia.remote.config.base.NetBaseBean;

/**
 * 秒杀bean
 */
public class FlashSaleBean extends NetBaseBean {

    public String channel_id;
    public String active_id;
    public String label;
    public double save;
    public String discount;
    public String buy_notice;//提示
    public int expire_time;//过期时间
    public int active_status;//活动状态
    public String active_price;//活动价格
    public String active_discount;//活动折扣
    public int active_stock;//活动库存
    public int sold_num;
    public int active_limit;//购买限制
    public int sold_out;
    public int is_can_buy;//是否能购买
}
