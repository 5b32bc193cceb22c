/*
 * Turns a JSON array of area objects into a list of AreasBean in result, copying eight string
 * fields from each element. It returns itself.
 */
package com.jalravel.soulmia.bean.response.system;

import com.jalravel.soulmia.bean.db.AreasBean;
import com.jalravel.soulmia.bean.response.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AreasResponse extends BaseResponse<List<AreasBean>,AreasResponse> {

    @Override
    public AreasResponse parseJsonArrayToObj(JSONArray jsonArray) {

        // Each call replaces result with a new list, so an empty array gives an empty list.
        result=new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            AreasBean cityBean=new AreasBean();
            JSONObject jObj = jsonArray.optJSONObject(i);
            cityBean.setArea_id(jObj.optString("area_id"));
            cityBean.setArea(jObj.optString("area"));
            cityBean.setArea_ar(jObj.optString("area_ar"));
            cityBean.setArea_code(jObj.optString("area_code"));
            cityBean.setCity_id(jObj.optString("city_id"));
            cityBean.setEnable(jObj.optString("enable"));
            cityBean.setIs_delete(jObj.optString("is_delete"));
            // All values are read with optString, so missing keys become "" rather than null.
            cityBean.setUnique_id(jObj.optString("unique_id"));
            ((List)result).add(cityBean);
        }

        return this;
    }
}
