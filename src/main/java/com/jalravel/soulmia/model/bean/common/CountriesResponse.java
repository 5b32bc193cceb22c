/*
 * Holds a list of countries, each with region_id, region_code, region_name, code and
 * provinces_count, which CountriesConvertUtils maps into db beans.
 */
package com.jalravel.soulmia.model.bean.common;

import com.jalravel.soulmia.remote.config.base.NetBaseBean;

import java.io.Serializable;
import java.util.List;

public class CountriesResponse extends NetBaseBean {

    public List<ListBean> list;

    public static class ListBean implements Serializable {

        public long region_id;
        public String region_code;
        public String region_name;
        public String code;
        public String provinces_count;
    }
}
