/*
 * Single banner record: name, image, jump url, id and its max_show_num count.
 */
package com.jalravel.soulmia.model.bean.home;

import com.jalravel.soulmia.remote.config.base.NetBaseBean;

public class IndexPopWindowResponse extends NetBaseBean {

    public String banner_name;
    public String banner_img;
    public String jump_url;
    public int max_show_num;  // 展示的次数
    public int app_banner_id;
}
