/*
 * Carries the cart count as a string; toString prints it under the same labels AddCartResponse
 * uses.
 */
package com.jalravel.soulmia.model.bean.cart;

import com.jalravel.soulmia.remote.config.base.NetBaseBean;

public class CartNumberResponse extends NetBaseBean {

    public String number;

    @Override
    public String toString() {
        return "AddToCarBean{" +
                "total_number='" + number + '\'' +
                '}';
    }
}
