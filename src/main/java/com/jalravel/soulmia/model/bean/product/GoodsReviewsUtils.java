/*
 * Builds a comma-separated string of goods ids from a list of recently viewed records.
 */
package com.jalravel.soulmia.model.bean.product;

import app.util2.StringUtils;

import com.jalravel.soulmia.bean.db.RecentViewsBean;

import java.util.List;

public class GoodsReviewsUtils {

    public static String joinGoodsIds(List<RecentViewsBean> list) {
        // A list that StringUtils.isListEmpty reports as empty gives an empty string.
        if (StringUtils.isListEmpty(list)) return "";
        StringBuilder sble = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            RecentViewsBean recentViewsBean = list.get(i);
            // A null entry stops the loop, and the ids before it are kept. With entries A, B,
            // null, C the result is "A,B," and it keeps its trailing comma.
            if (recentViewsBean == null) break;
            // Only the last index gets no comma. For ids 5 and 7 the result is "5,7".
            if (i < list.size() - 1) {
                sble.append(recentViewsBean.getGoods_id() + ",");
            } else {
                sble.append(recentViewsBean.getGoods_id());
            }
        }
        return sble.toString();
    }
}
