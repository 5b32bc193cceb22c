/*
 * Response bean describing free delivery. It holds an id, a threshold price kept as a string, a
 * region and a list of shipping options.
 */
package com.jalravel.soulmia.model.bean.user;

import com.jalravel.soulmia.remote.config.base.NetBaseBean;

import java.util.List;

public class FreeDeliveryResponse extends NetBaseBean {

    public int id;
    /**
     * Prices here and in ShippingDTO are strings, so callers parse them before doing arithmetic.
     */
    public String free_shipping_price;
    public RegionDTO region;
    public List<ShippingDTO> shipping;

    public static class RegionDTO {

        public int id;
        public String name;
        public String code;
    }

    public static class ShippingDTO {

        public int shipping_id;
        public String ship_name;
        public String ship_desc;
        public int sort_order;
        public int is_show;
        public String ship_price;
        public String ship_save;
    }
}
