/*
 * Response bean for shipment tracking. Each OrdersDeliversBean holds an order id, fetch and order
 * times, a status, an exception string, shipment data, a tracking record and product lines. Field
 * names mix camelCase, such as trackingNumber and productImgUrl, with snake_case, such as
 * tracking_no and origin_time, so each name must match the server's spelling exactly. The toString
 * methods chain into the nested beans; TrackingDetailBean and PriceBean define none of their own.
 */
package com.jalravel.soulmia.model.bean.user;

import com.jalravel.soulmia.remote.config.base.NetBaseBean;

import java.util.List;

public class OrdersDeliversResponse extends NetBaseBean {

    public List<OrdersDeliversBean> list;

    public static class OrdersDeliversBean extends NetBaseBean {

        public int erpOrderId;
        /**
         * Times here are strings, not the int values the order beans use, so their format is
         * whatever the server sends.
         */
        public String fetchedTime;
        public String orderedTime;
        public String status;
        public String exception;
        public ShipmentBean shipment;
        /**
         * A single object rather than a list, so each delivery entry carries one tracking record
         * with its own list of detail events.
         */
        public TracksBean tracks;
        public List<ProductsBean> products;

        @Override
        public String toString() {
            return "OrdersDeliversBean{" +
                    "erpOrderId=" + erpOrderId +
                    ", fetchedTime='" + fetchedTime + '\'' +
                    ", orderedTime='" + orderedTime + '\'' +
                    ", status='" + status + '\'' +
                    ", exception='" + exception + '\'' +
                    ", shipment=" + shipment +
                    ", tracks=" + tracks +
                    ", products=" + products +
                    '}';
        }

        public static class ShipmentBean extends NetBaseBean {

            public String shippedTime;
            public String trackingNumber;
            public String carrier;

            @Override
            public String toString() {
                return "ShipmentBean{" +
                        "shippedTime='" + shippedTime + '\'' +
                        ", trackingNumber='" + trackingNumber + '\'' +
                        ", carrier='" + carrier + '\'' +
                        '}';
            }
        }

        public static class TracksBean extends NetBaseBean {

            public String tracking_no;
            /**
             * Kept apart from the delivery entry's status field, so the two are read and shown
             * independently.
             */
            public String status;
            public List<TrackingDetailBean> trackingDetail;

            @Override
            public String toString() {
                return "TracksBean{" +
                        "tracking_no='" + tracking_no + '\'' +
                        ", status='" + status + '\'' +
                        ", trackingDetail=" + trackingDetail +
                        '}';
            }

            public static class TrackingDetailBean extends NetBaseBean{

                public String detail;
                /**
                 * origin_time is a string like the other times here; detail holds the event text.
                 */
                public String origin_time;
            }
        }

        public static class ProductsBean extends NetBaseBean {

            public String sku;
            public String title;
            public int quantity;
            public PriceBean price;
            public String productUrl;
            public String productImgUrl;

            @Override
            public String toString() {
                return "ProductsBean{" +
                        "sku='" + sku + '\'' +
                        ", title='" + title + '\'' +
                        ", quantity=" + quantity +
                        ", price=" + price +
                        ", productUrl='" + productUrl + '\'' +
                        ", productImgUrl='" + productImgUrl + '\'' +
                        '}';
            }

            public static class PriceBean extends NetBaseBean {

                /**
                 * A primitive double, so it stays 0.0 when never set; currencyCode names the
                 * currency it is in.
                 */
                public double amount;
                public String currencyCode;
            }
        }
    }
}
