/*
 * Holds version-update data (version, url, content, status, message) and fills it either from a
 * JSON reply or from a Parcel. The JSON constructor reads status from the top level and the three
 * strings from a nested data object, and never sets message. The Parcel constructor and
 * writeToParcel move all five fields, so their orders must stay identical. parseJsonObject and
 * parseJsonObject_2 are thin wrappers that build a fresh bean through the JSON constructor.
 */
package com.jalravel.soulmia.bean.system;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

import org.json.JSONObject;

/**
 * 版本更新bean
 */

public class VersionBean implements Parcelable {


    public String version;
    public String url;
    public String content;
    public int status;
    public String message;

    public VersionBean() {
    }

    /**
     * 创建Parcel.Creator实例，这是必须要做的。
     * CREATOR是一个Creator<T>类型，T是所要还原的类型。
     */
    public static final Parcelable.Creator<VersionBean> CREATOR = new Parcelable.Creator<VersionBean>() {
        @Override
        public VersionBean createFromParcel(Parcel source) {
            return new VersionBean(source);
        }

        @Override
        public VersionBean[] newArray(int size) {
            return new VersionBean[size];
        }
    };

    //################################### 属性方法 ######################################
    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }

    public String getUrl() {
        return url;
    }

    public String getVersion() {
        return version;
    }

    public String getContent() {
        return content;
    }

    public VersionBean(JSONObject jsonObject) {
        // A null argument throws NullPointerException carrying the message given here, before any
        // field is touched; optInt on the next line yields 0 when status is absent or cannot be
        // read as a number.
        Objects.requireNonNull(jsonObject, "jsonObject == null");
        status = jsonObject.optInt("status");
        // A missing data key, or a data value that is not an object, leaves version, url and
        // content null; when data is an object, optString turns any key missing inside it into an
        // empty string.
        if (jsonObject.has("data")) {
            JSONObject mJsonObject = jsonObject.optJSONObject("data");
            if (mJsonObject != null) {
                this.version = mJsonObject.optString("version");
                this.url = mJsonObject.optString("url");
                this.content = mJsonObject.optString("content");
            }
        }
    }

    /**
     * Returns the same new VersionBean as parseJsonObject_2, only typed as Object; it neither
     * reads nor changes this instance.
     */
    public Object parseJsonObject(JSONObject jsonObject) {
        return parseJsonObject_2(jsonObject);
    }

    //################################### 数据存储方法 ######################################

    public VersionBean parseJsonObject_2(JSONObject jsonObject) {
        return new VersionBean(jsonObject);
    }

    //------------------------------------- 序列化方法 -----------------------------------


    public VersionBean(Parcel in) {
        // Reads in the exact order writeToParcel writes: three strings, one int, then message;
        // reordering either side shifts every later value into the wrong field.
        version = in.readString();
        url = in.readString();
        content = in.readString();
        status = in.readInt();
        message = in.readString();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(version);
        dest.writeString(url);
        dest.writeString(content);
        dest.writeInt(status);
        dest.writeString(message);
    }

}
