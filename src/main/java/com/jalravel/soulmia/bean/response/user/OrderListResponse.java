/*
 * Parses one page of an order list. The paging counters go into inherited fields, and each object
 * in order_list becomes an OrderBean.
 */
package com.jalravel.soulmia.bean.response.user;

import com.jalravel.soulmia.bean.response.base.BaseResponse;
import com.jalravel.soulmia.bean.user.OrderBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderListResponse extends BaseResponse<List<OrderBean>, OrderListResponse> {

    @Override
    public OrderListResponse parseJsonObject(JSONObject jsonRootObj) {
        // A null root leaves result and the paging fields as they were, while missing counters
        // read as 0.
        if (jsonRootObj != null) {
            result = new ArrayList<>();
            totalCount = jsonRootObj.optInt("totalCount");
            currentPage = jsonRootObj.optInt("page");
            pageCount = jsonRootObj.optInt("total_page");
            JSONArray jsonArray = jsonRootObj.optJSONArray("order_list");
            JSONObject jsonObject;
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    jsonObject = jsonArray.optJSONObject(i);
                    // Entries that are not JSON objects are skipped, so the list can be shorter
                    // than order_list.
                    if (jsonObject != null) {

                        result.add(new OrderBean(jsonObject));

                    }
                }
            }
        }
        return this;
    }
}
