/*
 * Holds one review record (time, text, order id, overall rating, reviewer nickname and avatar,
 * plus a list of pictures) so it can pass between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor are a matched pair: both handle the six strings in the
 * same fixed order, with the picture list last. CREATOR rebuilds an instance by calling that
 * constructor.
 */
package com.jalravel.soulmia.bean.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenvatec.library.bean.base.BaseBean;
import com.jalravel.soulmia.bean.product.ReviewBean;

import java.util.ArrayList;
import java.util.List;

public class MyProductsReViewBean extends BaseBean {

	private String add_time;
	private String content;
	private String order_id;
	private String rate_overall;
	private String nickName;
	private String avatar;
	/**
	 * Elements are ReviewBean.ImgListBean, and the Parcel constructor loads them with that class's
	 * loader, so changing the element type means changing that loader too.
	 */
	private List<ReviewBean.ImgListBean> reviewPic;

	public String getAdd_time() {
		return add_time;
	}

	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getOrder_id() {
		return order_id;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public String getRate_overall() {
		return rate_overall;
	}

	public void setRate_overall(String rate_overall) {
		this.rate_overall = rate_overall;
	}

	public List<ReviewBean.ImgListBean> getReviewPic() {
		return reviewPic;
	}

	public void setReviewPic(List<ReviewBean.ImgListBean> reviewPic) {
		this.reviewPic = reviewPic;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	@Override public String toString() {
		return "MyProductsReViewBean{" + "add_time='" + add_time + '\'' + ", content='" + content + '\''
				+ ", order_id='" + order_id + '\'' + ", rate_overall='" + rate_overall + '\'' + ", nickName='"
				+ nickName + '\'' + ", avatar='" + avatar + '\'' + ", reviewPic=" + reviewPic + '}';
	}

	@Override public int describeContents() {
		return 0;
	}

	/**
	 * Each write here has a matching read in the Parcel constructor at the same position;
	 * inserting a field in only one of them shifts every later value.
	 */
	@Override public void writeToParcel(Parcel parcel, int i) {
		parcel.writeString(add_time);
		parcel.writeString(content);
		parcel.writeString(order_id);
		parcel.writeString(rate_overall);
		parcel.writeString(nickName);
		parcel.writeString(avatar);
		parcel.writeList(reviewPic);
	}

	public MyProductsReViewBean() {
	}

	public static final Parcelable.Creator<MyProductsReViewBean> CREATOR = new Parcelable.Creator<MyProductsReViewBean>() {
		@Override public MyProductsReViewBean createFromParcel(Parcel parcel) {
			return new MyProductsReViewBean(parcel);
		}

		@Override public MyProductsReViewBean[] newArray(int i) {
			return new MyProductsReViewBean[i];
		}
	};

	/**
	 * Reads back in exactly the write order: add_time, content, order_id, rate_overall, nickName,
	 * avatar, then the picture list.
	 */
	public MyProductsReViewBean(Parcel parcel) {
		this.add_time = parcel.readString();
		this.content = parcel.readString();
		this.order_id = parcel.readString();
		this.rate_overall = parcel.readString();
		this.nickName = parcel.readString();
		this.avatar = parcel.readString();
		// The list is created here before readList fills it, so after this constructor reviewPic
		// is never null, whatever the parcel held.
		reviewPic = new ArrayList<>();
		parcel.readList(reviewPic, ReviewBean.ImgListBean.class.getClassLoader());
	}
}
