/*
 * Category tree envelope whose result nests its own TreeBean and ListBean classes, with tree nodes
 * reaching into CategoriesTreeResponse.ChildrenBeanX for deeper levels.
 */
package com.jalravel.soulmia.model.bean.category;

import com.jalravel.soulmia.remote.config.base.NetBaseBean;

import java.io.Serializable;
import java.util.List;

public class CategoriesTreeAllResponse1 extends NetBaseBean {

    public String message;
    public ResultBean result;
    public String status;
    public int statusCode;

    public static class ResultBean implements Serializable {
        public List<TreeBean> tree;
        public List<ListBean> list;


        public static class TreeBean implements Serializable {

            /**
             * Ids here are ints, top_id included, whereas CategoriesTreeResponse.TreeBean keeps
             * top_id as a String.
             */
            public int cat_id;
            public String cat_name;
            public int pid;
            public int level;
            public int top_id;
            public List<CategoriesTreeResponse.ChildrenBeanX> children;
        }

        public static class ListBean implements Serializable {

            /**
             * Flat entry with the same id fields as TreeBean but no children.
             */
            public int cat_id;
            public String cat_name;
            public int pid;
            public int level;
            public int top_id;
        }
    }
}
