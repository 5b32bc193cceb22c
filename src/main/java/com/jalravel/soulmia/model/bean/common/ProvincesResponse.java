/*
 * Holds a list of provinces, each with unique_id, region_code, province_code, its name and a long
 * country_id.
 */
package com.jalravel.soulmia.model.bean.common;

import com.jalravel.soulmia.remote.config.base.NetBaseBean;

import java.io.Serializable;
import java.util.List;

public class ProvincesResponse extends NetBaseBean {
    public List<ListBean> list;

    public static class ListBean implements Serializable {

        public String unique_id;
        public String region_code;
        public String province_code;
        public String province;
        public long country_id;
    }
}
