/*
 * Request carrying a single trends ID string, kept in a field whose name starts with a capital
 * letter.
 */
package com.jalravel.soulmia.bean.request.product;

import com.jalravel.soulmia.bean.request.base.BaseRequest;

public class CountKeywordRequest extends BaseRequest {
    private String TrendsId;

    public String getTrendsId() {
        return TrendsId;
    }

    public void setTrendsId(String trendsId) {
        TrendsId = trendsId;
    }
}
