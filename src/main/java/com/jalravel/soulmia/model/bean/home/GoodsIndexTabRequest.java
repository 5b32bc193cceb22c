/*
 * Carries a tab id with a page number and a page size.
 */
package com.jalravel.soulmia.model.bean.home;

import com.jalravel.soulmia.remote.config.base.NetBaseBean;

public class GoodsIndexTabRequest extends NetBaseBean {
    public String tab_id;
    public int page;  // 分页
    public int size;

}
