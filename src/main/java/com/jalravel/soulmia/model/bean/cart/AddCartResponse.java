/*
 * Adds an int total_number to NetBaseBean; toString prints it in quotes under the tag
 * AddToCarBean.
 */
package com.jalravel.soulmia.model.bean.cart;

import com.jalravel.soulmia.remote.config.base.NetBaseBean;

public class AddCartResponse extends NetBaseBean {

    public int total_number;

    @Override
    public String toString() {
        return "AddToCarBean{" +
                "total_number='" + total_number + '\'' +
                '}';
    }
}
