/*
 * Envelope of message, status and statusCode whose result carries a single img string.
 */
package com.jalravel.soulmia.model.bean.common;

import com.jalravel.soulmia.remote.config.base.NetBaseBean;

import java.io.Serializable;

public class ImagesResponse extends NetBaseBean {
    public String message;
    public String status;
    public int statusCode;
    public ResultBean result;

    public static class ResultBean implements Serializable {
        public String img;
    }
}
