/*
 * Wraps a single list of BannerBean entries, named banner, and nothing else.
 */
package com.jalravel.soulmia.bean.home;

import com.jalravel.soulmia.bean.product.BannerBean;
import com.jalravel.soulmia.remote.config.base.NetBaseBean;

import java.util.List;

public class MainFloatBean extends NetBaseBean {
    public List<BannerBean> banner;
}
