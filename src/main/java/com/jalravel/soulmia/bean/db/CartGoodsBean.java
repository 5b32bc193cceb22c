/*
 * Represents one cart line with a flag field that takes the FLAG constants. Instances come from
 * four places: the all-fields constructor, a JSON object, a copy of another bean, or a Parcel. All
 * four set the same fields, except that the JSON path leaves id, flag and isH5Product at their
 * defaults. writeToParcel and the Parcel constructor share one field order. The Parcel path is the
 * only one that limits flag to the four known constants.
 */
package com.jalravel.soulmia.bean.db;

import android.os.Parcel;
import android.os.Parcelable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.json.JSONObject;

public class CartGoodsBean implements Parcelable {
    /**
     * Boxed so it can be null, as after the JSON constructor, which never sets it; writeValue and
     * readValue carry that null through a Parcel.
     */
    private Long id;
    private String cart_id;
    private String goods_attr;
    private String goods_id;
    private String goods_name;
    /**
     * Quantity and both prices are strings, so callers must parse them before doing arithmetic.
     */
    private String goods_number;
    private String goods_price;
    private String goods_thumb;
    private int is_collect;
    private String market_price;

    private String modify;
    private String store;
    private String user_id;
    private String warehouse_code;
    private String warehouse_name;
    private String wid;

    /**
     * Starts at FLAG_DEFAULT_CART, 0, so beans from the no-argument and JSON constructors report
     * the default flag.
     */
    private int flag = FLAG_DEFAULT_CART;
    private int is_checked;
    private int isH5Product;
    private String goods_sn;
    private int isOnSale;
    private int goods_stock;

    public CartGoodsBean() {
    }

    /**
     * Parameter order differs from field order: goods_sn comes right after wid, before flag, so
     * positional callers must follow this list rather than the field list.
     */
    public CartGoodsBean(Long id, String cart_id, String goods_attr, String goods_id, String goods_name, String goods_number, String goods_price, String goods_thumb, int is_collect, String market_price, String modify, String store, String user_id, String warehouse_code, String warehouse_name, String wid, String goods_sn, int flag, int is_checked, int isH5Product, int isOnSale, int goods_stock) {
        this.id = id;
        this.cart_id = cart_id;
        this.goods_attr = goods_attr;
        this.goods_id = goods_id;
        this.goods_name = goods_name;
        this.goods_number = goods_number;
        this.goods_price = goods_price;
        this.goods_thumb = goods_thumb;
        this.is_collect = is_collect;
        this.market_price = market_price;
        this.modify = modify;
        this.store = store;
        this.user_id = user_id;
        this.warehouse_code = warehouse_code;
        this.warehouse_name = warehouse_name;
        this.wid = wid;
        this.goods_sn = goods_sn;
        this.flag = flag;
        this.is_checked = is_checked;
        this.isH5Product = isH5Product;
        this.isOnSale = isOnSale;
        this.goods_stock = goods_stock;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags the type before the value, which lets a null id survive the round trip;
        // the matching read uses readValue with Long's class loader.
        dest.writeValue(id);
        dest.writeString(cart_id);
        dest.writeString(goods_attr);
        // From here through goods_stock, the sequence must match the reads in the Parcel
        // constructor one for one.
        dest.writeString(goods_id);
        dest.writeString(goods_name);
        dest.writeString(goods_number);
        dest.writeString(goods_price);
        dest.writeString(goods_thumb);
        // Written with writeInt between string fields; the reader must call readInt at this same
        // position or every later field shifts.
        dest.writeInt(is_collect);
        dest.writeString(market_price);
        dest.writeString(modify);
        dest.writeString(store);
        dest.writeString(user_id);
        dest.writeString(warehouse_code);
        dest.writeString(warehouse_name);
        dest.writeString(wid);
        // Written as stored; setFlag accepts any int, and only the reader narrows it.
        dest.writeInt(flag);
        dest.writeInt(is_checked);
        dest.writeInt(isH5Product);
        dest.writeString(goods_sn);
        dest.writeInt(isOnSale);
        dest.writeInt(goods_stock);
    }

