/*
 * Holds a list of common goods entries, and toString prints that list through each element's own
 * toString.
 */
package com.jalravel.soulmia.model.bean.product;

import com.jalravel.soulmia.remote.config.base.NetBaseBean;

import java.util.List;

public class GoodsRecommendResponse extends NetBaseBean {


    @Override
    public String toString() {
        return "GoodsRecommendResponse{" +
                "list=" + list +
                '}';
    }

    /**
     * 商品列表bean
     */

    public List<CommonGoodsBean> list;
}
