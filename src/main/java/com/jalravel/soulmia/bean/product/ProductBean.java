/*
 * Represents one product card: ids, prices, image size, warehouse, category, title and daily-deal
 * countdown. The JSON constructor fills it through the setters, and it moves between Android
 * components as a Parcel. writeToParcel and the Parcel constructor list the same fields in the
 * same order. groupby is parcelled even though the JSON constructor never sets it, while specType
 * and stopTime are not parcelled and come back as 0 after a round trip. changeDailydealLeaveTime
 * is the only method that derives a value: it rewrites the leftTime string.
 */
package com.jalravel.soulmia.bean.product;

import android.os.Parcel;
import android.os.Parcelable;

import app.util.ParseUtils;

import com.fenvatec.library.bean.base.BaseBean;

import org.json.JSONObject;

public class ProductBean extends BaseBean {

    private String cutoff;
    /**
     * wid and goods_id are ints here but Strings in OffShelvesBean and
     * GoodsSpecType.GoodsSpecBean, so values moved between these beans must be converted.
     */
    private int wid;
    private double shop_price;
    private double market_price;
    private int groupby;
    private String show_discount_icon;
    private int goods_img_w;
    private int goods_img_h;
    private String warehouse_code;
    private String warehouse_name;
    private int goods_id;
    private String goods_thumb;
    private String goods_img;
    private String is_dailyDeal;
    private String leftTime;
    private String cat_id;
    private String cat_name;
    private String goods_title;

    /**
     * Public and set only from outside. It is neither read from JSON nor parcelled.
     */
    public int specType;

    public ProductBean(JSONObject productJson) {
        super();
        // A null object leaves every field at its Java default (null, 0 or 0.0).
        if (productJson != null) {
            setCutoff(productJson.optString("cutoff"));
            setWid(productJson.optInt("wid"));
            setShow_discount_icon(productJson.optString("show_discount_icon"));
            setGoods_img(productJson.optString("goods_img"));
            // optDouble returns NaN, not 0, when the key is missing or not numeric, so either
            // price can be NaN. The int fields fall back to 0 and the strings to empty.
            setShop_price(productJson.optDouble("shop_price"));
            setMarket_price(productJson.optDouble("market_price"));
            setGoods_img_w(productJson.optInt("goods_img_w"));
            setGoods_img_h(productJson.optInt("goods_img_h"));
            setGoods_id(productJson.optInt("goods_id"));
            setWarehouse_code(productJson.optString("warehouse_code"));
            setWarehouse_name(productJson.optString("warehouse_name"));
            setGoods_thumb(productJson.optString("goods_thumb"));
            setIs_dailyDeal(productJson.optString("is_dailyDeal"));
            setLeftTime(productJson.optString("leftTime"));
            setCat_id(productJson.optString("cat_id"));
            setCat_name(productJson.optString("cat_name"));
            setGoods_title(productJson.optString("goods_title"));
        }
    }

    /**
     * Not set by the JSON constructor and not written to the Parcel. It stays 0 unless setStopTime
     * is called.
     */
    private long stopTime;

    /**
     * Parses leftTime as a long, subtracts nowDate and stores the difference back as a string, so
     * each call subtracts again. For example, leftTime "5000" with nowDate 1200 gives "3800", and
     * a second call with 1200 gives "2600". The result can go below zero.
     */
    public void changeDailydealLeaveTime(long nowDate) {
        this.leftTime = String.valueOf(ParseUtils.parseLong(this.leftTime) - nowDate);
    }

    public String getCat_id() {
        return cat_id;
    }

    public String getCat_name() {
        return cat_name;
    }

    public String getCutoff() {
        return cutoff;
    }

    public int getGoods_id() {
        return goods_id;
    }

    public String getGoods_img() {
        return goods_img;
    }

    public int getGoods_img_h() {
        return goods_img_h;
    }

    public int getGoods_img_w() {
        return goods_img_w;
    }

    public String getGoods_thumb() {
        return goods_thumb;
    }

    public String getGoods_title() {
        return goods_title;
    }

    public int getGroupby() {
        return groupby;
    }

    public String getIs_dailyDeal() {
        return is_dailyDeal;
    }

    public String getLeftTime() {
        return leftTime;
    }

    public double getMarket_price() {
        return market_price;
    }

    public double getShop_price() {
        return shop_price;
    }

    public String getShow_discount_icon() {
        return show_discount_icon;
    }

    public long getStopTime() {
        return stopTime;
    }

    public String getWarehouse_code() {
        return warehouse_code;
    }

    public String getWarehouse_name() {
        return warehouse_name;
    }

