/*
 * Wraps a goods detail payload together with the status code and message that come with it.
 */
package com.jalravel.soulmia.model.bean.product;

import com.jalravel.soulmia.remote.config.base.NetBaseBean;

public class GoodsDetailsAllResponse extends NetBaseBean {
    public int statusCode;
    public String message;

    public GoodsDetailsResponse result;
}
