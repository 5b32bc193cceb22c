/*
 * Wraps a push token in an object that Gson serializes to JSON, using the field name token as the
 * key.
 */
package com.jalravel.soulmia.remote.config;

import com.google.gson.Gson;

/**
 * 上报推送 token 的参数
 */
public class PushParam {

    public String token;

    public PushParam(String token) {
        this.token = token;
    }

    /**
     * 转成 JSON 字符串
     */
    public String this2Json() {
        return new Gson().toJson(this);
    }
}