    public int getWid() {
        return wid;
    }

    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
    }

    public void setCat_name(String cat_name) {
        this.cat_name = cat_name;
    }

    public void setCutoff(String cutoff) {
        this.cutoff = cutoff;
    }

    public void setGoods_id(int goods_id) {
        this.goods_id = goods_id;
    }

    public void setGoods_img(String goods_img) {
        this.goods_img = goods_img;
    }

    public void setGoods_img_h(int goods_img_h) {
        this.goods_img_h = goods_img_h;
    }

    public void setGoods_img_w(int goods_img_w) {
        this.goods_img_w = goods_img_w;
    }

    public void setGoods_thumb(String goods_thumb) {
        this.goods_thumb = goods_thumb;
    }

    public void setGoods_title(String goods_title) {
        this.goods_title = goods_title;
    }

    public void setGroupby(int groupby) {
        this.groupby = groupby;
    }

    public void setIs_dailyDeal(String is_dailyDeal) {
        this.is_dailyDeal = is_dailyDeal;
    }

    public void setLeftTime(String leftTime) {
        this.leftTime = leftTime;
    }

    public void setMarket_price(double market_price) {
        this.market_price = market_price;
    }

    public void setShop_price(double shop_price) {
        this.shop_price = shop_price;
    }

    public void setShow_discount_icon(String show_discount_icon) {
        this.show_discount_icon = show_discount_icon;
    }

    public void setStopTime(long stopTime) {
        this.stopTime = stopTime;
    }

    public void setWarehouse_code(String warehouse_code) {
        this.warehouse_code = warehouse_code;
    }

    public void setWarehouse_name(String warehouse_name) {
        this.warehouse_name = warehouse_name;
    }

    public void setWid(int wid) {
        this.wid = wid;
    }

    @Override
    public String toString() {
        return "ProductBean{" +
                "cutoff='" + cutoff + '\'' +
                ", wid=" + wid +
                ", shop_price=" + shop_price +
                ", market_price=" + market_price +
                ", groupby=" + groupby +
                ", show_discount_icon='" + show_discount_icon + '\'' +
                ", goods_img_w=" + goods_img_w +
                ", goods_img_h=" + goods_img_h +
                ", warehouse_code='" + warehouse_code + '\'' +
                ", warehouse_name='" + warehouse_name + '\'' +
                ", goods_id=" + goods_id +
                ", goods_thumb='" + goods_thumb + '\'' +
                ", goods_img='" + goods_img + '\'' +
                ", is_dailyDeal='" + is_dailyDeal + '\'' +
                ", leftTime='" + leftTime + '\'' +
                ", cat_id='" + cat_id + '\'' +
                ", cat_name='" + cat_name + '\'' +
                ", goods_title='" + goods_title + '\'' +
                '}';
    }

    /**
     * Android calls CREATOR to rebuild ProductBean objects from a Parcel; createFromParcel hands
     * the parcel to the Parcel constructor.
     */
    public static final Parcelable.Creator<ProductBean> CREATOR = new Parcelable.Creator<ProductBean>() {
        @Override
        public ProductBean createFromParcel(Parcel source) {
            return new ProductBean(source);
        }

        @Override
        public ProductBean[] newArray(int size) {
            return new ProductBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the layout that ProductBean(Parcel) reads back. The ints use
        // writeInt and the prices writeDouble, so the reads must use matching types in the same
        // positions.
        dest.writeString(this.cutoff);
        dest.writeInt(this.wid);
        dest.writeDouble(this.shop_price);
        dest.writeDouble(this.market_price);
        dest.writeInt(this.groupby);
        dest.writeString(this.show_discount_icon);
        dest.writeInt(this.goods_img_w);
        dest.writeInt(this.goods_img_h);
        dest.writeString(this.warehouse_code);
        dest.writeString(this.warehouse_name);
        dest.writeInt(this.goods_id);
        dest.writeString(this.goods_thumb);
        dest.writeString(this.goods_img);
        dest.writeString(this.is_dailyDeal);
        dest.writeString(this.leftTime);
        dest.writeString(this.cat_id);
        dest.writeString(this.cat_name);
        dest.writeString(this.goods_title);
    }

    /**
     * Leaves every field at its Java default. The JSON constructor differs: it turns missing
     * strings into empty ones.
     */
    public ProductBean() {
    }

    /**
     * Mirrors writeToParcel field by field. specType and stopTime are not read here, so they start
     * at 0.
     */
    public ProductBean(Parcel in) {
        this.cutoff = in.readString();
        this.wid = in.readInt();
        this.shop_price = in.readDouble();
        this.market_price = in.readDouble();
        this.groupby = in.readInt();
        this.show_discount_icon = in.readString();
        this.goods_img_w = in.readInt();
        this.goods_img_h = in.readInt();
        this.warehouse_code = in.readString();
        this.warehouse_name = in.readString();
        this.goods_id = in.readInt();
        this.goods_thumb = in.readString();
        this.goods_img = in.readString();
        this.is_dailyDeal = in.readString();
        this.leftTime = in.readString();
        this.cat_id = in.readString();
        this.cat_name = in.readString();
        this.goods_title = in.readString();
    }
}
