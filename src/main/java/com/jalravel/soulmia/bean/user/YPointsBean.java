/*
 * Holds a points count with an associated amount, filled from JSON, from a Parcel, or through
 * setters.
 */
package com.jalravel.soulmia.bean.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenvatec.library.bean.base.BaseBean;

import org.json.JSONObject;

public class YPointsBean extends BaseBean implements Parcelable {

    private int points;
    private double save;

    public YPointsBean() {
    }

    /**
     * optInt gives 0 for missing points and optDouble gives NaN for a missing save; a null object
     * leaves both at 0.
     */
    public YPointsBean(JSONObject json) {
        if (json != null) {
            setPoints(json.optInt("points"));
            setSave(json.optDouble("save"));
        }
    }

    public int getPoints() {
        return points;
    }

    public double getSave() {
        return save;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public void setSave(double save) {
        this.save = save;
    }

    @Override
    public String toString() {
        return "YPointsBean{" +
                "points=" + points +
                ", save=" + save +
                '}';
    }

    /**
     * Writes the int before the double; the Parcel constructor reads them in that order, and
     * reading the double first would misread the bytes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.points);
        dest.writeDouble(this.save);
    }

    public YPointsBean(Parcel in) {
        this.points = in.readInt();
        this.save = in.readDouble();
    }

    public static final Parcelable.Creator<YPointsBean> CREATOR = new Parcelable.Creator<YPointsBean>() {
        @Override
        public YPointsBean createFromParcel(Parcel source) {
            return new YPointsBean(source);
        }

        @Override
        public YPointsBean[] newArray(int size) {
            return new YPointsBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
