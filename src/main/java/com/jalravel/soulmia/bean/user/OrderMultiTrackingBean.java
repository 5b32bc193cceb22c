/*
 * Holds the tracking data of an order sent in several shipments: a summary text and one entry per
 * shipment.
 */
package com.jalravel.soulmia.bean.user;

import com.jalravel.soulmia.remote.config.base.NetBaseBean;

import java.util.List;

/**
 * @Description 订单多运单数据
 */
public class OrderMultiTrackingBean extends NetBaseBean {
    public String track_text;
    public List<OrderMultiTrackingListBean> list;

}
