/*
 * Holds one channel record (id, cha_id, code, name, type and content) that can be filled from a
 * JSON object and passed between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor must handle fields in the same order, or values will land in the wrong fields.
 */
package com.jalravel.soulmia.bean.db;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public final class ChannelBean implements Parcelable {
    /**
     * Boxed so it can be null. The JSON constructor never sets it.
     */
    private Long id;

    private String cha_id;
    private String code;
    private String name;
    private String type;
    private String content;

    public ChannelBean() {

    }

    public String getCha_id() {
        return cha_id;
    }

    public void setCha_id(String cha_id) {
        this.cha_id = cha_id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getId() {
        return this.id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return this.content;
    }

    @Override
    public String toString() {
        return "ChannelBean{" +
                "id=" + id +
                ", cha_id='" + cha_id + '\'' +
                ", code='" + code + '\'' +
                ", name='" + name + '\'' +
                ", type='" + type + '\'' +
                ", content='" + content + '\'' +
                '}';
    }

    /**
     * Returning 0 declares that the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue is used for the boxed Long so a null id survives the round trip. writeLong
        // would fail on null when unboxing.
        dest.writeValue(this.id);
        dest.writeString(this.cha_id);
        dest.writeString(this.code);
        dest.writeString(this.name);
        dest.writeString(this.type);
        dest.writeString(this.content);
    }

    /**
     * A null object leaves every field null. Otherwise each of the five keys is read with
     * optString, so a missing key gives optString's default instead of throwing; id is not taken
     * from the JSON.
     */
    public ChannelBean(JSONObject o) {
        if (null != o) {
            this.setName(o.optString("name"));
            this.setCha_id(o.optString("cha_id"));
            this.setCode(o.optString("code"));
            this.setType(o.optString("type"));
            this.setContent(o.optString("content"));
        }
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them. The Long's class loader is
     * passed so readValue can restore the boxed id.
     */
    public ChannelBean(Parcel in) {
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.cha_id = in.readString();
        this.code = in.readString();
        this.name = in.readString();
        this.type = in.readString();
        this.content = in.readString();
    }

    /**
     * Android's Parcelable contract looks up this static CREATOR to rebuild ChannelBean instances
     * and arrays from a parcel.
     */
    public static final Creator<ChannelBean> CREATOR = new Creator<ChannelBean>() {
        @Override
        public ChannelBean createFromParcel(Parcel source) {
            return new ChannelBean(source);
        }

        @Override
        public ChannelBean[] newArray(int size) {
            return new ChannelBean[size];
        }
    };
}
