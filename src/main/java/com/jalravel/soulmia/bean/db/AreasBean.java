/*
 * Holds one area record as string fields, exposed both publicly and through getters and setters,
 * and can be written to and rebuilt from an Android Parcel. writeToParcel and the Parcel
 * constructor walk the eight fields in the same order, area_id through area_ar, so a change to one
 * needs the same change in the other.
 */
package com.jalravel.soulmia.bean.db;

import android.os.Parcel;
import android.os.Parcelable;

public class AreasBean implements Parcelable {
    /**
     * Every field, including flags such as is_delete and enable, is a String, so callers compare
     * text rather than numbers.
     */
    public String area_id;
    public String area;
    public String area_code;
    public String city_id;
    public String is_delete;
    public String unique_id;
    public String enable;
    public String area_ar;

    public AreasBean() {}

    /**
     * Reads in writeToParcel's order; any null string written comes back null.
     */
    public AreasBean(Parcel in) {
        area_id = in.readString();
        area = in.readString();
        area_code = in.readString();
        city_id = in.readString();
        is_delete = in.readString();
        unique_id = in.readString();
        enable = in.readString();
        area_ar = in.readString();
    }

    /**
     * Parcel readers find this by the name CREATOR; newArray only allocates, leaving every slot
     * null.
     */
    public static final Creator<AreasBean> CREATOR = new Creator<AreasBean>() {
        @Override
        public AreasBean createFromParcel(Parcel in) {
            return new AreasBean(in);
        }

        @Override
        public AreasBean[] newArray(int size) {
            return new AreasBean[size];
        }
    };

    /**
     * Accessors read and write the same public fields, so direct field writes and setters change
     * the same state.
     */
    public String getArea() {
        return area;
    }

    public String getArea_ar() {
        return area_ar;
    }

    public String getArea_code() {
        return area_code;
    }

    public String getArea_id() {
        return area_id;
    }

    public String getCity_id() {
        return city_id;
    }

    public String getEnable() {
        return enable;
    }

    public String getIs_delete() {
        return is_delete;
    }

    public String getUnique_id() {
        return unique_id;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setArea_ar(String area_ar) {
        this.area_ar = area_ar;
    }

    public void setArea_code(String area_code) {
        this.area_code = area_code;
    }

    public void setArea_id(String area_id) {
        this.area_id = area_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public void setEnable(String enable) {
        this.enable = enable;
    }

    public void setIs_delete(String is_delete) {
        this.is_delete = is_delete;
    }

    public void setUnique_id(String unique_id) {
        this.unique_id = unique_id;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(area_id);
        dest.writeString(area);
        dest.writeString(area_code);
        dest.writeString(city_id);
        dest.writeString(is_delete);
        dest.writeString(unique_id);
        dest.writeString(enable);
        dest.writeString(area_ar);
    }
}
