/*
 * Request carrying one city ID string, which stays null until setCity_id is called.
 */
package com.jalravel.soulmia.bean.request.system;

import com.jalravel.soulmia.bean.request.base.BaseRequest;

public class AreasRequest extends BaseRequest {
    private String city_id;

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }
}
