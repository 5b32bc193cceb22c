/*
 * Parses a Facebook id check reply, keeping the status code, the message and the email nested
 * under result. getResult returns that email instead of the inherited result field.
 */
package com.jalravel.soulmia.bean.response.user;

import android.text.TextUtils;

import com.jalravel.soulmia.bean.response.base.BaseResponse;

import org.json.JSONObject;

public class CheckFacebookIdResponse extends BaseResponse<String, CheckFacebookIdResponse> {

    private int statusCode;
    private String message;
    private String email;

    /**
     * Success needs both status 200 and a non-empty email, so a 200 reply without an email counts
     * as a failure.
     */
    public boolean isSuccess() {
        return statusCode == 200 && !TextUtils.isEmpty(email);
    }

    @Override
    public String getResult() {
        return email;
    }

    @Override
    public CheckFacebookIdResponse parseJsonObject(JSONObject jsonObject) {
        statusCode = jsonObject.optInt("statusCode");
        message = jsonObject.optString("message");
        JSONObject result = jsonObject.optJSONObject("result");
        if (result != null) {
            email = result.optString("email");
        }

        return this;
    }
}
