/*
 * Describes one shipment of a multi-shipment order. It holds the shipment's flow number, tracking
 * id and time, the order serial, the latest tracking status and the goods it carries.
 */
package com.jalravel.soulmia.bean.user;

import com.jalravel.soulmia.remote.config.base.NetBaseBean;

import java.util.List;

public class OrderMultiTrackingListBean extends NetBaseBean {

    public String flow_num;
    public String track_id;
    public String track_at;
    public String order_sn;
    /**
     * Latest status of this shipment, both as a number and as text.
     */
    public TrackDetailBean track_detail;
    public List<OrderTrackGoodsBean> goods_list;

    public static final class TrackDetailBean extends NetBaseBean{
        public int track_status_val;
        public String track_status;
        public String track_text;
        public String address;
        public String origin_time;
    }

    /**
     * Unlike TrackDetailBean, this type does not extend NetBaseBean; it is a plain holder of
     * public fields.
     */
    public static final class OrderTrackGoodsBean{
        public String cat_id;
        public String cat_name;
        public String goods_id;
        public String goods_name;
        public String goods_sn;
        public String goods_price;
        public int goods_number;
        public String warehouse_name;
        public String wid;
        public String goods_thumb;
        public String goods_attr;
    }
}
