/*
 * Converts a ProvincesResponse into db ProvinceBean objects, copying only each entry's province
 * name and country_id.
 */
package com.jalravel.soulmia.model.bean.common;

import com.jalravel.soulmia.bean.db.ProvinceBean;

import java.util.ArrayList;
import java.util.List;

public class ProvincesConvertUtils {

    public static List<ProvinceBean> convertToProvinceBeans(ProvincesResponse provinceList) {
        List<ProvinceBean> provinceBeans = new ArrayList<>();
        // Null or empty input gives an empty list; a null entry stops the loop and returns the
        // beans built before it.
        if (provinceList == null || provinceList.list == null || provinceList.list.isEmpty()) return provinceBeans;

        for (final ProvincesResponse.ListBean cb : provinceList.list) {
            if (cb == null) return provinceBeans;
            ProvinceBean province = new ProvinceBean();
            province.setProvinceName(cb.province);
            province.setCountryId(cb.country_id);
            provinceBeans.add(province);
        }
        return provinceBeans;
    }
}
