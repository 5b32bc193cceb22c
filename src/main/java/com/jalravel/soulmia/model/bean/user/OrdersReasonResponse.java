/*
 * Response bean listing order reasons, each a ReasonBean with an int type code and its text. Both
 * levels override toString for logging.
 */
package com.jalravel.soulmia.model.bean.user;

import com.jalravel.soulmia.remote.config.base.NetBaseBean;

import java.util.List;

public class OrdersReasonResponse extends NetBaseBean {

    public List<ReasonBean> list;


    @Override
    public String toString() {
        return "OrdersReasonResponse{" +
                "list=" + list +
                '}';
    }

    public static class ReasonBean extends NetBaseBean {
        /**
         * A plain int, so an entry without a code reads as 0.
         */
        public int type;
        public String reason;

        @Override
        public String toString() {
            return "ReasonBean{" +
                    "type=" + type +
                    ", reason='" + reason + '\'' +
                    '}';
        }
    }
}
