/*
 * Response bean that carries a single address_id string and prints it in toString.
 */
package com.jalravel.soulmia.model.bean.user;

import com.jalravel.soulmia.remote.config.base.NetBaseBean;

public class AddAddressesResponse extends NetBaseBean {

    public String address_id;

    @Override
    public String toString() {
        return "AddAddressesResponse{" +
                "address_id='" + address_id + '\'' +
                '}';
    }
}
