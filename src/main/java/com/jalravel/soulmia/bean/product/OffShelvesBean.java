/*
 * Holds the goods id and wid of an off-shelf item. It can be built empty, from two values, from
 * JSON, or from a Parcel produced by writeToParcel; the parcel read and write handle the two
 * strings in the same order.
 */
package com.jalravel.soulmia.bean.product;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenvatec.library.bean.base.BaseBean;

import org.json.JSONObject;

public class OffShelvesBean extends BaseBean {

    private String goods_id;
    private String wid;

    public OffShelvesBean() {
        super();
    }

    public OffShelvesBean(String goods_id, String wid) {
        this.goods_id = goods_id;
        this.wid = wid;
    }

    /**
     * A null object is tolerated and leaves both fields null. A present object with a missing key
     * gives an empty string instead.
     */
    public OffShelvesBean(JSONObject offShelvesJson) {
        super();
        if (offShelvesJson != null) {
            this.goods_id = offShelvesJson.optString("goods_id");
            this.wid = offShelvesJson.optString("wid");
        }
    }

    public String getGoods_id() {
        return goods_id;
    }

    public String getWid() {
        return wid;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public void setWid(String wid) {
        this.wid = wid;
    }

    @Override
    public String toString() {
        return "OffShelvesBean{" +
                "goods_id(String)='" + goods_id + '\'' +
                ", wid(String)='" + wid + '\'' +
                "} ";
    }

    public static final Parcelable.Creator<OffShelvesBean> CREATOR = new Parcelable.Creator<OffShelvesBean>() {
        @Override
        public OffShelvesBean createFromParcel(Parcel source) {
            return new OffShelvesBean(source);
        }

        @Override
        public OffShelvesBean[] newArray(int size) {
            return new OffShelvesBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must match the read order in the Parcel constructor: goods_id first, then wid.
        dest.writeString(this.goods_id);
        dest.writeString(this.wid);
    }

    public OffShelvesBean(Parcel in) {
        this.goods_id = in.readString();
        this.wid = in.readString();
    }
}
