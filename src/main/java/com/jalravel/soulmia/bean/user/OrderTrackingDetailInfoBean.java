/*
 * Holds the shipment tracking of an order in two shapes. The older shape is a list of groups of
 * time-stamped lines. The newer shape is split by stage: awaiting shipment, shipped, delivered,
 * refused and in transit, plus the destination address. All types are plain public-field holders
 * filled from the response.
 */
package com.jalravel.soulmia.bean.user;

import com.jalravel.soulmia.remote.config.base.NetBaseBean;

import java.util.List;

/**
 * @Description 订单详情物流信息
 */
public class OrderTrackingDetailInfoBean extends NetBaseBean {

    /**
     * 0：仓库地，1：目的地
     */
    public int type;

    /**
     * Older format: each group holds its own list of dated detail lines.
     */
    public List<TrackingOldDetailBean> ori_tracking_list;
    /**
     * Newer format; OrderBeanNew's shipping field uses this same type.
     */
    public TrackingNewDetailBean tracking_list;

    public static final class TrackingOldBean extends NetBaseBean {
        public String origin_time;
        public String detail;//物流信息
    }

    public static final class TrackingOldDetailBean extends NetBaseBean {
        public List<TrackingOldBean> tracking_detail;
    }

    /**
     * Each stage object carries its own desc and logistics_status text plus the time that stage
     * was reached; a stage not yet reached may simply be absent.
     */
    public static class TrackingNewDetailBean extends NetBaseBean {
        public String tracking_number;//快递单号
        public WaitShipmentBean wait_shipment;//待发货
        public ShippedInfoBean shipped_info;//已发货
        public DeliveredInfoBean sign_info;//已派送(待领取)
        public RefusedInfoBean refused_info;//拒收
        public TransitBean transit;//运输中信息
        public ShippingAddressInfo shipping_address_info;//目的地地址
    }

    //收货地址
    public static final class ShippingAddressInfo extends NetBaseBean {
        public String city;
        public String country;
        public String district;
        public String province;
        public String street;
        public String street_more;
    }

    /**
     * In-transit stage: adds the current location and date plus a list of dated events.
     */
    public static final class TransitBean extends NetBaseBean {
        public String desc;
        public String logistics_status;
        public String loc;//当前快递所在邮捷区号
        public String date;//当前时间
        public List<TransitDescInfoBean> transit_info;

    }

    public static final class TransitDescInfoBean extends NetBaseBean {
        public String desc;
        public String detail;//用于快递信息详细描述
        public String origin_time;//快递信息日期
    }

    //拒收
    public static final class RefusedInfoBean extends NetBaseBean {
        public String desc;
        public String logistics_status;
        public String refused_time;//派送拒收
    }

    //已派送
    public static final class DeliveredInfoBean extends NetBaseBean {
        public String desc;
        public String logistics_status;
        public String sign_time;//签收时间
    }

    public static final class ShippedInfoBean extends NetBaseBean {
        public String desc;
        public String logistics_status;
        public String shipped_time;//已发货时间
    }

    //待发货
    public static final class WaitShipmentBean extends NetBaseBean {
        public String desc;
        public String logistics_status;
        public String pay_time;//定单支付时间
    }
}
