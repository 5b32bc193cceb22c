/*
 * Pairs two network results, one holding delivery and return text and one holding free-delivery
 * terms, so both travel as one value.
 */
package com.jalravel.soulmia.model.bean.user;

import com.jalravel.soulmia.remote.config.base.NetResult;

/**
 * Combined delivery/return and free-delivery results.
 */
public class DeliveryReturnInfo {

    public NetResult<DeliveryReturnResponse> mDeliveryReturnResponseNetResult;
    public NetResult<FreeDeliveryResponse> mFreeDeliveryResponseNetResult;

    /**
     * Stores both results exactly as given, with no null checks, so either field is null whenever
     * the caller passes null.
     */
    public DeliveryReturnInfo(NetResult<DeliveryReturnResponse> deliveryReturnResponseNetResult, NetResult<FreeDeliveryResponse> freeDeliveryResponseNetResult) {
        super();
        mDeliveryReturnResponseNetResult = deliveryReturnResponseNetResult;
        mFreeDeliveryResponseNetResult = freeDeliveryResponseNetResult;
    }


}
