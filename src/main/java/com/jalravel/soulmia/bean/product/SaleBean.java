/*
 * Holds sale display values read from a JSON object through optString. A null object leaves both
 * fields null; a missing key yields an empty string through optString.
 */
package com.jalravel.soulmia.bean.product;

import org.json.JSONObject;

public class SaleBean {
    private String bundledSpecialUrl;
    private String discountRange;

    public SaleBean(JSONObject jo){
        // The null check decides between null fields (no object) and empty strings (object present
        // but key missing).
        if(jo != null){
            setBundledSpecialUrl(jo.optString("bundledSpecialUrl"));
            setDiscountRange(jo.optString("discountRange"));
        }
    }

    public String getBundledSpecialUrl() {
        return bundledSpecialUrl;
    }

    public String getDiscountRange() {
        return discountRange;
    }

    public void setBundledSpecialUrl(String bundledSpecialUrl) {
        this.bundledSpecialUrl = bundledSpecialUrl;
    }

    public void setDiscountRange(String discountRange) {
        this.discountRange = discountRange;
    }
}
