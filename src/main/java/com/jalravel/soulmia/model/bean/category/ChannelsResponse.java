/*
 * Models channel content as a list of ListBean sections. Each section has a title, image and
 * jump_url of its own, plus banners, guides and a two-level children menu: ChildrenBeanX entries
 * carry a title and jump_url and hold ChildrenBean entries that add an image. Every bean here
 * overrides toString, so printing the response walks all nested lists.
 */
package com.jalravel.soulmia.model.bean.category;

import com.jalravel.soulmia.remote.config.base.NetBaseBean;

import java.util.List;

public class ChannelsResponse extends NetBaseBean {
    public List<ListBean> list;

    @Override
    public String toString() {
        // The printed label reads ChannelsBean rather than the class name, so text searches over
        // printed output must use that label.
        return "ChannelsBean{" +
                "list=" + list +
                '}';
    }

    public static class ListBean extends NetBaseBean {
        public String title;
        public String img;
        public String jump_url;
        public List<BannersBean> banners;
        public List<GuidesBean> guides;
        public List<ChildrenBeanX> children;

        @Override
        public String toString() {
            return "ListBean{" +
                    "title='" + title + '\'' +
                    ", img='" + img + '\'' +
                    ", jump_url='" + jump_url + '\'' +
                    ", banners=" + banners +
                    ", guides=" + guides +
                    ", children=" + children +
                    '}';
        }

        /**
         * BannersBean and GuidesBean have the same three fields but are distinct types, so one
         * cannot be assigned where the other is expected.
         */
        public static class BannersBean extends NetBaseBean {
            public String title;
            public String img;
            public String jump_url;

            @Override
            public String toString() {
                return "BannersBean{" +
                        "title='" + title + '\'' +
                        ", img='" + img + '\'' +
                        ", jump_url='" + jump_url + '\'' +
                        '}';
            }
        }

        public static class GuidesBean extends NetBaseBean {
            public String title;
            public String img;
            public String jump_url;

            @Override
            public String toString() {
                return "GuidesBean{" +
                        "title='" + title + '\'' +
                        ", img='" + img + '\'' +
                        ", jump_url='" + jump_url + '\'' +
                        '}';
            }
        }

        /**
         * This ChildrenBeanX is nested in ChannelsResponse.ListBean and unrelated to
         * CategoriesTreeResponse.ChildrenBeanX; imports must pick the right one.
         */
        public static class ChildrenBeanX extends NetBaseBean {
            public String title;
            public String jump_url;
            public List<ChildrenBean> children;

            @Override
            public String toString() {
                return "ChildrenBeanX{" +
                        "title='" + title + '\'' +
                        ", jump_url='" + jump_url + '\'' +
                        ", children=" + children +
                        '}';
            }
        }

        /**
         * Leaf entry of the channel menu; unlike its parent it carries an img but no children.
         */
        public static class ChildrenBean extends NetBaseBean {
            public String title;
            public String img;
            public String jump_url;

            @Override
            public String toString() {
                return "ChildrenBean{" +
                        "title='" + title + '\'' +
                        ", img='" + img + '\'' +
                        ", jump_url='" + jump_url + '\'' +
                        '}';
            }
        }
    }
}
