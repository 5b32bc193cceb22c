/*
 * Paged review response with a total count, a page count and goods entries typed as
 * OrderBeanNew.GoodsListBean.
 */
package com.jalravel.soulmia.bean.user;

import com.jalravel.soulmia.remote.config.base.NetBaseBean;

import java.util.List;

public class MyGoodReviews extends NetBaseBean {
    public int total;
    public int totalPage;
    public List<OrderBeanNew.GoodsListBean> goodsList;
}
