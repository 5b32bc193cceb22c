/*
 * Request carrying a list of order goods entries, set at construction and replaceable later.
 */
package com.jalravel.soulmia.bean.request.user;

import com.jalravel.soulmia.bean.request.base.BaseRequest;
import com.jalravel.soulmia.bean.user.PayOrderDetailNewBean;

import java.util.List;

public class SelectCouponsRequest extends BaseRequest {

    /**
     * The list reference is stored as given, so later changes made by the caller show up in this
     * request. Null is accepted.
     */
    public SelectCouponsRequest(List<PayOrderDetailNewBean.GoodListBean> goods_list) {
        this.goods_list = goods_list;
    }

    private List<PayOrderDetailNewBean.GoodListBean> goods_list;

    public List<PayOrderDetailNewBean.GoodListBean> getGoods_list() {
        return goods_list;
    }

    public void setGoods_list(List<PayOrderDetailNewBean.GoodListBean> goods_list) {
        this.goods_list = goods_list;
    }
}
