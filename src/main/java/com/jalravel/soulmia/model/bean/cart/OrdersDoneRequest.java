/*
 * Holds the order_id, order_sn and cash_link strings of a finished order, with a toString that
 * prints all three.
 */
package com.jalravel.soulmia.model.bean.cart;

import com.jalravel.soulmia.remote.config.base.NetBaseBean;

public class OrdersDoneRequest extends NetBaseBean {
    public String order_id;
    public String order_sn;
    public String cash_link;

    @Override
    public String toString() {
        // Null fields print as the text null inside the quotes, e.g. order_sn='null'.
        return "OrdersDoneRequest{" +
                "order_id='" + order_id + '\'' +
                ", order_sn='" + order_sn + '\'' +
                ", cash_link='" + cash_link + '\'' +
                '}';
    }
}
