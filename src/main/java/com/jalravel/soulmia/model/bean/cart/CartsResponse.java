/*
 * Holds a cart listing: top-level counts and money figures, plus a CartListBean that sorts goods
 * into four group lists, manzeng, market, anormal and sold_out. Every group has a type string, a
 * tip message, a total and a goods list, and ManzengBean adds more. Each group uses its own nested
 * classes, told apart by the suffixes X, XX, XXX or none, and these copies differ in field types.
 * The nested classes implement Serializable and hold only public fields. Their toString overrides
 * concatenate fields and nest the children's output, so dumping the top object prints most of the
 * tree.
 */
package com.jalravel.soulmia.model.bean.cart;

import com.jalravel.soulmia.remote.config.base.NetBaseBean;

import java.io.Serializable;
import java.util.List;

public class CartsResponse extends NetBaseBean {

    /**
     * cart_list holds the goods themselves. The counts below are plain ints stored alongside it,
     * and nothing in this class derives them from the lists.
     */
    public CartListBean cart_list;
    public int total_goods_number;
    public int cart_goods_num;
    public int cart_goods_select_num;
    public int show_marketprice;
    /**
     * shopping_money is a string, while total_shopping_money is a double and shopping_discount an
     * int, so sums and comparisons need parsing first.
     */
    public String shopping_money;
    public int shopping_discount;
    public double total_shopping_money;

    @Override
    public String toString() {
        return "CartsBean{" +
                "cart_list=" + cart_list +
                ", total_goods_number=" + total_goods_number +
                ", cart_goods_num=" + cart_goods_num +
                ", cart_goods_select_num=" + cart_goods_select_num +
                ", show_marketprice=" + show_marketprice +
                ", shopping_money='" + shopping_money + '\'' +
                ", shopping_discount=" + shopping_discount +
                ", total_shopping_money=" + total_shopping_money +
                '}';
    }

    /**
     * Unlike the outer class, this holder implements Serializable directly. Java serialization of
     * it also needs each reachable list and bean to be serializable at runtime, which every nested
     * bean class here is.
     */
    public static class CartListBean implements Serializable {
        public List<ManzengBean> manzeng;
        public List<MarketBean> market;
        public List<AnormalBean> anormal;
        public List<SoldOutBean> sold_out;

        @Override
        public String toString() {
            return "CartListBean{" +
                    "manzeng=" + manzeng +
                    ", market=" + market +
                    ", anormal=" + anormal +
                    ", sold_out=" + sold_out +
                    '}';
        }

        /**
         * Sold-out group. It has no toString override, so inside CartListBean's dump each such
         * group appears as the default class name and hash code rather than its fields.
         */
        public static class SoldOutBean implements Serializable {
            /**
             * tip_msg, total and goods_list use the XXX classes nested here, not the same-named
             * types of the other groups.
             */
            public TipMsgBeanXXX tip_msg;
            public TotalBeanXXX total;
            public String type;
            public List<GoodsListBeanXXX> goods_list;

            /**
             * goods_inventory is a String here but an int in the three other cart goods classes,
             * so code shared across groups can't read it the same way.
             */
            public static class GoodsListBeanXXX implements Serializable {

                public String cart_id;
                public String goods_id;
                public String cat_id;
                public String goods_name;
                public String goods_number;
                public String goods_attr;
                public String goods_type;
                /**
                 * ischecked is stored as a string in every cart goods class of this file, not as a
                 * boolean.
                 */
                public String ischecked;
                public String goods_img_cart;
                public String url_title;
                public String goods_inventory;
                public String subtotal_orgin_price;
                public String subtotal;
                /**
                 * is_change_price is the only int in this class.
                 */
                public int is_change_price;

                @Override
                public String toString() {
                    return "GoodsListBeanXXX{" +
                            "cart_id='" + cart_id + '\'' +
                            ", goods_id='" + goods_id + '\'' +
                            ", cat_id='" + cat_id + '\'' +
                            ", goods_name='" + goods_name + '\'' +
                            ", goods_number='" + goods_number + '\'' +
                            ", goods_attr='" + goods_attr + '\'' +
                            ", goods_type='" + goods_type + '\'' +
                            ", ischecked='" + ischecked + '\'' +
                            ", goods_img_cart='" + goods_img_cart + '\'' +
                            ", url_title='" + url_title + '\'' +
                            ", goods_inventory='" + goods_inventory + '\'' +
                            ", subtotal_orgin_price='" + subtotal_orgin_price + '\'' +
                            ", subtotal='" + subtotal + '\'' +
                            ", is_change_price=" + is_change_price +
                            '}';
                }
            }

            /**
             * Like TotalBeanXX, this total holds group_goods_price as an int, whereas TotalBeanX
             * and TotalBean in the market and manzeng groups use a double.
             */
            public static class TotalBeanXXX implements Serializable {

                public int group_goods_price;
                /**
                 * saving is an int in every total class of this file.
                 */
                public int saving;

