/*
 * Models one page of a category listing: the goods on it, the total and page size, and the data
 * for a filter panel, namely a price range, a category tree two levels deep, filter groups with
 * their options, date choices and sort choices. Each nested bean is a plain holder with public
 * fields. The toString overrides chain downward, so printing the outer object prints every list
 * through its elements' own toString. CategoryDataBean declares no toString, so its entries in
 * category_data print in Object's default form.
 */
package com.jalravel.soulmia.model.bean.category;

import com.jalravel.soulmia.model.bean.product.CommonGoodsBean;
import com.jalravel.soulmia.remote.config.base.NetBaseBean;

import java.util.List;

public class CategoriesResponse extends NetBaseBean {

    public int total;
    public int size_page;
    public PriceDataBean price_data;
    public List<CommonGoodsBean> goods_list;
    public List<CategoryDataBean> category_data;
    public List<FitterDataBean> filter_data;
    public List<DateDataBean> date_data;
    public List<SortDataBean> sort_data;

    public static class PriceDataBean extends NetBaseBean {
        public int min_price;
        public int max_price;

        @Override
        public String toString() {
            return "PriceDataBean{" +
                    "min_price=" + min_price +
                    ", max_price=" + max_price +
                    '}';
        }
    }

    /**
     * Top-level category entry whose child_list gives the next level; ChildListBean has no child
     * list of its own, so this tree stops at two levels.
     */
    public static class CategoryDataBean extends NetBaseBean {
        public String cat_id;
        public String cat_name;
        public List<ChildListBean> child_list;
    }

    public static class ChildListBean extends NetBaseBean {
        public String cat_id;
        public String cat_name;

        @Override
        public String toString() {
            return "ChildListBean{" +
                    "cat_id=" + cat_id +
                    ", cat_name='" + cat_name + '\'' +
                    '}';
        }
    }

    /**
     * One filter group: type_name and type_code label it, and type_data lists its options.
     */
    public static class FitterDataBean extends NetBaseBean {
        public String type_name;
        public String type_code;
        public List<TypeDataBean> type_data;

        @Override
        public String toString() {
            return "FitterDataBean{" +
                    "type_name='" + type_name + '\'' +
                    ", type_code='" + type_code + '\'' +
                    ", type_data=" + type_data +
                    '}';
        }
    }

    /**
     * One option in a filter group; selected is held as an int, not a boolean, so callers compare
     * its numeric value.
     */
    public static class TypeDataBean extends NetBaseBean {
        public String name;
        public String code;
        public String value;
        public int selected;

        @Override
        public String toString() {
            return "TypeDataBean{" +
                    "name='" + name + '\'' +
                    ", code='" + code + '\'' +
                    ", value='" + value + '\'' +
                    ", selected=" + selected +
                    '}';
        }
    }

    public static class DateDataBean extends NetBaseBean {

        public String name;
        public String code;

        @Override
        public String toString() {
            return "DateDataBean{" +
                    "name='" + name + '\'' +
                    ", code='" + code + '\'' +
                    '}';
        }
    }

    /**
     * is_default is an int, not a boolean, so it is compared numerically.
     */
    public static class SortDataBean extends NetBaseBean {
        public String sort_id;
        public String sort_name;
        public int is_default;

        @Override
        public String toString() {
            return "SortDataBean{" +
                    "sort_id=" + sort_id +
                    ", sort_name='" + sort_name + '\'' +
                    ", is_default=" + is_default +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "CategoriesResponse{" +
                "total=" + total +
                ", size_page=" + size_page +
                ", price_data=" + price_data +
                ", goods_list=" + goods_list +
                ", category_data=" + category_data +
                ", filter_data=" + filter_data +
                ", date_data=" + date_data +
                ", sort_data=" + sort_data +
                '}';
    }
}
