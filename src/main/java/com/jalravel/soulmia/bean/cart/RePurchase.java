/*
 * Carries a single boolean, needAppAlert, parsed from a network response.
 */
package com.jalravel.soulmia.bean.cart;

import com.jalravel.soulmia.remote.config.base.NetBaseBean;

public class RePurchase extends NetBaseBean {

    public boolean needAppAlert;
}
