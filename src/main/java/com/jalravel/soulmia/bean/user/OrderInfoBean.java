/*
 * Carries the payment details returned after an order is submitted: id, serial number, coupon,
 * amount, shipping and the goods list. It can be built three ways: from a JSONObject, through
 * setters after the no-argument constructor, or from an Android Parcel. Parcel values are read
 * back by position. writeToParcel and the Parcel constructor must therefore list the fields in the
 * same order, and any new field goes in at the same place in both.
 */
package com.jalravel.soulmia.bean.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenvatec.library.bean.base.BaseBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 提交订单后返回的支付订单信息对应bean
 */

public class OrderInfoBean extends BaseBean {

    private String order_id;
    private String order_sn;
    private String coupon;
    private String order_amount;
    private String order_shipping;
    private List<GoodsBean> good_list;

    /**
     * Reads each key with optString, so a missing key gives "" rather than null. A null json
     * leaves every field null, good_list included.
     */
    public OrderInfoBean(JSONObject json) {
        super();
        if (null != json) {

            setOrder_id(json.optString("order_id"));
            setOrder_sn(json.optString("order_sn"));
            setCoupon(json.optString("coupon"));
            setOrder_amount(json.optString("order_amount"));
            setOrder_shipping(json.optString("order_shipping"));
            // good_list is always set when json is non-null, and is empty when the array is
            // absent. Entries that are not JSON objects are skipped, so an array of three with one
            // plain string in it yields two GoodsBean items.
            JSONArray jsonArray = json.optJSONArray("good_list");
            List<GoodsBean> goodsBean = new ArrayList<>();
            if (null != jsonArray) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    if (null != jsonObject){
                        goodsBean.add(new GoodsBean(jsonObject));
                    }
                }
            }
            setGood_list(goodsBean);

        }
    }

    /**
     * Leaves every field null; the setters fill it afterwards.
     */
    public OrderInfoBean() {

    }

    public String getCoupon() {
        return coupon;
    }

    public List<GoodsBean> getGood_list() {
        return good_list;
    }

    public String getOrder_amount() {
        return order_amount;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getOrder_shipping() {
        return order_shipping;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    public void setGood_list(List<GoodsBean> good_list) {
        this.good_list = good_list;
    }

    public void setOrder_amount(String order_amount) {
        this.order_amount = order_amount;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setOrder_shipping(String order_shipping) {
        this.order_shipping = order_shipping;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    /**
     * good_list is printed through its own toString, so its contents appear only as far as
     * GoodsBean's toString shows them.
     */
    @Override
    public String toString() {
        return "OrderInfoBean{" +
                "order_id='" + order_id + '\'' +
                ", order_sn='" + order_sn + '\'' +
                ", coupon='" + coupon + '\'' +
                ", order_amount='" + order_amount + '\'' +
                ", order_shipping='" + order_shipping + '\'' +
                ", good_list=" + good_list +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the five strings first and the typed goods list last; the Parcel constructor
        // reads them back in exactly this order.
        dest.writeString(this.order_id);
        dest.writeString(this.order_sn);
        dest.writeString(this.coupon);
        dest.writeString(this.order_amount);
        dest.writeString(this.order_shipping);
        // A null good_list is written as null and comes back as null from createTypedArrayList,
        // not as an empty list.
        dest.writeTypedList(this.good_list);
    }

    public OrderInfoBean(Parcel in) {
        this.order_id = in.readString();
        this.order_sn = in.readString();
        this.coupon = in.readString();
        this.order_amount = in.readString();
        this.order_shipping = in.readString();
        // Rebuilds each element through GoodsBean.CREATOR, so GoodsBean must keep its own write
        // and read orders in step.
        this.good_list = in.createTypedArrayList(GoodsBean.CREATOR);
    }

    /**
     * Android calls this to rebuild the bean; it delegates to the Parcel constructor and allocates
     * arrays for typed lists.
     */
    public static final Parcelable.Creator<OrderInfoBean> CREATOR = new Parcelable.Creator<OrderInfoBean>() {
        @Override
        public OrderInfoBean createFromParcel(Parcel source) {
            return new OrderInfoBean(source);
        }

        @Override
        public OrderInfoBean[] newArray(int size) {
            return new OrderInfoBean[size];
        }
    };
}
