/*
 * Holds one banner's display, jump, sharing and time-window data, built as a copy, from a
 * JSONObject, from explicit values, or from a Parcel. The time fields work together: setIsAlways()
 * marks a banner with no start and no end as always valid, checkBannerTime() accepts a banner only
 * while serverTime lies in [startTime, endTime) and leftTime is positive, and changeLeftTime
 * counts leftTime down. writeToParcel and the Parcel constructor share one field order and must
 * change together. Fields can be read directly or through the getters.
 */
package com.jalravel.soulmia.bean.product;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenvatec.library.bean.base.BaseBean;

import java.util.Objects;

import org.json.JSONObject;

public class BannerBean extends BaseBean {

     /**
     * 活动是否一直有效
     */
    public boolean isAlways;

    public String id;

    /**
     * 名称
     */
    public String name;

    /**
     * 图片地址
     */
    public String image_url;
    /**
     * No constructor here sets width, height or popup_type, and writeToParcel skips them, so they
     * stay 0 unless assigned directly and are not carried through a Parcel.
     */
    public int width;
    public int height;
    /**
     * 弹窗类型
     */
    public int popup_type;
    /**
     * Set only by the Parcel constructor or by direct assignment; it is the last value in the
     * parcel layout.
     */
    public int popup_number;

    /**
     * 跳转类型
     */
    public int actionType;

    /**
     * 跳转H5的链接
     */
    public String url;

    /**
     * These longs are compared directly in checkBannerTime, so startTime, endTime and serverTime
     * must use one unit; leftTime is the countdown that changeLeftTime reduces.
     */
    public long startTime;
    public long endTime;
    public long leftTime;
    public long serverTime;

    /**
     * 是否会分享
     */
    public int is_share;
    public String share_img;
    public String share_link;
    public String share_title;
    public String share_doc;


    /**
     * Copies id, name, image, jump, time and share fields by reference; isAlways, width, height
     * and the popup fields start at their defaults, and a null argument throws
     * NullPointerException on the first field read.
     */
    public BannerBean(BannerBean banner) {
        this.id = banner.id;
        this.name = banner.name;
        this.image_url = banner.image_url;
        this.actionType = banner.actionType;
        this.url = banner.url;
        this.startTime = banner.startTime;
        this.endTime = banner.endTime;
        this.is_share = banner.is_share;
        this.share_img = banner.share_img;
        this.leftTime=banner.leftTime;
        this.serverTime=banner.serverTime;
        this.share_link = banner.share_link;
        this.share_title = banner.share_title;
        this.share_doc = banner.share_doc;
    }

    public boolean isAlways() {
        return isAlways;
    }

    public void setIsAlways(boolean isAlways) {
        this.isAlways = isAlways;
    }

    /**
     * Leaves every field at its Java default: null strings, 0 numbers and isAlways false.
     */
    public BannerBean() {
    }

    public BannerBean(JSONObject bannerJson) {
        // Fails fast with a NullPointerException carrying this message, before any key is read.
        Objects.requireNonNull(bannerJson, "bannerJson == null");
        // The opt* reads return an empty string or 0 for absent keys, so a missing key never
        // throws; for {} the id is empty and endTime is 0. isAlways, size and popup fields are not
        // read, and calling setIsAlways() afterwards derives isAlways from the two times.
        this.id = bannerJson.optString("id");
        this.name = bannerJson.optString("name");
        this.endTime = bannerJson.optLong("endTime");
        this.startTime = bannerJson.optLong("startTime");
        this.serverTime=bannerJson.optLong("serverTime");
        this.leftTime=bannerJson.optLong("leftTime");
        this.image_url = bannerJson.optString("image_url");
        this.actionType = bannerJson.optInt("actionType");
        this.url = bannerJson.optString("url");
        this.is_share = bannerJson.optInt("is_share");
        this.share_link = bannerJson.optString("share_link");
        this.share_img = bannerJson.optString("share_img");
        this.share_title = bannerJson.optString("share_title");
        this.share_doc = bannerJson.optString("share_doc");

    }

    /**
     * The argument order starts with endTime before startTime, then serverTime and leftTime; id
     * and share_img are not parameters and stay null.
     */
    public BannerBean(long endTime,long startTime,long serverTime,long leftTime,
                      String name, String image_url, int actionType, String url,
                      int is_share, String share_link, String share_title, String share_doc) {
        this.endTime = endTime;
        this.startTime = startTime;
        this.name = name;
        this.image_url = image_url;
        this.actionType = actionType;
        this.url = url;
        this.is_share = is_share;
        this.share_link = share_link;
        this.share_title = share_title;
        this.share_doc = share_doc;
        this.serverTime=serverTime;
        this.leftTime=leftTime;
    }

