/*
 * Models the category tree: tree holds top nodes of TreeBean, whose children are ChildrenBeanX,
 * whose children are ChildrenBean, giving three fixed levels, while list holds ChildrenBean
 * entries flat. Every node carries pid, level and top_id beside its own id and name. The toString
 * methods print each level through the next.
 */
package com.jalravel.soulmia.model.bean.category;

import com.jalravel.soulmia.remote.config.base.NetBaseBean;

import java.util.List;

public class CategoriesTreeResponse extends NetBaseBean {

    public List<TreeBean> tree;
    public List<ChildrenBean> list;

    public static class TreeBean extends NetBaseBean {
        /**
         * cat_id is an int at this level but a String in ChildrenBeanX and ChildrenBean, so
         * comparing ids across levels needs a conversion.
         */
        public int cat_id;
        public String cat_name;
        public int pid;
        public int level;
        public String top_id;
        public List<ChildrenBeanX> children;

        @Override
        public String toString() {
            return "TreeBean{" +
                    "cat_id=" + cat_id +
                    ", cat_name='" + cat_name + '\'' +
                    ", pid=" + pid +
                    ", level=" + level +
                    ", top_id=" + top_id +
                    ", children=" + children +
                    '}';
        }
    }

    public static class ChildrenBeanX extends NetBaseBean {

        public String cat_id;
        public String cat_name;
        public int pid;
        public int level;
        public String top_id;
        /**
         * The tree ends at ChildrenBean, which has no children field.
         */
        public List<ChildrenBean> children;

        @Override
        public String toString() {
            return "ChildrenBeanX{" +
                    "cat_id=" + cat_id +
                    ", cat_name='" + cat_name + '\'' +
                    ", pid=" + pid +
                    ", level=" + level +
                    ", top_id=" + top_id +
                    ", children=" + children +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "CategoriesTreeResponse{" +
                "tree=" + tree +
                ", list=" + list +
                '}';
    }

    public static class ChildrenBean extends NetBaseBean {

        public String cat_id;
        public String cat_name;
        public int pid;
        public int level;
        public String top_id;
        /**
         * Starts at 0 until something assigns it; ChildrenBean is also the type of list, so flat
         * entries carry this field too.
         */
        public int view_all = 0;

        @Override
        public String toString() {
            return "ChildrenBean{" +
                    "cat_id=" + cat_id +
                    ", cat_name='" + cat_name + '\'' +
                    ", pid=" + pid +
                    ", level=" + level +
                    ", top_id=" + top_id +
                    '}';
        }
    }
}
