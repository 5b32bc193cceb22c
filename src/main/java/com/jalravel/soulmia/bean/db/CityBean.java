/*
 * Holds one city record: eight string fields plus a list of AreasBean entries, passed between
 * Android components as a Parcelable. The fields are public and also have getters and setters, so
 * either access path changes the same state. The eight strings are written and read in a fixed
 * order, followed by the area list, which is parcelled through AreasBean.CREATOR.
 */
package com.jalravel.soulmia.bean.db;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CityBean implements Parcelable {

    public String city_id;
    public String city;
    public String city_code;
    public String province_id;
    public String is_delete;
    public String unique_id;
    public String enable;
    public String city_ar;

    /**
     * This is the only non-string field, and it is parcelled as a typed list, so AreasBean must
     * itself be Parcelable.
     */
    public List<AreasBean> area;

    public List<AreasBean> getArea() {
        return area;
    }

    public void setArea(List<AreasBean> area) {
        this.area = area;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCity_ar() {
        return city_ar;
    }

    public void setCity_ar(String city_ar) {
        this.city_ar = city_ar;
    }

    public String getCity_code() {
        return city_code;
    }

    public void setCity_code(String city_code) {
        this.city_code = city_code;
    }

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getEnable() {
        return enable;
    }

    public void setEnable(String enable) {
        this.enable = enable;
    }

    public String getIs_delete() {
        return is_delete;
    }

    public void setIs_delete(String is_delete) {
        this.is_delete = is_delete;
    }

    public String getProvince_id() {
        return province_id;
    }

    public void setProvince_id(String province_id) {
        this.province_id = province_id;
    }

    public String getUnique_id() {
        return unique_id;
    }

    public void setUnique_id(String unique_id) {
        this.unique_id = unique_id;
    }

    /**
     * The area list is printed through List's own toString, so each element's toString appears
     * inline.
     */
    @Override
    public String toString() {
        return "CityBean{" +
                "city_id='" + city_id + '\'' +
                ", city='" + city + '\'' +
                ", city_code='" + city_code + '\'' +
                ", province_id='" + province_id + '\'' +
                ", is_delete='" + is_delete + '\'' +
                ", unique_id='" + unique_id + '\'' +
                ", enable='" + enable + '\'' +
                ", city_ar='" + city_ar + '\'' +
                ", area=" + area +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The eight strings go first in declaration order, then the area list. CityBean(Parcel) must
     * read them back in this same sequence.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.city_id);
        dest.writeString(this.city);
        dest.writeString(this.city_code);
        dest.writeString(this.province_id);
        dest.writeString(this.is_delete);
        dest.writeString(this.unique_id);
        dest.writeString(this.enable);
        dest.writeString(this.city_ar);
        // writeTypedList records the list size, or a marker for a null list, before writing each
        // element's fields.
        dest.writeTypedList(this.area);
    }

    /**
     * Leaves every field null, including area, so callers must set the list before using it.
     */
    public CityBean() {
    }

    /**
     * Mirrors writeToParcel. A city written with a null area list comes back with area null, and a
     * list of two areas comes back as a new two-element ArrayList.
     */
    public CityBean(Parcel in) {
        this.city_id = in.readString();
        this.city = in.readString();
        this.city_code = in.readString();
        this.province_id = in.readString();
        this.is_delete = in.readString();
        this.unique_id = in.readString();
        this.enable = in.readString();
        this.city_ar = in.readString();
        // AreasBean.CREATOR rebuilds each element, so a change to AreasBean's parcel format
        // affects every CityBean read here.
        this.area = in.createTypedArrayList(AreasBean.CREATOR);
    }

    /**
     * Android's Parcelable contract looks up this static CREATOR to rebuild CityBean instances and
     * arrays; newArray only allocates an empty array of the given size.
     */
    public static final Parcelable.Creator<CityBean> CREATOR = new Parcelable.Creator<CityBean>() {
        @Override
        public CityBean createFromParcel(Parcel source) {
            return new CityBean(source);
        }

        @Override
        public CityBean[] newArray(int size) {
            return new CityBean[size];
        }
    };
}