    /**
     * Reads values in exactly the order writeToParcel writes them; a nonzero first byte means
     * isAlways is true.
     */
    public BannerBean(Parcel in) {
        isAlways = in.readByte() != 0;
        id = in.readString();
        name = in.readString();
        image_url = in.readString();
        actionType = in.readInt();
        url = in.readString();
        startTime = in.readLong();
        endTime = in.readLong();
        leftTime = in.readLong();
        serverTime = in.readLong();
        is_share = in.readInt();
        share_img = in.readString();
        share_link = in.readString();
        share_title = in.readString();
        share_doc = in.readString();
        // Read last because writeToParcel writes it last; adding a field means appending it at the
        // same position on both sides.
        popup_number = in.readInt();
    }

    /**
     * Used by Parcel unmarshalling to rebuild banners; newArray returns an array of nulls of the
     * requested size.
     */
    public static final Parcelable.Creator<BannerBean> CREATOR = new Parcelable.Creator<BannerBean>() {
        @Override
        public BannerBean createFromParcel(Parcel in) {
            return new BannerBean(in);
        }

        @Override
        public BannerBean[] newArray(int size) {
            return new BannerBean[size];
        }
    };

    public int getActionType() {
        return actionType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public int getIs_share() {
        return is_share;
    }

    public void setIs_share(int is_share) {
        this.is_share = is_share;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShare_doc() {
        return share_doc;
    }

    public void setShare_doc(String share_doc) {
        this.share_doc = share_doc;
    }

    public String getShare_img() {
        return share_img;
    }

    public void setShare_img(String share_img) {
        this.share_img = share_img;
    }

    public String getShare_link() {
        return share_link;
    }

    public void setShare_link(String share_link) {
        this.share_link = share_link;
    }

    public String getShare_title() {
        return share_title;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getServerTime() {
        return serverTime;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    public long getLeftTime() {
        return leftTime;
    }

    public void setLeftTime(long leftTime) {
        this.leftTime = leftTime;
    }

    /**
     * Subtracts the elapsed amount instead of assigning it: leftTime 5000 and changeLeftTime(1000)
     * give 4000. Nothing stops it going below zero, and once it is 0 or less checkBannerTime
     * returns false.
     */
    public void changeLeftTime(long leftTime){
        this.leftTime-=leftTime;
    }


    /**
     * Derives, stores and returns isAlways: startTime 0 and endTime 0 give true, while startTime 0
     * and endTime 500 give false, because both bounds must be 0 or less.
     */
    public boolean setIsAlways() {
        if(startTime<=0&&endTime<=0){
            this.setIsAlways(true);
        }else{
            this.setIsAlways(false);
        }
        return isAlways;
    }

    /**
     * The end bound is exclusive: with startTime 50, endTime 200 and leftTime 10, a serverTime of
     * 100 gives true and 200 gives false. isAlways is not consulted, and with startTime and
     * endTime both 0 the result is always false, since no serverTime is both at least 0 and below
     * 0.
     */
    public boolean checkBannerTime(){
        return (serverTime>=startTime&&serverTime<endTime)&&leftTime>0;
    }

    /**
     * Returns 0, meaning the parcel holds no special objects such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here is the read order in the Parcel constructor, and the two must stay in
     * step; width, height and popup_type are not written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A boolean is stored as one byte, 1 or 0, and the reader treats any nonzero byte as true.
        dest.writeByte((byte) (isAlways ? 1 : 0));
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(image_url);
        dest.writeInt(actionType);
        dest.writeString(url);
        dest.writeLong(startTime);
        dest.writeLong(endTime);
        dest.writeLong(leftTime);
        dest.writeLong(serverTime);
        dest.writeInt(is_share);
        dest.writeString(share_img);
        dest.writeString(share_link);
        dest.writeString(share_title);
        dest.writeString(share_doc);
        dest.writeInt(popup_number);
    }

    /**
     * Lists the parceled fields except popup_number; width, height and the popup fields do not
     * appear.
     */
    @Override
    public String toString() {
        return "BannerBean{" +
                "isAlways=" + isAlways +
                ", id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", image_url='" + image_url + '\'' +
                ", actionType=" + actionType +
                ", url='" + url + '\'' +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", leftTime=" + leftTime +
                ", serverTime=" + serverTime +
                ", is_share=" + is_share +
                ", share_img='" + share_img + '\'' +
                ", share_link='" + share_link + '\'' +
                ", share_title='" + share_title + '\'' +
                ", share_doc='" + share_doc + '\'' +
                '}';
    }
}
