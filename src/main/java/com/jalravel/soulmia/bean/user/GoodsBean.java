/*
 * Models one ordered or carted goods item with every value, prices and counts included, kept as a
 * String. It can be built from a JSON object, copied from another GoodsBean, converted from a
 * CartGoodsBean, or rebuilt from a Parcel. The JSON constructor accepts alternative keys for name,
 * price and attribute, preferring the first one found. The Parcel constructor and writeToParcel
 * move the same twenty strings in one fixed order, and currency takes part in none of these paths.
 */
package com.jalravel.soulmia.bean.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenvatec.library.bean.base.BaseBean;
import com.jalravel.soulmia.bean.db.CartGoodsBean;

import org.json.JSONObject;

public class GoodsBean extends BaseBean {

    /**
     * Public like wid, so it can be changed directly as well as through its setter.
     */
    public String cat_name;

    /**
     * Defaults to USD; none of the constructors, parcel methods or toString touch it, so a copied
     * or parceled bean has USD again.
     */
    public String currency = "USD";
    private String id;
    private String orderId;
    private String goodsThumb;
    private String goodsId;
    private String goodsName;
    private String goodsSn;
    /**
     * Stored as a String like the price fields, so this class performs no numeric checking on it.
     */
    private String goodsNumber;
    private String marketPrice;
    private String goodsPrice;
    private String goodsAttr;
    private String goodsType;
    private String freeShippingFee;
    private String shippingFee;
    /**
     * Public, so callers can bypass setWid.
     */
    public String wid;
    private String addTime;
    private String updateTime;
    private String isReview;
    private String cat_id;
    private String warehouse_name;

    /**
     * Filled only by setCat_id, the cart-item constructor, the copy constructor or the Parcel; the
     * JSON constructor never sets it, so it stays null there.
     */
    public String getCat_id() {
        return cat_id;
    }

    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getCat_name() {
        return cat_name;
    }

    public void setCat_name(String cat_name) {
        this.cat_name = cat_name;
    }

    public String getFreeShippingFee() {
        return freeShippingFee;
    }

    public void setFreeShippingFee(String freeShippingFee) {
        this.freeShippingFee = freeShippingFee;
    }

    public String getGoodsAttr() {

        return goodsAttr;
    }

