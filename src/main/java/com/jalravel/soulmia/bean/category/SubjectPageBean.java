/*
 * One page of channel goods with paging counters, reusing the special page's GoodsListBean items.
 */
package com.jalravel.soulmia.bean.category;

import java.util.List;

public class SubjectPageBean {

    public int specialId;
    public int channelSort;
    public int currentPage;
    public int pageSize;
    public int total;
    public int totalPage;
    public List<SubjectCategoryBean.MutiProtogeneBean.GoodsListBean> goodsList;

}
