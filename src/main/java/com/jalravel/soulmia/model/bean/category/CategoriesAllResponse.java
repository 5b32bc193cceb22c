/*
 * Envelope pairing message, status and statusCode with a CategoriesResponse payload in result.
 */
package com.jalravel.soulmia.model.bean.category;

import com.jalravel.soulmia.remote.config.base.NetBaseBean;

public class CategoriesAllResponse extends NetBaseBean {

    public String message;
    public String status;
    public int statusCode;
    public CategoriesResponse result;
}
