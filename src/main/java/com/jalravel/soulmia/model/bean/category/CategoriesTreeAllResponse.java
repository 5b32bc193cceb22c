/*
 * Envelope pairing message, status and statusCode with a CategoriesTreeResponse payload in result.
 */
package com.jalravel.soulmia.model.bean.category;

import com.jalravel.soulmia.remote.config.base.NetBaseBean;

public class CategoriesTreeAllResponse extends NetBaseBean {

    public String message;
    public String status;
    public int statusCode;
    public CategoriesTreeResponse result;
}
