/*
 * Copies every top-level key of a reply into a string map, logging each pair at debug level.
 */
package com.jalravel.soulmia.bean.response.user;

import app.logger.KLog;

import com.jalravel.soulmia.bean.response.base.BaseResponse;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class MapResponse extends BaseResponse<Map<String, String>, MapResponse> {
    @Override
    public MapResponse parseJsonObject(JSONObject jsonObject) {
        result = new HashMap<>();

        Iterator<String> iterator = jsonObject.keys();
        String key;
        while (iterator.hasNext()) {
            key = iterator.next().toString();
            // optString turns numbers, booleans and nested objects into their string form, so
            // every value in the map is a string.
            result.put(key, jsonObject.optString(key));
            KLog.debug("key:" + key + "value:" + jsonObject.optString(key));
        }
        return this;
    }
}