    /**
     * Builds a bean from a cart JSON object. optString yields an empty string and optInt yields 0
     * for absent keys, so the fields set here never stay null; id, flag and isH5Product are not
     * read.
     */
    public CartGoodsBean(JSONObject obj) {
        // A null object leaves every field at its declared default: nulls, zeros and
        // FLAG_DEFAULT_CART.
        if (obj == null) return;
        this.setCart_id(obj.optString("cart_id"));
        this.setGoods_attr(obj.optString("goods_attr"));
        this.setGoods_id(obj.optString("goods_id"));
        this.setGoods_sn(obj.optString("goods_sn"));
        this.setGoods_name(obj.optString("goods_name"));
        this.setGoods_number(obj.optString("goods_number"));
        this.setGoods_price(obj.optString("goods_price"));
        this.setGoods_thumb(obj.optString("goods_thumb"));
        // optInt also turns a numeric string such as "1" into 1, while a non-numeric value falls
        // back to 0.
        this.setIs_collect(obj.optInt("is_collect"));
        this.setMarket_price(obj.optString("market_price"));
        this.setModify(obj.optString("modify"));
        this.setStore(obj.optString("store"));
        this.setUser_id(obj.optString("user_id"));
        this.setWid(obj.optString("wid"));
        this.setWarehouse_code(obj.optString("warehouse_code"));
        this.setWarehouse_name(obj.optString("warehouse_name"));
        this.setIs_checked(obj.optInt("is_checked"));
        // The key is is_on_sale, not isOnSale, and a missing key counts as 1 rather than 0.
        this.setIsOnSale(obj.optInt("is_on_sale", 1));
        this.setGoods_stock(obj.optInt("goods_stock"));
    }

    /**
     * Copies all 22 fields one by one; each is a String, Long or int, so the result shares no
     * mutable state with the source. A null argument throws NullPointerException at the first
     * read.
     */
    public CartGoodsBean(CartGoodsBean bean) {
        this.id = bean.id;
        this.cart_id = bean.cart_id;
        this.goods_attr = bean.goods_attr;
        this.goods_id = bean.goods_id;
        this.goods_name = bean.goods_name;
        this.goods_number = bean.goods_number;
        this.goods_price = bean.goods_price;
        this.goods_thumb = bean.goods_thumb;
        this.is_collect = bean.is_collect;
        this.market_price = bean.market_price;
        this.modify = bean.modify;
        this.store = bean.store;
        this.user_id = bean.user_id;
        this.warehouse_code = bean.warehouse_code;
        this.warehouse_name = bean.warehouse_name;
        this.wid = bean.wid;
        this.flag = bean.flag;
        this.is_checked = bean.is_checked;
        this.isH5Product = bean.isH5Product;
        this.goods_sn = bean.goods_sn;
        this.isOnSale = bean.isOnSale;
        this.goods_stock = bean.goods_stock;
    }

    public CartGoodsBean(Parcel in) {
        // readValue returns null when a null id was written, and the cast to Long accepts that
        // null.
        id = (Long) in.readValue(Long.class.getClassLoader());
        cart_id = in.readString();
        goods_attr = in.readString();
        goods_id = in.readString();
        goods_name = in.readString();
        goods_number = in.readString();
        goods_price = in.readString();
        goods_thumb = in.readString();
        is_collect = in.readInt();
        market_price = in.readString();
        modify = in.readString();
        store = in.readString();
        user_id = in.readString();
        warehouse_code = in.readString();
        warehouse_name = in.readString();
        wid = in.readString();
        // Read into a local first so that flag keeps its initializer value when the switch matches
        // no case. Example: a parcel holding 7 yields flag 0, and one holding 2 yields
        // FLAG_MODIFY_CART.
        int tempFlag = in.readInt();
        // unknown values keep the default flag
        switch (tempFlag) {
            case FLAG_DEFAULT_CART: {
                flag = FLAG_DEFAULT_CART;
                break;
            }
            case FLAG_ADD_TO_CART: {
                flag = FLAG_ADD_TO_CART;
                break;
            }
            case FLAG_MODIFY_CART: {
                flag = FLAG_MODIFY_CART;
                break;
            }
            case FLAG_DEL_TO_CART: {
                flag = FLAG_DEL_TO_CART;
                break;
            }
        }
        // The remaining reads follow the tail of writeToParcel: is_checked, isH5Product, goods_sn,
        // isOnSale, goods_stock.
        is_checked = in.readInt();
        isH5Product = in.readInt();
        goods_sn = in.readString();
        isOnSale = in.readInt();
        goods_stock = in.readInt();
    }

