/*
 * Carries one child tab of a channel as three string fields: category_id, channel_id and name.
 * Each field is reachable directly and through a matching getter and setter, and the class adds no
 * behavior to NetBaseBean.
 */
package com.jalravel.soulmia.bean.home;

import com.jalravel.soulmia.remote.config.base.NetBaseBean;

/**
 * Description: 频道的子tab的bean
 */
public class ChanelChildTabBean extends NetBaseBean {
    public String category_id;
    public String channel_id;
    public String name;

    public String getCategory_id() {
        return category_id;
    }

    public String getChannel_id() {
        return channel_id;
    }

    public String getName() {
        return name;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