                @Override
                public String toString() {
                    return "TotalBeanXXX{" +
                            "group_goods_price=" + group_goods_price +
                            ", saving=" + saving +
                            '}';
                }
            }

            /**
             * Text plus a deeplink string; toString prints deeplink first, as TipMsgBeanX and
             * TipMsgBean do.
             */
            public static class TipMsgBeanXXX implements Serializable {

                public String text;
                public String deeplink;

                @Override
                public String toString() {
                    return "TipMsgBeanXXX{" +
                            "deeplink='" + deeplink + '\'' +
                            ", text='" + text + '\'' +
                            '}';
                }
            }
        }

        /**
         * Group for the anormal list; it has the same shape as MarketBean, but its tip message
         * class has no fields.
         */
        public static class AnormalBean implements Serializable {
            public String type;
            public TipMsgBeanXX tip_msg;
            public TotalBeanXX total;
            public List<GoodsListBeanXX> goods_list;

            @Override
            public String toString() {
                return "AnormalBean{" +
                        "type='" + type + '\'' +
                        ", tip_msg=" + tip_msg +
                        ", total=" + total +
                        ", goods_list=" + goods_list +
                        '}';
            }

            /**
             * Has no fields and no toString override, so AnormalBean's dump shows it as the
             * default class name and hash code, or as null when unset.
             */
            public static class TipMsgBeanXX implements Serializable {
            }

            public static class TotalBeanXX implements Serializable {

                public int group_goods_price;
                public int saving;

                @Override
                public String toString() {
                    return "TotalBeanXX{" +
                            "group_goods_price=" + group_goods_price +
                            ", saving=" + saving +
                            '}';
                }
            }

            /**
             * Same fields and types as GoodsListBeanX and GoodsListBean, with goods_inventory as
             * an int.
             */
            public static class GoodsListBeanXX implements Serializable {

                public String cart_id;
                public String goods_id;
                public String cat_id;
                public String goods_name;
                public String goods_number;
                public String goods_attr;
                public String goods_type;
                public String ischecked;
                public String goods_img_cart;
                public String url_title;
                public int goods_inventory;
                public String subtotal_orgin_price;
                public String subtotal;
                public int is_change_price;

                @Override
                public String toString() {
                    return "GoodsListBeanXX{" +
                            "cart_id='" + cart_id + '\'' +
                            ", goods_id='" + goods_id + '\'' +
                            ", cat_id='" + cat_id + '\'' +
                            ", goods_name='" + goods_name + '\'' +
                            ", goods_number='" + goods_number + '\'' +
                            ", goods_attr='" + goods_attr + '\'' +
                            ", goods_type='" + goods_type + '\'' +
                            ", ischecked='" + ischecked + '\'' +
                            ", goods_img_cart='" + goods_img_cart + '\'' +
                            ", url_title='" + url_title + '\'' +
                            ", goods_inventory=" + goods_inventory +
                            ", subtotal_orgin_price='" + subtotal_orgin_price + '\'' +
                            ", subtotal='" + subtotal + '\'' +
                            ", is_change_price=" + is_change_price +
                            '}';
                }
            }
        }

        /**
         * Group for the market list; its total stores group_goods_price as a double.
         */
        public static class MarketBean implements Serializable {
            public String type;
            public TipMsgBeanX tip_msg;
            public TotalBeanX total;
            public List<GoodsListBeanX> goods_list;

            @Override
            public String toString() {
                return "MarketBean{" +
                        "type='" + type + '\'' +
                        ", tip_msg=" + tip_msg +
                        ", total=" + total +
                        ", goods_list=" + goods_list +
                        '}';
            }

            public static class TipMsgBeanX implements Serializable {

                public String deeplink;
                public String text;

                @Override
                public String toString() {
                    return "TipMsgBeanX{" +
                            "deeplink='" + deeplink + '\'' +
                            ", text='" + text + '\'' +
                            '}';
                }
            }

            public static class TotalBeanX implements Serializable {

                /**
                 * Because this is a double, toString prints it with a decimal point, for example
                 * 12.0 for twelve.
                 */
                public double group_goods_price;
                public int saving;

                @Override
                public String toString() {
                    return "TotalBeanX{" +
                            "group_goods_price=" + group_goods_price +
                            ", saving=" + saving +
                            '}';
                }
            }

            /**
             * Identical in fields and types to GoodsListBean in ManzengBean, but the two are
             * separate classes, so values can't be assigned across without copying.
             */
            public static class GoodsListBeanX implements Serializable {

                public String cart_id;
                public String goods_id;
                public String cat_id;
                public String goods_name;
                public String goods_number;
                public String goods_attr;
                public String goods_type;
                public String ischecked;
                public String goods_img_cart;
                public String url_title;
                public int goods_inventory;
                public String subtotal_orgin_price;
                public String subtotal;
                public int is_change_price;

