/*
 * Data holder for search suggestions: a list of matching goods and a list of matching categories,
 * filled by AssociatedResponse. All fields are strings, including the flag-like is_on_sale and
 * is_delete.
 */
package com.jalravel.soulmia.bean.response.product;

import com.jalravel.soulmia.remote.config.base.NetBaseBean;

import java.util.List;

public class SearchAssociated extends NetBaseBean{
    public List<Good> goods;
    public List<Cat> cat;

    /**
     * Every field stays a String exactly as read with optString, so an absent key shows up as "".
     */
    public static class Good extends NetBaseBean{
        public String goods_id;
        public String goods_title;
        public String goods_sn;
        public String wid;
        public String is_on_sale;
        public String is_delete;
    }

    public static class Cat extends NetBaseBean{
        public String cat_id;
        public String cat_name;
    }
}
