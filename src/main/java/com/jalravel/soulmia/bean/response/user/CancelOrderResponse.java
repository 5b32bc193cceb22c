/*
 * Reads the order_id field of a cancel-order reply into result, which becomes an empty string when
 * the field is missing.
 */
package com.jalravel.soulmia.bean.response.user;

import com.jalravel.soulmia.bean.response.base.BaseResponse;

import org.json.JSONObject;

public class CancelOrderResponse extends BaseResponse<String, CancelOrderResponse> {
    @Override
    public CancelOrderResponse parseJsonObject(JSONObject jsonObject) {
        result = jsonObject.optString("order_id");
        return this;
    }
}
