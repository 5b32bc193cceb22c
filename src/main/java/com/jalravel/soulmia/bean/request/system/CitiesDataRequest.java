/*
 * Request carrying one province ID string, which stays null until setProvince_id is called.
 */
package com.jalravel.soulmia.bean.request.system;

import com.jalravel.soulmia.bean.request.base.BaseRequest;

public class CitiesDataRequest extends BaseRequest {
    private String province_id;

    public String getProvince_id() {
        return province_id;
    }

    public void setProvince_id(String province_id) { this.province_id = province_id; }
}