    public void setGoodsAttr(String goodsAttr) {
        this.goodsAttr = goodsAttr;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsNumber() {
        return goodsNumber;
    }

    public void setGoodsNumber(String goodsNumber) {
        this.goodsNumber = goodsNumber;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public String getGoodsSn() {
        return goodsSn;
    }

    public void setGoodsSn(String goodsSn) {
        this.goodsSn = goodsSn;
    }

    public String getGoodsThumb() {
        return goodsThumb;
    }

    public void setGoodsThumb(String goodsThumb) {
        this.goodsThumb = goodsThumb;
    }

    public String getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(String goodsType) {
        this.goodsType = goodsType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIsReview() {
        return isReview;
    }

    public void setIsReview(String isReview) {
        this.isReview = isReview;
    }

    public String getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(String marketPrice) {
        this.marketPrice = marketPrice;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getShippingFee() {
        return shippingFee;
    }

    public void setShippingFee(String shippingFee) {
        this.shippingFee = shippingFee;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }


    public String getWarehouse_name() {
        return warehouse_name;
    }

    public void setWarehouse_name(String warehouse_name) {
        this.warehouse_name = warehouse_name;
    }

    /**
     * Because wid is public, this getter returns whatever was last assigned directly or through
     * setWid.
     */
    public String getWid() {
        return wid;
    }

    public void setWid(String wid) {
        this.wid = wid;
    }

    @Override
    public String toString() {
        // Lists every field except currency, each value in single quotes; a null field prints as
        // null.
        return "GoodsBean{" +
                "id='" + id + '\'' +
                ", orderId='" + orderId + '\'' +
                ", goodsThumb='" + goodsThumb + '\'' +
                ", goodsId='" + goodsId + '\'' +
                ", goodsName='" + goodsName + '\'' +
                ", goodsSn='" + goodsSn + '\'' +
                ", goodsNumber='" + goodsNumber + '\'' +
                ", marketPrice='" + marketPrice + '\'' +
                ", goodsPrice='" + goodsPrice + '\'' +
                ", goodsAttr='" + goodsAttr + '\'' +
                ", goodsType='" + goodsType + '\'' +
                ", freeShippingFee='" + freeShippingFee + '\'' +
                ", shippingFee='" + shippingFee + '\'' +
                ", wid='" + wid + '\'' +
                ", addTime='" + addTime + '\'' +
                ", updateTime='" + updateTime + '\'' +
                ", isReview='" + isReview + '\'' +
                ", cat_id='" + cat_id + '\'' +
                ", cat_name='" + cat_name + '\'' +
                ",warehouse_name='" + warehouse_name + '\'' +
                '}';
    }

    //=================================  复制 ===================================================

    public GoodsBean(JSONObject result){
        // A null object leaves every field null apart from currency. optString returns an empty
        // string for a missing key, so absent keys become "" rather than null, except name, price
        // and attribute, which stay null when neither of their keys exists.
        if (result != null){
            setGoodsThumb(result.optString("goods_thumb"));
            setGoodsNumber(result.optString("goods_number"));
            // goods_name wins when both keys exist; example: {"goods_title":"Hat"} with no
            // goods_name gives goodsName "Hat".
            if (result.has("goods_name")){
                setGoodsName(result.optString("goods_name"));
            } else if (result.has("goods_title")) {
                setGoodsName(result.optString("goods_title"));
            }
            // goods_price is preferred; shop_price fills the same field only when goods_price is
            // absent.
            if (result.has("goods_price")) {
                setGoodsPrice(result.optString("goods_price"));
            } else if (result.has("shop_price")) {
                setGoodsPrice(result.optString("shop_price"));
            }
            // goods_attr is preferred, with attr as the fallback key.
            if (result.has("goods_attr")) {
                setGoodsAttr(result.optString("goods_attr"));
            } else if (result.has("attr")) {
                setGoodsAttr(result.optString("attr"));
            }
            setGoodsId(result.optString("goods_id"));
            setGoodsSn(result.optString("goods_sn"));
            setShippingFee(result.optString("shipping_fee"));
            setFreeShippingFee(result.optString("free_shipping_fee"));
            setUpdateTime(result.optString("update_time"));
            setWid(result.optString("wid"));
            setGoodsNumber(result.optString("goods_number"));
            setGoodsThumb(result.optString("goods_thumb"));
            setMarketPrice(result.optString("market_price"));
            setId(result.optString("id"));
            setGoodsType(result.optString("goods_type"));
            setOrderId(result.optString("order_id"));
            setAddTime(result.optString("add_time"));
            setIsReview(result.optString("is_review"));
            setCat_name(result.optString("cat_name"));
            setWarehouse_name(result.optString("warehouse_name"));
        }
    }


    public GoodsBean(GoodsBean goodsBean) {
        // Field-by-field copy of the twenty parceled fields; a null argument throws
        // NullPointerException here, and currency is not copied, so it stays at its USD default.
        this.id = goodsBean.id;
        this.orderId = goodsBean.orderId;
        this.goodsThumb = goodsBean.goodsThumb;
        this.goodsId = goodsBean.goodsId;
        this.goodsName = goodsBean.goodsName;
        this.goodsSn = goodsBean.goodsSn;
        this.goodsNumber = goodsBean.goodsNumber;
        this.marketPrice = goodsBean.marketPrice;
        this.goodsPrice = goodsBean.goodsPrice;
        this.goodsAttr = goodsBean.goodsAttr;
        this.goodsType = goodsBean.goodsType;
        this.freeShippingFee = goodsBean.freeShippingFee;
        this.shippingFee = goodsBean.shippingFee;
        this.wid = goodsBean.wid;
        this.addTime = goodsBean.addTime;
        this.updateTime = goodsBean.updateTime;
        this.isReview = goodsBean.isReview;
        this.cat_id = goodsBean.cat_id;
        this.cat_name = goodsBean.cat_name;
        this.warehouse_name = goodsBean.warehouse_name;
    }

    public GoodsBean(CartGoodsBean cartGoodsBean){
        // Takes only the ten fields read here; id, orderId, goodsSn, goodsType, both fees,
        // addTime, updateTime, isReview and cat_name stay null, and a null argument throws
        // NullPointerException.
        this.goodsThumb = cartGoodsBean.getGoods_thumb();
        this.goodsId = cartGoodsBean.getGoods_id();
        this.goodsName = cartGoodsBean.getGoods_name();
        this.goodsNumber = cartGoodsBean.getGoods_number();
        this.marketPrice = cartGoodsBean.getMarket_price();
        this.goodsPrice = cartGoodsBean.getGoods_price();
        this.goodsAttr = cartGoodsBean.getGoods_attr();
        this.wid = cartGoodsBean.getWid();
        this.cat_id = cartGoodsBean.getCart_id();
        this.warehouse_name = cartGoodsBean.getWarehouse_name();
    }

    //================================= 创建 ===================================================

    public GoodsBean() {
    }

    //-------------------------------------- 序列化方法 --------------------------------------------

    public GoodsBean(Parcel in) {
        // Reads the twenty strings in the same order writeToParcel writes them; adding a field
        // means placing it at the same position on both sides.
        id = in.readString();
        orderId = in.readString();
        goodsThumb = in.readString();
        goodsId = in.readString();
        goodsName = in.readString();
        goodsSn = in.readString();
        goodsNumber = in.readString();
        marketPrice = in.readString();
        goodsPrice = in.readString();
        goodsAttr = in.readString();
        goodsType = in.readString();
        freeShippingFee = in.readString();
        shippingFee = in.readString();
        wid = in.readString();
        addTime = in.readString();
        updateTime = in.readString();
        isReview = in.readString();
        cat_id = in.readString();
        cat_name = in.readString();
        warehouse_name = in.readString();
    }

    /**
     * Rebuilds beans through the Parcel constructor; newArray returns an array of nulls of the
     * requested size.
     */
    public static final Parcelable.Creator<GoodsBean> CREATOR = new Parcelable.Creator<GoodsBean>() {
        @Override
        public GoodsBean createFromParcel(Parcel in) {
            return new GoodsBean(in);
        }

        @Override
        public GoodsBean[] newArray(int size) {
            return new GoodsBean[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the Parcel constructor, id first and warehouse_name last; currency is
        // not written.
        dest.writeString(id);
        dest.writeString(orderId);
        dest.writeString(goodsThumb);
        dest.writeString(goodsId);
        dest.writeString(goodsName);
        dest.writeString(goodsSn);
        dest.writeString(goodsNumber);
        dest.writeString(marketPrice);
        dest.writeString(goodsPrice);
        dest.writeString(goodsAttr);
        dest.writeString(goodsType);
        dest.writeString(freeShippingFee);
        dest.writeString(shippingFee);
        dest.writeString(wid);
        dest.writeString(addTime);
        dest.writeString(updateTime);
        dest.writeString(isReview);
        dest.writeString(cat_id);
        dest.writeString(cat_name);
        dest.writeString(warehouse_name);
    }


}
