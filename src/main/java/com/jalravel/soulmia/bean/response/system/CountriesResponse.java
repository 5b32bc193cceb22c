/*
 * Flattens a JSON array of groups into one list of CountryBean. Each group has a "key" string and
 * a "country_list". Every country with a positive id is stamped with its group's key and given its
 * provinces, phone-prefix array and remaining phone length. It returns itself with the list in
 * result.
 */
package com.jalravel.soulmia.bean.response.system;

import com.jalravel.soulmia.bean.db.CountryBean;
import com.jalravel.soulmia.bean.db.ProvinceBean;
import com.jalravel.soulmia.bean.response.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CountriesResponse extends BaseResponse<List<CountryBean>,CountriesResponse> {

    @Override
    public CountriesResponse parseJsonArrayToObj(JSONArray jsonArray) {

        // The input array must be non-null and each group must be an object. A group without
        // country_list is skipped.
        result=new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.optJSONObject(i);
            JSONArray countriesJson = jsonObject.optJSONArray("country_list");
            if (countriesJson!=null){
                for (int j = 0; j < countriesJson.length(); j++) {
                    JSONObject jObj = countriesJson.optJSONObject(j);
                    // optLong yields 0 for a missing or non-numeric id, so the check below drops
                    // such entries. For example, with [{"country_id":0},{"country_id":5}] in a
                    // group keyed "A", the result gets one country with id 5 and key "A".
                    Long id=jObj.optLong("country_id");
                    if (id>0){
                        CountryBean countryBean=new CountryBean();
                        // The key comes from the enclosing group object (jsonObject), not from the
                        // country itself.
                        countryBean.setKey(jsonObject.optString("key"));
                        countryBean.setCode(jObj.optString("code"));
                        countryBean.setCountry_code(jObj.optString("country_code"));
                        countryBean.setCode_name(jObj.optString("code_name"));
                        countryBean.setCountryId(id);
                        countryBean.setCountryName(jObj.optString("country_name"));
                        JSONArray provincesJson = jObj.optJSONArray("province");
                        // Provinces are always set, as an empty list when "province" is absent or
                        // every province id is 0 or less.
                        ArrayList<ProvinceBean> provinceBeans = new ArrayList<>();
                        if (provincesJson!=null){
                            for (int k = 0; k < provincesJson.length(); k++) {
                                JSONObject kObj = provincesJson.optJSONObject(k);
                                Long kid=kObj.optLong("province_id");
                                if (kid>0){
                                    ProvinceBean provinceBean = new ProvinceBean();
                                    // Each province carries its parent country's id, which links
                                    // the two beans.
                                    provinceBean.setCountryId(id);
                                    provinceBean.setProvinceId(kid);
                                    provinceBean.setProvinceName(kObj.optString("province_name"));
                                    // The JSON key is spelled "has_citys"; optBoolean gives false
                                    // when it is missing.
                                    provinceBean.setHasCities(kObj.optBoolean("has_citys"));
                                    provinceBeans.add(provinceBean);
                                }
                            }
                        }
                        countryBean.setProvinces(provinceBeans);
                        JSONArray phoneHeadJson = jObj.optJSONArray("phone_head_arr");
                        if (phoneHeadJson!=null){
                            // The phone-prefix array is stored as its raw JSON text. It is left
                            // unset when absent.
                            countryBean.setPhoneHeadArr(phoneHeadJson.toString());
                        }
                        countryBean.setPhoneRemainLength(jObj.optString("phone_remain_length"));
                        ((List)result).add(countryBean);
                    }

                }
            }

        }



        return this;
    }
}
