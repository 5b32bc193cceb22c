/*
 * Request carrying a category ID and a group ID as strings; both stay null until set.
 */
package com.jalravel.soulmia.bean.request.product;

import com.jalravel.soulmia.bean.request.base.BaseRequest;

public class SearchHotRequest extends BaseRequest {
    private String cat_id;
    private String group_id;

    public String getCat_id() {
        return cat_id;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }
}
