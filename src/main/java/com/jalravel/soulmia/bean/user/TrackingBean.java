/*
 * Holds one tracking entry, a status with its date, built from JSON, from a Parcel, or through
 * setters.
 */
package com.jalravel.soulmia.bean.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenvatec.library.bean.base.BaseBean;

import org.json.JSONObject;

public class TrackingBean extends BaseBean implements Parcelable {

    private String onDate;
    private String status;

    public TrackingBean() {
    }

    /**
     * Reads the lowercase "ondate" key into onDate; optString turns missing keys into empty
     * strings, while a null object leaves both fields null.
     */
    public TrackingBean(JSONObject json) {
        if (json != null) {
            setStatus(json.optString("status"));
            setOnDate(json.optString("ondate"));
        }
    }

    public String getOnDate() {
        return onDate;
    }

    public String getStatus() {
        return status;
    }

    public void setOnDate(String onDate) {
        this.onDate = onDate;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "TrackingBean{" +
                "onDate='" + onDate + '\'' +
                ", status='" + status + '\'' +
                '}';
    }

    /**
     * onDate is written before status and the Parcel constructor reads them in that same order;
     * swapping one side alone would exchange the two values.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.onDate);
        dest.writeString(this.status);
    }

    public TrackingBean(Parcel in) {
        this.onDate = in.readString();
        this.status = in.readString();
    }

    public static final Parcelable.Creator<TrackingBean> CREATOR = new Parcelable.Creator<TrackingBean>() {
        @Override
        public TrackingBean createFromParcel(Parcel source) {
            return new TrackingBean(source);
        }

        @Override
        public TrackingBean[] newArray(int size) {
            return new TrackingBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
