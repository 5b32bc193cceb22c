/*
 * Network response model carrying an integer alert value and a code string.
 */
package com.jalravel.soulmia.bean.system;

import com.jalravel.soulmia.remote.config.base.NetBaseBean;

public class UpdateCountryBean extends NetBaseBean  {


    public int alert;
    public String code;


}
