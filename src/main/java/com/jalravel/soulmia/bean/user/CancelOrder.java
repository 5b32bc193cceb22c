/*
 * Network response model carrying only an order_id string.
 */
package com.jalravel.soulmia.bean.user;

import com.jalravel.soulmia.remote.config.base.NetBaseBean;

public class CancelOrder extends NetBaseBean{
    public String order_id;
}
