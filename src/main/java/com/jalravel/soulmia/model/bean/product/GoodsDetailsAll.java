/*
 * Bundles a goods detail response with its attribute response so that one object can carry both.
 */
package com.jalravel.soulmia.model.bean.product;

import com.jalravel.soulmia.remote.config.base.NetBaseBean;

public class GoodsDetailsAll extends NetBaseBean {

    public GoodsDetailsAttributeResponse detailsAttributeResponse;
    public GoodsDetailsResponse detailsResponse;
}
