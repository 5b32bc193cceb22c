/*
 * Holds one product row as five string fields and lets Android pass it between components as a
 * Parcelable. The bean can be built empty and filled through setters, or rebuilt from a Parcel
 * through CREATOR, which calls the Parcel constructor. writeToParcel and that constructor must
 * handle the fields in the same order.
 */
package com.jalravel.soulmia.bean.product;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

public class ProductModifyBean implements Parcelable {

    @Keep
    private String wid;
    @Keep
    private String goods_id;
    @Keep
    private String goods_number;
    @Keep
    private String last_modify;
    @Keep
    private String is_checked;

    public String getGoods_id() {
        return goods_id;
    }

    public String getGoods_number() {
        return goods_number;
    }

    public String getIs_checked() {
        return is_checked;
    }

    public String getLast_modify() {
        return last_modify;
    }

    public String getWid() {
        return wid;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public void setGoods_number(String goods_number) {
        this.goods_number = goods_number;
    }

    public void setIs_checked(String is_checked) {
        this.is_checked = is_checked;
    }

    public void setLast_modify(String last_modify) {
        this.last_modify = last_modify;
    }

    public void setWid(String wid) {
        this.wid = wid;
    }

    public ProductModifyBean() {
    }

    /**
     * Android uses this static CREATOR to rebuild instances and arrays from a Parcel; the field
     * must stay public, static and named CREATOR.
     */
    public static final Creator<ProductModifyBean> CREATOR = new Creator<ProductModifyBean>() {
        @Override
        public ProductModifyBean createFromParcel(Parcel in) {
            return new ProductModifyBean(in);
        }

        @Override
        public ProductModifyBean[] newArray(int size) {
            return new ProductModifyBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes wid, goods_id, goods_number, last_modify, is_checked in that order; the Parcel
        // constructor reads them back by position, so reordering or adding a field on one side
        // only shifts every later value into the wrong field.
        dest.writeString(this.wid);
        dest.writeString(this.goods_id);
        dest.writeString(this.goods_number);
        dest.writeString(this.last_modify);
        dest.writeString(this.is_checked);
    }

    /**
     * Reads the strings in exactly the order writeToParcel wrote them; any string written as null
     * reads back as null.
     */
    public ProductModifyBean(Parcel in) {
        this.wid = in.readString();
        this.goods_id = in.readString();
        this.goods_number = in.readString();
        this.last_modify = in.readString();
        this.is_checked = in.readString();
    }
}
