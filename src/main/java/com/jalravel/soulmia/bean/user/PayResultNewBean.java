/*
 * Holds a payment response as public fields and turns its raw data string into a key-value map on
 * demand.
 */
package com.jalravel.soulmia.bean.user;

import app.util2.StringUtils;

import com.jalravel.soulmia.remote.config.base.NetBaseBean;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付返回的数据类
 */
public class PayResultNewBean extends NetBaseBean{
    public String pay_code;
    public String data;
    public double order_amount;
    public double order_amount_arab;
    public String method;
    public String currency;
    public String url;
    public String order_sn;
    public String order_id;
    public String cod_order_amount;
    /**
     * Builds a new map on every call by parsing data as a JSON object and copying each key with
     * optString. The map stays empty when data fails isValidText, and also when parsing throws,
     * after the stack trace is printed.
     */
    public HashMap<String, String> getParseData(){
        HashMap<String, String> dataMap = new HashMap<>();
        if(StringUtils.isValidText(data)){
            try {
                JSONObject jsonObject = new JSONObject(data);
                Iterator<String> keys= jsonObject.keys();
                while (keys.hasNext()){
                    String key = keys.next();
                    dataMap.put(key, jsonObject.optString(key));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return dataMap;
    }
}
