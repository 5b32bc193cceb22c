/*
 * Turns a JSON array of city objects into a list of CityBean in result. It copies each city's
 * string fields and, when present, an embedded "area" array of AreasBean. It returns itself.
 */
package com.jalravel.soulmia.bean.response.system;

import com.jalravel.soulmia.bean.db.AreasBean;
import com.jalravel.soulmia.bean.db.CityBean;
import com.jalravel.soulmia.bean.response.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CitiesResponse extends BaseResponse<List<CityBean>,CitiesResponse> {

    @Override
    public CitiesResponse parseJsonArrayToObj(JSONArray jsonArray) {

        // A fresh list on every call; an empty input array yields an empty list.
        result=new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            CityBean cityBean=new CityBean();
            // Elements must be objects, since the optJSONObject result is used without a null
            // check.
            JSONObject jObj = jsonArray.optJSONObject(i);
            cityBean.setCity_id(jObj.optString("city_id"));
            cityBean.setCity(jObj.optString("city"));
            cityBean.setCity_code(jObj.optString("city_code"));
            cityBean.setProvince_id(jObj.optString("province_id"));
            cityBean.setIs_delete(jObj.optString("is_delete"));
            cityBean.setUnique_id(jObj.optString("unique_id"));
            cityBean.setCity_ar(jObj.optString("city_ar"));
            cityBean.setEnable(jObj.optString("enable"));
            // Only area and area_id are copied into each nested AreasBean. Their other fields,
            // such as city_id, are left at the bean's defaults.
            JSONArray  areaJson=jObj.optJSONArray("area");
            // A missing or empty "area" array leaves setArea uncalled, so the CityBean keeps its
            // own default for areas.
            if (areaJson!=null&&areaJson.length()>0){
                List<AreasBean> areasBeans=new ArrayList<>();
                for (int l = 0; l < areaJson.length(); l++) {
                    JSONObject lObj = areaJson.optJSONObject(l);
                    AreasBean areasBean=new AreasBean();
                    areasBean.setArea(lObj.optString("area"));
                    areasBean.setArea_id(lObj.optString("area_id"));
                    areasBeans.add(areasBean);
                }
                cityBean.setArea(areasBeans);
            }
            ((List)result).add(cityBean);
        }

        return this;
    }
}
