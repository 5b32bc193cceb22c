/*
 * Holds one review (user name, avatar, text, time, integer star value and a list of image entries)
 * and moves it through Android Parcels. CREATOR calls the Parcel constructor, which reads fields
 * back in the order writeToParcel wrote them, with the image list handled by the Parcel list
 * methods. The base class is BaseBean, whose writeToParcel and describeContents are overridden
 * here.
 */
package com.jalravel.soulmia.bean.product;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenvatec.library.bean.base.BaseBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ReviewBean extends BaseBean {

    private String username;
    private String content;
    private String time;
    /**
     * Stored as an int, so a review without a star value holds 0 rather than null.
     */
    private int star;
    private String avatar;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * May be null for a bean built with the no-argument constructor; a bean rebuilt from a Parcel
     * always holds a non-null list.
     */
    private List<ImgListBean> imgList;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getStar() {
        return star;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public List<ImgListBean> getImgList() {
        return imgList;
    }

    public void setImgList(List<ImgListBean> imgList) {
        this.imgList = imgList;
    }

    @Override
    public String toString() {
        return "ReviewBean{" +
                "username='" + username + '\'' +
                ", content='" + content + '\'' +
                ", time='" + time + '\'' +
                ", star=" + star +
                ", avatar='" + avatar + '\'' +
                ", imgList=" + imgList +
                '}';
    }

    /**
     * Implements Serializable because writeList writes each element through Parcel.writeValue,
     * which accepts Serializable objects; without it writing a review with images would throw at
     * run time.
     */
    public static class ImgListBean implements Serializable {
        /**
         * small_pic :
         * origin_pic :
         * big_pic :
         */

        private String small_pic;
        private String origin_pic;
        private String big_pic;

        public String getSmall_pic() {
            return small_pic;
        }

        public void setSmall_pic(String small_pic) {
            this.small_pic = small_pic;
        }

        public String getOrigin_pic() {
            return origin_pic;
        }

        public void setOrigin_pic(String origin_pic) {
            this.origin_pic = origin_pic;
        }

        public String getBig_pic() {
            return big_pic;
        }

        public void setBig_pic(String big_pic) {
            this.big_pic = big_pic;
        }

        @Override
        public String toString() {
            return "ImgListBean{" +
                    "small_pic='" + small_pic + '\'' +
                    ", origin_pic='" + origin_pic + '\'' +
                    ", big_pic='" + big_pic + '\'' +
                    '}';
        }
    }

    /**
     * Static CREATOR that Android looks up to rebuild ReviewBean objects and arrays; it delegates
     * to the Parcel constructor.
     */
    public static final Parcelable.Creator<ReviewBean> CREATOR = new Parcelable.Creator<ReviewBean>() {
        @Override
        public ReviewBean createFromParcel(Parcel in) {
            return new ReviewBean(in);
        }

        @Override
        public ReviewBean[] newArray(int size) {
            return new ReviewBean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order on write is username, content, time, star, avatar, imgList; the Parcel constructor
        // must read the same sequence or values land in the wrong fields.
        dest.writeString(this.username);
        dest.writeString(this.content);
        dest.writeString(this.time);
        dest.writeInt(this.star);
        dest.writeString(this.avatar);
        // A null imgList is written as a null marker, and readList then adds nothing, so a null
        // list becomes an empty list after the round trip.
        dest.writeList(this.imgList);
    }

    public ReviewBean() {
    }

    /**
     * Mirrors writeToParcel's order exactly; star is read as an int between the third and fourth
     * strings, matching where writeInt was called.
     */
    public ReviewBean(Parcel in) {
        this.username = in.readString();
        this.content = in.readString();
        this.time = in.readString();
        this.star = in.readInt();
        this.avatar = in.readString();
        // readList appends into an existing list rather than creating one, so the list must be
        // allocated first; ImgListBean's class loader is passed so the serialized entries can be
        // resolved.
        this.imgList = new ArrayList<ImgListBean>();
        in.readList(this.imgList, ImgListBean.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