    /**
     * Parcel readers look this up by the name CREATOR; newArray returns an array of nulls.
     */
    public static final Creator<CartGoodsBean> CREATOR = new Creator<CartGoodsBean>() {
        @Override
        public CartGoodsBean createFromParcel(Parcel in) {
            return new CartGoodsBean(in);
        }

        @Override
        public CartGoodsBean[] newArray(int size) {
            return new CartGoodsBean[size];
        }
    };


    public String getCart_id() {
        return cart_id;
    }

    public void setCart_id(String cart_id) {
        this.cart_id = cart_id;
    }

    public int getFlag() {
        return flag;
    }

    /**
     * Accepts any int without checking it against the FLAG constants.
     */
    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getGoods_attr() {
        return goods_attr;
    }

    public void setGoods_attr(String goods_attr) {
        this.goods_attr = goods_attr;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_number() {
        return goods_number;
    }

    public void setGoods_number(String goods_number) {
        this.goods_number = goods_number;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
    }

    public String getGoods_sn() {
        return goods_sn;
    }

    public void setGoods_sn(String goods_sn) {
        this.goods_sn = goods_sn;
    }

    public int getGoods_stock() {
        return goods_stock;
    }

    public void setGoods_stock(int goods_stock) {
        this.goods_stock = goods_stock;
    }

    public String getGoods_thumb() {
        return goods_thumb;
    }

    public void setGoods_thumb(String goods_thumb) {
        this.goods_thumb = goods_thumb;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getIsH5Product() {
        return isH5Product;
    }

    public void setIsH5Product(int isH5Product) {
        this.isH5Product = isH5Product;
    }

    public int getIsOnSale() {
        return isOnSale;
    }

    public void setIsOnSale(int isOnSale) {
        this.isOnSale = isOnSale;
    }

    public int getIs_checked() {
        return is_checked;
    }

    public void setIs_checked(int is_checked) {
        this.is_checked = is_checked;
    }

    public int getIs_collect() {
        return is_collect;
    }

    public void setIs_collect(int is_collect) {
        this.is_collect = is_collect;
    }

    public String getMarket_price() {
        return market_price;
    }

    public void setMarket_price(String market_price) {
        this.market_price = market_price;
    }

    public String getModify() {
        return modify;
    }

    public void setModify(String modify) {
        this.modify = modify;
    }

    public String getStore() {
        return store;
    }

    public void setStore(String store) {
        this.store = store;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getWarehouse_code() {
        return warehouse_code;
    }

    public void setWarehouse_code(String warehouse_code) {
        this.warehouse_code = warehouse_code;
    }

    public String getWarehouse_name() {
        return warehouse_name;
    }

    public void setWarehouse_name(String warehouse_name) {
        this.warehouse_name = warehouse_name;
    }

    public String getWid() {
        return wid;
    }

    public void setWid(String wid) {
        this.wid = wid;
    }


    /**
     * Lists every field except goods_sn; strings are quoted and nulls print as null.
     */
    @Override
    public String toString() {
        return "CartGoodsBean{" +
                "id=" + id +
                ", cart_id='" + cart_id + '\'' +
                ", goods_attr='" + goods_attr + '\'' +
                ", goods_id='" + goods_id + '\'' +
                ", goods_name='" + goods_name + '\'' +
                ", goods_number='" + goods_number + '\'' +
                ", goods_price='" + goods_price + '\'' +
                ", goods_thumb='" + goods_thumb + '\'' +
                ", is_collect=" + is_collect +
                ", market_price='" + market_price + '\'' +
                ", modify='" + modify + '\'' +
                ", store='" + store + '\'' +
                ", user_id='" + user_id + '\'' +
                ", warehouse_code='" + warehouse_code + '\'' +
                ", warehouse_name='" + warehouse_name + '\'' +
                ", wid='" + wid + '\'' +
                ", flag=" + flag +
                ", is_checked=" + is_checked +
                ", isH5Product=" + isH5Product +
                ", isOnSale=" + isOnSale +
                ", goods_stock=" + goods_stock +
                '}';
    }

    /**
     * The four values the Parcel constructor recognises for flag; 2 and 3 equal CartBean's
     * constants of the same names.
     */
    public static final int FLAG_DEFAULT_CART = 0;
    public static final int FLAG_ADD_TO_CART = 1;
    public static final int FLAG_MODIFY_CART = 2;
    public static final int FLAG_DEL_TO_CART = 3;

    /**
     * Source retention drops this annotation from compiled classes, and it declares no elements or
     * value constraints.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface OperatCart {
    }


}
