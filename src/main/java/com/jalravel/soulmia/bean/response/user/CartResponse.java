/*
 * Turns a JSON array of cart items into lists grouped by warehouse id, with one inner list of
 * CartGoodsBean per distinct wid.
 */
package com.jalravel.soulmia.bean.response.user;

import com.jalravel.soulmia.bean.db.CartGoodsBean;
import com.jalravel.soulmia.bean.response.base.BaseResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;

public class CartResponse extends BaseResponse<List<List<CartGoodsBean>>, CartResponse> {

    @Override
    public CartResponse parseJsonArrayToObj(JSONArray jsonArray) {
        // result is a fresh list on every call, so a null or empty array yields an empty list
        // rather than null.
        result = new ArrayList<>();
        // cart goods grouped by warehouse id
        Map<String, List<CartGoodsBean>> map = new HashMap<>();

        if (jsonArray != null && jsonArray.length() > 0) {
            String key;
            List<CartGoodsBean> bean;
            CartGoodsBean cartBean;
            int length = jsonArray.length();

            for (int i = 0; i < length; i++) {
                cartBean = new CartGoodsBean(jsonArray.optJSONObject(i));

                key = cartBean.getWid();
                // Items keep their array order inside each group. For example, items with wids A,
                // B, A give A:[1st, 3rd] and B:[2nd].
                if (map.containsKey(key)) {
                    map.get(key).add(cartBean);
                } else {
                    bean = new ArrayList<>();
                    bean.add(cartBean);
                    map.put(key, bean);
                }
            }

            // Group order follows HashMap key iteration, not the order in which each warehouse
            // first appears in the array.
            Set<String> set = map.keySet();
            for (String string : set) {
                result.add(map.get(string));
            }
        }
        return this;
    }
}
