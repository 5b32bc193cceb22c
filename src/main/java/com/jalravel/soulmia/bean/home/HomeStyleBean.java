/*
 * Describes the home page's visual style in three nested groups, title bar, body and personal
 * header, plus a divider line color and start and end times held as longs. Every image is a URL
 * string, most of them in paired 2x and 3x fields, and every color is a string. Consumers
 * therefore parse and choose values themselves.
 */
package com.jalravel.soulmia.bean.home;

import com.jalravel.soulmia.remote.config.base.NetBaseBean;

import java.util.List;

public class HomeStyleBean extends NetBaseBean {

    public TitleBarBean title_bar;
    public String divider_line_color;
    public BodyBean body;
    public MyHeaderBean my_header;
    public long start_time;
    public long end_time;

    public static class TitleBarBean extends NetBaseBean{

        public String bg_img_url_2x;
        public String logo_url_3x;
        public String logo_url_2x;
        public String bg_color;
        public String bg_img_url_iphonx;
        public String bg_img_url_3x;
        public String search_url_3x;
        public String search_url_2x;
    }

    public static class BodyBean extends NetBaseBean{

        public String text_color_normal;
        public String text_color_selected;
        public String backgroup_color;
        public String backgroup_url_3x;
        public String backgroup_url_2x;
        /**
         * The body's image URLs come as four separate lists, normal and selected in 2x and 3x;
         * nothing here keeps their lengths equal or their order aligned.
         */
        public List<String> imgs_url_3x;
        public List<String> imgs_url_selected_2x;
        public List<String> imgs_url_selected_3x;
        public List<String> imgs_url_2x;
    }

    public static class MyHeaderBean extends NetBaseBean  {

        public String default_avatar_url_3x;
        public String text_color;
        public String default_avatar_url_2x;
        public String bg_img_url_2x;
        public String bg_img_url_3x;
    }
}
