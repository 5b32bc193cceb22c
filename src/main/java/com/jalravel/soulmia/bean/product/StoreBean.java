/*
 * Holds a store's profile, scores and banner settings as sixteen string fields read from a JSON
 * object with optString. It can also be built empty or rebuilt from a Parcel through CREATOR. The
 * Parcel path carries only id, code, name, pic and status, so the other eleven fields are null
 * after a round trip. toString prints every field followed by the superclass text.
 */
package com.jalravel.soulmia.bean.product;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenvatec.library.bean.base.BaseBean;

import org.json.JSONObject;

public class StoreBean extends BaseBean {

    private String id;
    private String code;
    private String name;
    private String pic;
    private String status;
    private String level;
    private String is_ping;
    private String product_score;
    /**
     * Scores are kept as strings exactly as they arrive, so any numeric use needs parsing by the
     * caller.
     */
    private String service_score;
    private String logistics_score;
    private String banner_pic;
    private String banner_url_type;
    private String banner_url;
    private String banner_is_show;
    private String static_page_name;
    private String app_bottom_pic;

    /**
     * A null object leaves all sixteen fields null; a present object with missing keys gives empty
     * strings, since optString falls back to an empty string.
     */
    public StoreBean(JSONObject jo) {
        if (jo != null) {
            setId(jo.optString("id"));
            setCode(jo.optString("code"));
            setName(jo.optString("name"));
            setPic(jo.optString("pic"));
            setStatus(jo.optString("status"));
            setLevel(jo.optString("level"));
            setIs_ping(jo.optString("is_ping"));
            setProduct_score(jo.optString("product_score"));
            setService_score(jo.optString("service_score"));
            setLogistics_score(jo.optString("logistics_score"));
            setBanner_pic(jo.optString("banner_pic"));
            setBanner_url_type(jo.optString("banner_url_type"));
            setBanner_url(jo.optString("banner_url"));
            setBanner_is_show(jo.optString("banner_is_show"));
            setStatic_page_name(jo.optString("static_page_name"));
            setApp_bottom_pic(jo.optString("app_bottom_pic"));
        }
    }

    public String getApp_bottom_pic() {
        return app_bottom_pic;
    }

    public String getBanner_is_show() {
        return banner_is_show;
    }

    public String getBanner_pic() {
        return banner_pic;
    }

    public String getBanner_url() {
        return banner_url;
    }

    public String getBanner_url_type() {
        return banner_url_type;
    }

    public String getCode() {
        return code;
    }

    public String getId() {
        return id;
    }

    public String getIs_ping() {
        return is_ping;
    }

    public String getLevel() {
        return level;
    }

    public String getLogistics_score() {
        return logistics_score;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }

    public String getProduct_score() {
        return product_score;
    }

    public String getService_score() {
        return service_score;
    }

    public String getStatic_page_name() {
        return static_page_name;
    }

    public String getStatus() {
        return status;
    }

    public void setApp_bottom_pic(String app_bottom_pic) {
        this.app_bottom_pic = app_bottom_pic;
    }

    public void setBanner_is_show(String banner_is_show) {
        this.banner_is_show = banner_is_show;
    }

    public void setBanner_pic(String banner_pic) {
        this.banner_pic = banner_pic;
    }

    public void setBanner_url(String banner_url) {
        this.banner_url = banner_url;
    }

    public void setBanner_url_type(String banner_url_type) {
        this.banner_url_type = banner_url_type;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_ping(String is_ping) {
        this.is_ping = is_ping;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setLogistics_score(String logistics_score) {
        this.logistics_score = logistics_score;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setProduct_score(String product_score) {
        this.product_score = product_score;
    }

    public void setService_score(String service_score) {
        this.service_score = service_score;
    }

    public void setStatic_page_name(String static_page_name) {
        this.static_page_name = static_page_name;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String toString() {
        // The trailing super.toString appends whatever BaseBean or Object prints, after a space
        // following the closing brace.
        return "StoreBean{" +
                "id='" + id + '\'' +
                ", code='" + code + '\'' +
                ", name='" + name + '\'' +
                ", pic='" + pic + '\'' +
                ", status='" + status + '\'' +
                ", level='" + level + '\'' +
                ", is_ping='" + is_ping + '\'' +
                ", product_score='" + product_score + '\'' +
                ", service_score='" + service_score + '\'' +
                ", logistics_score='" + logistics_score + '\'' +
                ", banner_pic='" + banner_pic + '\'' +
                ", banner_url_type='" + banner_url_type + '\'' +
                ", banner_url='" + banner_url + '\'' +
                ", banner_is_show='" + banner_is_show + '\'' +
                ", static_page_name='" + static_page_name + '\'' +
                ", app_bottom_pic='" + app_bottom_pic + '\'' +
                "} " + super.toString();
    }

    /**
     * Leaves every field null; used by code that fills the bean through setters.
     */
    public StoreBean() {
    }

    /**
     * Static CREATOR that Android looks up to rebuild StoreBean objects and arrays from a Parcel.
     */
    public static final Parcelable.Creator<StoreBean> CREATOR = new Parcelable.Creator<StoreBean>() {
        @Override
        public StoreBean createFromParcel(Parcel source) {
            return new StoreBean(source);
        }

        @Override
        public StoreBean[] newArray(int size) {
            return new StoreBean[size];
        }
    };

    /**
     * Writes five strings in the order id, code, name, pic, status; score and banner fields are
     * not written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(this.id);
        dest.writeString(this.code);
        dest.writeString(this.name);
        dest.writeString(this.pic);
        dest.writeString(this.status);
    }

    /**
     * Reads the five strings in the same order they were written; fields outside those five remain
     * null.
     */
    public StoreBean(Parcel in) {

        this.id = in.readString();
        this.code = in.readString();
        this.name = in.readString();
        this.pic = in.readString();
        this.status = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
