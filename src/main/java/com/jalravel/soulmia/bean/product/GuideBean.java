/*
 * Carries one guide entry (image, link, action type, name, and start, end, server and
 * remaining-time strings). It can be built from separate values, from a JSON object, or back from
 * an Android Parcel. writeToParcel and the Parcel constructor are a pair: both handle the same
 * nine strings in the same order, and CREATOR routes unparcelling to that constructor. All times
 * stay raw strings; nothing here parses them or does arithmetic on them.
 */
package com.jalravel.soulmia.bean.product;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenvatec.library.bean.base.BaseBean;

import java.util.Objects;

import org.json.JSONObject;

public class GuideBean extends BaseBean {

    private String endTime;
    private String image_url;
    private String id;
    private String leftTime;
    private String name;
    private String actionType;
    private String serverTime;
    private String startTime;
    private String url;

    /**
     * Stores each argument as given, nulls included.
     */
    public GuideBean(String endTime, String image_url, String id, String leftTime, String name, String actionType,
            String serverTime, String startTime, String url) {
        this.endTime = endTime;
        this.image_url = image_url;
        this.id = id;
        this.leftTime = leftTime;
        this.name = name;
        this.actionType = actionType;
        this.serverTime = serverTime;
        this.startTime = startTime;
        this.url = url;
    }

    public GuideBean(JSONObject guideJson) {
        super();
        // Unlike OffShelvesBean and ProductBean, this constructor rejects a null object with a
        // NullPointerException whose message is "guideJson == null", rather than leaving the
        // fields empty.
        Objects.requireNonNull(guideJson, "guideJson == null");
        // optString yields an empty string for an absent key, so after this constructor none of
        // the nine fields is null.
        this.endTime = guideJson.optString("endTime");
        this.image_url = guideJson.optString("image_url");
        this.id = guideJson.optString("id");
        this.leftTime = guideJson.optString("leftTime");
        this.name = guideJson.optString("name");
        this.actionType = guideJson.optString("actionType");
        this.serverTime = guideJson.optString("serverTime");
        this.startTime = guideJson.optString("startTime");
        this.url = guideJson.optString("url");
    }

    public String getActionType() {
        return actionType;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getId() {
        return id;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getLeftTime() {
        return leftTime;
    }

    public String getName() {
        return name;
    }

    public String getServerTime() {
        return serverTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getUrl() {
        return url;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public void setLeftTime(String leftTime) {
        this.leftTime = leftTime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "GuideBean{" +
                "endTime(String)='" + endTime + '\'' +
                ", image_url(String)='" + image_url + '\'' +
                ", id(String)='" + id + '\'' +
                ", leftTime(String)='" + leftTime + '\'' +
                ", name(String)='" + name + '\'' +
                ", actionType(String)='" + actionType + '\'' +
                ", serverTime(String)='" + serverTime + '\'' +
                ", startTime(String)='" + startTime + '\'' +
                ", url(String)='" + url + '\'' +
                "} ";
    }

    /**
     * Android calls CREATOR to rebuild GuideBean objects and arrays from a Parcel;
     * createFromParcel hands the parcel to the Parcel constructor.
     */
    public static final Parcelable.Creator<GuideBean> CREATOR = new Parcelable.Creator<GuideBean>() {
        @Override
        public GuideBean createFromParcel(Parcel source) {
            return new GuideBean(source);
        }

        @Override
        public GuideBean[] newArray(int size) {
            return new GuideBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the parcel layout. The Parcel constructor reads the strings back by
        // position, so adding, removing or reordering a write without the matching read shifts
        // every later field.
        dest.writeString(this.endTime);
        dest.writeString(this.image_url);
        dest.writeString(this.id);
        dest.writeString(this.leftTime);
        dest.writeString(this.name);
        dest.writeString(this.actionType);
        dest.writeString(this.serverTime);
        dest.writeString(this.startTime);
        dest.writeString(this.url);
    }

    /**
     * Reads in exactly the order writeToParcel wrote. readString returns null wherever a null
     * string was written.
     */
    public GuideBean(Parcel in) {
        this.endTime = in.readString();
        this.image_url = in.readString();
        this.id = in.readString();
        this.leftTime = in.readString();
        this.name = in.readString();
        this.actionType = in.readString();
        this.serverTime = in.readString();
        this.startTime = in.readString();
        this.url = in.readString();
    }
}
