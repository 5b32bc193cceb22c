/*
 * Holds the attribute data for one goods item: color choices, size choices, size-code mappings and
 * related goods entries, plus a status value and a tip message. Each nested type is Serializable.
 * The color, size and size-content types each carry an isSelected and an isOutOfStock flag beside
 * their data fields. Each nested type's toString prints its fields, and SizeMappingBean's output
 * includes its content list, which is printed through ContentDTO.toString.
 */
package com.jalravel.soulmia.model.bean.product;

import com.jalravel.soulmia.remote.config.base.NetBaseBean;

import java.io.Serializable;
import java.util.List;

public class GoodsDetailsAttributeResponse extends NetBaseBean {

    public int full_status;
    public String full_tip_msg;
    /**
     * Color options; each entry pairs a thumbnail with its attribute values and the selection and
     * stock flags.
     */
    public List<ColorListBean> color_list;
    public List<SizeListBean> size_list;
    /**
     * Size-code groups; each group has an id, a sort value and content entries that pair a real
     * size with a label size.
     */
    public List<SizeMappingBean> size_mapping_list;
    /**
     * Other goods entries, each with its own id, serial, stock number, sale flag, color and size.
     */
    public List<SameGoodsListBean> same_goods_list;

    public static class ColorListBean implements Serializable {
        public String goods_thumb;
        public String attr_value;
        public String attr_value_new;

        @Override
        public String toString() {
            // The printed text includes both flags, so a logged entry shows its selection and
            // stock state as well as its data.
            return "ColorListBean{" +
                    "goods_thumb='" + goods_thumb + '\'' +
                    ", attr_value='" + attr_value + '\'' +
                    ", attr_value_new='" + attr_value_new + '\'' +
                    ", isSelected=" + isSelected +
                    ", isOutOfStock=" + isOutOfStock +
                    '}';
        }

        /**
         * Both flags default to false until code sets them.
         */
        public boolean isSelected;
        public boolean isOutOfStock;
    }

    public static class SizeListBean implements Serializable {
        public String attr_value;
        public String attr_value_new;

        @Override
        public String toString() {
            return "SizeListBean{" +
                    "attr_value='" + attr_value + '\'' +
                    ", attr_value_new='" + attr_value_new + '\'' +
                    ", isSelected=" + isSelected +
                    ", isOutOfStock=" + isOutOfStock +
                    '}';
        }

        public boolean isSelected;
        public boolean isOutOfStock;
    }

    public static class SizeMappingBean implements Serializable {
        public int id;
        public String size_code;

        @Override
        public String toString() {
            return "SizeMappingBean{" +
                    "id=" + id +
                    ", size_code='" + size_code + '\'' +
                    ", content=" + content +
                    ", sort=" + sort +
                    '}';
        }

        /**
         * List.toString calls toString on each element, so this field prints through
         * ContentDTO.toString.
         */
        public List<ContentDTO> content;
        public int sort;

        public static class ContentDTO implements Serializable {
            public String realSize;
            public String labelSize;


            /**
             * Same per-entry selection and stock flags as the color and size beans; both start as
             * false.
             */
            public boolean isSelected;
            public boolean isOutOfStock;

            @Override
            public String toString() {
                return "ContentDTO{" +
                        "realSize='" + realSize + '\'' +
                        ", labelSize='" + labelSize + '\'' +
                        ", isSelected=" + isSelected +
                        ", isOutOfStock=" + isOutOfStock +
                        '}';
            }
        }
    }

    public static class SameGoodsListBean implements Serializable {
        public String goods_id;
        public String goods_sn;
        /**
         * The stock number and the sale flag are ints, not booleans.
         */
        public int goods_number;
        public int is_on_sale;
        public String color;
        public String size;

        @Override
        public String toString() {
            return "SameGoodsListBean{" +
                    "goods_id='" + goods_id + '\'' +
                    ", goods_sn='" + goods_sn + '\'' +
                    ", goods_number=" + goods_number +
                    ", is_on_sale=" + is_on_sale +
                    ", color='" + color + '\'' +
                    ", size='" + size + '\'' +
                    '}';
        }
    }
}