                @Override
                public String toString() {
                    return "GoodsListBeanX{" +
                            "cart_id='" + cart_id + '\'' +
                            ", goods_id='" + goods_id + '\'' +
                            ", cat_id='" + cat_id + '\'' +
                            ", goods_name='" + goods_name + '\'' +
                            ", goods_number='" + goods_number + '\'' +
                            ", goods_attr='" + goods_attr + '\'' +
                            ", goods_type='" + goods_type + '\'' +
                            ", ischecked='" + ischecked + '\'' +
                            ", goods_img_cart='" + goods_img_cart + '\'' +
                            ", url_title='" + url_title + '\'' +
                            ", goods_inventory=" + goods_inventory +
                            ", subtotal_orgin_price='" + subtotal_orgin_price + '\'' +
                            ", subtotal='" + subtotal + '\'' +
                            ", is_change_price=" + is_change_price +
                            '}';
                }
            }
        }

        /**
         * Group for the manzeng list, and the only group with extra fields: market_id,
         * full_status, full_tip_msg, only and gift_list.
         */
        public static class ManzengBean implements Serializable {
            public String market_id;
            public int full_status;
            public String full_tip_msg;
            public int only;
            public String type;
            public TipMsgBean tip_msg;
            public TotalBean total;
            public List<GoodsListBean> goods_list;
            /**
             * gift_list holds GiftListBean items, kept apart from the goods in goods_list.
             */
            public List<GiftListBean> gift_list;

            @Override
            public String toString() {
                return "ManzengBean{" +
                        "type='" + type + '\'' +
                        ", tip_msg=" + tip_msg +
                        ", total=" + total +
                        ", market_id='" + market_id + '\'' +
                        ", full_status=" + full_status +
                        ", full_tip_msg='" + full_tip_msg + '\'' +
                        ", only=" + only +
                        ", goods_list=" + goods_list +
                        ", gift_list=" + gift_list +
                        '}';
            }

            /**
             * Gift item. Unlike cart goods, goods_number and is_checked are ints, and it carries
             * row_id, level, product_sn, size and color as strings.
             */
            public static class GiftListBean implements Serializable {

                public String row_id;
                public String level;
                public String goods_id;
                public String goods_sn;
                public String product_sn;
                public String shop_price;
                public String goods_title;
                public String goods_thumb;
                public String size;
                public String color;
                public int goods_number;
                public int is_checked;

                @Override
                public String toString() {
                    return "GiftListBean{" +
                            "row_id='" + row_id + '\'' +
                            ", level='" + level + '\'' +
                            ", goods_id='" + goods_id + '\'' +
                            ", goods_sn='" + goods_sn + '\'' +
                            ", product_sn='" + product_sn + '\'' +
                            ", shop_price='" + shop_price + '\'' +
                            ", goods_title='" + goods_title + '\'' +
                            ", goods_thumb='" + goods_thumb + '\'' +
                            ", size='" + size + '\'' +
                            ", color='" + color + '\'' +
                            ", goods_number=" + goods_number +
                            ", is_checked=" + is_checked +
                            '}';
                }
            }

            /**
             * Its toString is declared before its fields, which Java allows; the output shows
             * deeplink, then text.
             */
            public static class TipMsgBean implements Serializable {
                @Override
                public String toString() {
                    return "TipMsgBean{" +
                            "deeplink='" + deeplink + '\'' +
                            ", text='" + text + '\'' +
                            '}';
                }

                public String deeplink;
                public String text;
            }

            /**
             * Same as TotalBeanX: group_goods_price is a double, and saving is an int.
             */
            public static class TotalBean implements Serializable {

                public double group_goods_price;
                public int saving;

                @Override
                public String toString() {
                    return "TotalBean{" +
                            "group_goods_price=" + group_goods_price +
                            ", saving=" + saving +
                            '}';
                }
            }

            /**
             * Goods in a manzeng group; goods_number is a string, so parse it before any
             * arithmetic.
             */
            public static class GoodsListBean implements Serializable {

                public String cart_id;
                public String goods_id;
                public String cat_id;
                public String goods_name;
                public String goods_number;
                public String goods_attr;
                public String goods_type;
                public String ischecked;
                public String goods_img_cart;
                public String url_title;
                public int goods_inventory;
                public String subtotal_orgin_price;
                public String subtotal;
                public int is_change_price;

                @Override
                public String toString() {
                    return "GoodsListBean{" +
                            "cart_id='" + cart_id + '\'' +
                            ", goods_id='" + goods_id + '\'' +
                            ", cat_id='" + cat_id + '\'' +
                            ", goods_name='" + goods_name + '\'' +
                            ", goods_number='" + goods_number + '\'' +
                            ", goods_attr='" + goods_attr + '\'' +
                            ", goods_type='" + goods_type + '\'' +
                            ", ischecked='" + ischecked + '\'' +
                            ", goods_img_cart='" + goods_img_cart + '\'' +
                            ", url_title='" + url_title + '\'' +
                            ", goods_inventory=" + goods_inventory +
                            ", subtotal_orgin_price='" + subtotal_orgin_price + '\'' +
                            ", subtotal='" + subtotal + '\'' +
                            ", is_change_price=" + is_change_price +
                            '}';
                }
            }
        }
    }
}
