/*
 * Response bean for reviewable goods: a total count and a list of CommonGoodsBean items, printed
 * under the label ReviewsGoodsBean.
 */
package com.jalravel.soulmia.model.bean.user;

import com.jalravel.soulmia.model.bean.product.CommonGoodsBean;
import com.jalravel.soulmia.remote.config.base.NetBaseBean;

import java.util.List;

public class ReviewsGoodsResponse extends NetBaseBean {

    public int total;
    public List<CommonGoodsBean> list;

    @Override
    public String toString() {
        return "ReviewsGoodsBean{" +
                "total=" + total +
                ", list=" + list +
                '}';
    }
}
