/*
 * Carries what is needed to continue paying an earlier order: a url, a method, a coupon, amounts
 * and a map of form fields. It is a settable holder that can pass through an Android Parcel.
 * Parcel values are read back by position, so the write order and the read order must match field
 * for field.
 */
package com.jalravel.soulmia.bean.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenvatec.library.bean.base.BaseBean;

import java.util.HashMap;

public class PastOrderExtraDataBean extends BaseBean {
    private String url;
    private String method;
    private String coupon;
    private String order_amount;
    private String order_shipping;
    /**
     * Declared as HashMap rather than Map so the whole map can be written and read back as one
     * Serializable.
     */
    private HashMap<String, String> formsData;

    public PastOrderExtraDataBean() {
    }

    public String getCoupon() {
        return coupon;
    }

    public HashMap<String, String> getFormsData() {
        return formsData;
    }

    public String getMethod() {
        return method;
    }

    public String getOrder_amount() {
        return order_amount;
    }

    public String getOrder_shipping() {
        return order_shipping;
    }

    public String getUrl() {
        return url;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    public void setFormsData(HashMap<String, String> formsData) {
        this.formsData = formsData;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setOrder_amount(String order_amount) {
        this.order_amount = order_amount;
    }

    public void setOrder_shipping(String order_shipping) {
        this.order_shipping = order_shipping;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.url);
        dest.writeString(this.method);
        dest.writeString(this.coupon);
        dest.writeString(this.order_amount);
        dest.writeString(this.order_shipping);
        // Stores the map through Java serialization. It is the last write because the Parcel
        // constructor reads it last.
        dest.writeSerializable(this.formsData);
    }

    public PastOrderExtraDataBean(Parcel in) {
        this.url = in.readString();
        this.method = in.readString();
        this.coupon = in.readString();
        this.order_amount = in.readString();
        this.order_shipping = in.readString();
        // The cast is unchecked; the object read back is whatever map was written above, and a
        // null map comes back as null.
        this.formsData = (HashMap<String, String>) in.readSerializable();
    }

    /**
     * Android calls this to rebuild the bean; it delegates to the Parcel constructor.
     */
    public static final Parcelable.Creator<PastOrderExtraDataBean> CREATOR = new Parcelable.Creator<PastOrderExtraDataBean>() {
        @Override
        public PastOrderExtraDataBean createFromParcel(Parcel source) {
            return new PastOrderExtraDataBean(source);
        }

        @Override
        public PastOrderExtraDataBean[] newArray(int size) {
            return new PastOrderExtraDataBean[size];
        }
    };
}
