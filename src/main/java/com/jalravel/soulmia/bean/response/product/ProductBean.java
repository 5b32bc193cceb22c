/*
 * Holds one page of a product listing: the paging numbers, the goods on that page and a list of
 * banners. It has no logic.
 */
package com.jalravel.soulmia.bean.response.product;

import com.jalravel.soulmia.bean.product.BannerBean;
import com.jalravel.soulmia.bean.product.VmCategoryBean;

import java.util.List;

/**
 * totalCount is a String while the other paging values are ints, so it must be parsed before any
 * arithmetic.
 */
public class ProductBean {
    /**
     总页数
     */
    public int pageCount;
    /**
     当前页
     */
    public int page;
    /**
     每页条数
     */
    public int page_size;
    /**
     总条数
     */
    public String totalCount;
    /**
     商品列表
     */
    public List<VmCategoryBean.GoodListBean> goodList;
    /**
     广告
     */
    public List<BannerBean> bannerList;
}
