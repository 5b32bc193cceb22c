/*
 * Collects request parameters in a LinkedHashMap and serialises them with Gson into a JSON
 * RequestBody whose keys follow the order of first insertion.
 */
package com.melronor.params;

import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 请求参数，按放入顺序转成 JSON 请求体
 */
public class VpRequestParams {

    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    public final Map<String, Object> params = new LinkedHashMap<>();

    public VpRequestParams() {
    }

    public void put(String key, Object value) {
        // Putting an existing key replaces its value but keeps its original position.
        params.put(key, value);
    }

    /**
     * 生成 JSON 请求体
     */
    public RequestBody createRequestBody() {
        return RequestBody.create(JSON, new Gson().toJson(params));
    }
}
