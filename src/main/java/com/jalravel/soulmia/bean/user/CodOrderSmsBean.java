/*
 * Reads a boolean status and a countdown string from a JSON object; a null object leaves status
 * false and countdown null.
 */
package com.jalravel.soulmia.bean.user;

import com.jalravel.soulmia.remote.config.base.NetBaseBean;

import org.json.JSONObject;

public class CodOrderSmsBean extends NetBaseBean {
    public boolean status;
    public String countdown;

    public CodOrderSmsBean(JSONObject result) {
        if (result != null) {
            status = result.optBoolean("status");
            countdown = result.optString("countdown");
        }
    }
}
