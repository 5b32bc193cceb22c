/*
 * Converts a CountriesResponse into db CountryBean objects, deriving each one's key from the first
 * character of its name.
 */
package com.jalravel.soulmia.model.bean.common;

import app.util.StringUtils2;

import com.jalravel.soulmia.bean.db.CountryBean;

import java.util.ArrayList;
import java.util.List;

public class CountriesConvertUtils {

    public static List<CountryBean> convertToCountryBeans(CountriesResponse countryList) {
        List<CountryBean> countryBeans = new ArrayList<>();
        // A null response, null list or empty list yields an empty list, never null.
        if (countryList == null || countryList.list == null || countryList.list.isEmpty()) return countryBeans;

        for (final CountriesResponse.ListBean cb : countryList.list) {
            // A null entry ends the conversion: only the entries before it are returned.
            if (cb == null) return countryBeans;
            CountryBean countryBean = new CountryBean();
            countryBean.setCountryName(cb.region_name);
            countryBean.setCountryId(cb.region_id);
            countryBean.setCode_name(cb.region_code);
            countryBean.setCode(cb.code);
            countryBean.setProvinces_count(cb.provinces_count);
            // Runs after setCountryName because firstLetterOfName reads the name back from the
            // bean; e.g. a name "Germany" gives key "G".
            countryBean.setKey(firstLetterOfName(countryBean));
            countryBeans.add(countryBean);
        }
        return countryBeans;
    }

    public static String firstLetterOfName(CountryBean countryBean) {
        String key = "";
        if (countryBean == null || StringUtils2.isBlank(countryBean.getCountryName())) return key;

        // Takes the first char as it is, with no case change: "germany" gives "g"; a null bean or
        // blank name gives the empty key instead.
        key = String.valueOf(countryBean.getCountryName().charAt(0));

        return key;
    }
}
