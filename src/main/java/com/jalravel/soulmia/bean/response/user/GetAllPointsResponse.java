/*
 * Reads the point count of a reply into result. A missing point field gives 0, and a null object
 * leaves result unchanged.
 */
package com.jalravel.soulmia.bean.response.user;

import com.jalravel.soulmia.bean.response.base.BaseResponse;

import org.json.JSONObject;

public class GetAllPointsResponse extends BaseResponse<Integer, GetAllPointsResponse> {
    @Override
    public GetAllPointsResponse parseJsonObject(JSONObject jsonObject) {
        if (jsonObject != null) {
            result = jsonObject.optInt("point");
        }

        return this;
    }
}
