/*
 * Groups one display block of a home channel: a single banner, a list of banner images and an int
 * type. Each is exposed as a public field and through a plain getter and setter.
 */
package com.jalravel.soulmia.bean.home;

import com.jalravel.soulmia.bean.product.BannerBean;
import com.jalravel.soulmia.remote.config.base.NetBaseBean;

import java.util.List;

public class HomeChannelBlockBean extends NetBaseBean {
    public BannerBean banner;
    public List<BannerBean> images;
    /**
     * type defaults to 0 when never assigned.
     */
    public int type;

    public BannerBean getBanner() {
        return banner;
    }

    public List<BannerBean> getImages() {
        return images;
    }

    public int getType() {
        return type;
    }

    public void setBanner(BannerBean banner) {
        this.banner = banner;
    }

    public void setImages(List<BannerBean> images) {
        this.images = images;
    }

    public void setType(int type) {
        this.type = type;
    }
}
