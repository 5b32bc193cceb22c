/*
 * Holds channel entries, header modules and a title. channel_list wraps a checked color and a list
 * of channel name and id pairs. Each header entry pairs an int module type with a list of image
 * and link items.
 */
package com.jalravel.soulmia.model.bean.subject;

import com.jalravel.soulmia.remote.config.base.NetBaseBean;

import java.io.Serializable;
import java.util.List;

public class SubjectDataResponse extends NetBaseBean {

    public ChannelListBeanX channel_list;
    public List<HeaderBean> header;

    public String title;


    /**
     * The outer field and this wrapper's inner list are both named channel_list.
     */
    public static class ChannelListBeanX implements Serializable {

        public String checked_color;
        public List<ChannelListBean> channel_list;

        public static class ChannelListBean implements Serializable {

            public String channel_name;
            public String channel_id;
        }
    }

    public static class HeaderBean implements Serializable {

        public int module_type;
        public List<ModuleDataBean> module_data;

        /**
         * Image width and height are ints, while the image URL, jump URL and banner name are
         * Strings.
         */
        public static class ModuleDataBean implements Serializable {

            public int img_width;
            public String img_url;
            public int img_high;
            public String jump_url;
            public String banner_name;
        }
    }
}
