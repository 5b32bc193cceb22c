/*
 * Models one order (address, payment, fee and amount strings, a numeric status, goods lines, and
 * tracking and extra-data objects), filled either from a JSON object or from a Parcel. The JSON
 * constructor copies keys through the setters, turns expires_time into milliseconds and builds one
 * GoodsBean per goods_list entry. It never sets trackingInfo, pastOrderExtraDataBean or
 * countDownTimerBean. writeToParcel and the Parcel constructor share one strict field order, and
 * CREATOR links the latter to the platform. The getters and setters only store and return fields,
 * without checks.
 */
package com.jalravel.soulmia.bean.user;

import android.os.Parcel;
import android.os.Parcelable;

import app.logger.KLog;

import com.fenvatec.library.bean.base.BaseBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderBean extends BaseBean {

	private String orderId;
	private String orderSn;
	private String userId;
	/**
	 * The only numeric order field; order_status_value arrives separately as a string in
	 * orderStatusValue, and nothing here keeps the two consistent.
	 */
	private int orderStatus;
	private String addressMore;
	private String country;
	private String province;
	private String city;
	private String address;
	private String zip;
	private String phone;
	private String email;
	private String orderRemark;
	private String shippingId;
	private String shippingName;
	private String payCode;
	private String payName;
	/**
	 * Amounts and fees stay the strings the JSON supplied; nothing here parses or adds them, so a
	 * missing key shows up as "" rather than 0.
	 */
	private String originalGoodsAmount;
	private String goodsAmount;
	private String shippingFee;
	private String freeShippingFee;
	private String insureFee;
	private String registerFee;
	private String handlingFee;
	private String packagingFee;
	private String orderAmount;
	private String orderCurrency;
	private String orderRate;
	private String payTime;
	private String payIp;
	private String needInvoice;
	private String usedPoint;
	private String userOrderSn;
	private String wid;
	private String isToOms;
	private String addTime;
	private String from;
	private String receiptTime;
	private String updateTime;
	private String firstName;
	private String lastName;
	private String street;
	private String streetmore;
	private String orderStatusValue;
	private String subtotal;
	private String total;
	private String trackingCost;
	private String save;
	private String couponSave;
	private String pointMoney;
	/**
	 * Set only through setTrackingInfo or a parcel; the JSON constructor leaves it null.
	 */
	private TrackingBean trackingInfo;
	private String orderAddTime;
	/**
	 * Stays null when the JSON has no goods_list array; otherwise it holds one GoodsBean per array
	 * index, in array order, and an empty array gives an empty list.
	 */
	private List<GoodsBean> goods;
	/**
	 * Like trackingInfo, this is filled only by its setter or by a parcel, never from JSON.
	 */
	private PastOrderExtraDataBean pastOrderExtraDataBean;
	/**
	 * The three COD strings are declared on one line and filled from the cod_* keys at the end of
	 * the JSON constructor.
	 */
	private String codOrderAmount, codFractionsType, codDiscount;

	/**
	 * countDownTimerBean, a running timer, is not written by writeToParcel. An instance rebuilt
	 * through CREATOR therefore holds null there, whatever the source instance held.
	 */
	public boolean is_accord;
	public CountDownTimerBean countDownTimerBean;
	/**
	 * 10000 survives only in instances from the no-argument constructor or a null JSON object,
	 * and in their parcelled copies. A non-null JSON object always replaces it with its
	 * expires_time in seconds times 1000: 600 becomes 600000, and a missing or non-numeric key
	 * becomes 0.
	 */
	public long expires_time = 10000;

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Strings are read with optString, order_status with optInt and is_accord with optBoolean, so
	 * no key is required and a missing one never throws.
	 */
	public OrderBean(JSONObject jsonObject) {

		// The log call comes before the null check, so a null argument is still logged and then
		// leaves every field at its declared default.
		KLog.debug("orderDetail---jsonObject:" + jsonObject);
	
		if (jsonObject != null) {
			setSubtotal(jsonObject.optString("subtotal"));
			setTotal(jsonObject.optString("total"));
			setTrackingCost(jsonObject.optString("tracking_cost"));
			setShippingId(jsonObject.optString("shipping_id"));
			setCountry(jsonObject.optString("country"));
			setUsedPoint(jsonObject.optString("used_point"));
			setReceiptTime(jsonObject.optString("receipt_time"));
			setPackagingFee(jsonObject.optString("packaging_fee"));
			setCity(jsonObject.optString("city"));
			setPayCode(jsonObject.optString("pay_code"));
			setPointMoney(jsonObject.optString("point_money"));
			setOrderStatusValue(jsonObject.optString("order_status_value"));
			setRegisterFee(jsonObject.optString("register_fee"));
			// optInt coerces a numeric string, so "3" becomes 3; a missing or unparsable value
			// gives 0.
			setOrderStatus(jsonObject.optInt("order_status"));
			setUpdateTime(jsonObject.optString("update_time"));
			setStreetmore(jsonObject.optString("street_more"));
			setWid(jsonObject.optString("wid"));
			setProvince(jsonObject.optString("province"));
			setStreet(jsonObject.optString("street"));
			setOrderAmount(jsonObject.optString("order_amount"));
			setFrom(jsonObject.optString("from"));
			setShippingName(jsonObject.optString("shipping_name"));
			setFirstName(jsonObject.optString("first_name"));
			setEmail(jsonObject.optString("email"));
			setOrderRemark(jsonObject.optString("order_remark"));
			setZip(jsonObject.optString("zip"));
			setOriginalGoodsAmount(jsonObject.optString("original_goods_amount"));
			setOrderCurrency(jsonObject.optString("order_currency"));
			setOrderRate(jsonObject.optString("order_rate"));
			setIsToOms(jsonObject.optString("is_to_oms"));
			setGoodsAmount(jsonObject.optString("goods_amount"));
			setLastName(jsonObject.optString("last_name"));
			setPayName(jsonObject.optString("pay_name"));
			// Several JSON keys differ from field names: insurance_cost fills insureFee,
			// shipping_cost fills shippingFee, street_more fills streetmore and orderadd_time
			// fills orderAddTime, so renaming either side must keep these pairings.
			setInsureFee(jsonObject.optString("insurance_cost"));
			setNeedInvoice(jsonObject.optString("need_invoice"));
			setPayTime(jsonObject.optString("pay_time"));
			setShippingFee(jsonObject.optString("shipping_cost"));
			setPayIp(jsonObject.optString("pay_ip"));
			setFreeShippingFee(jsonObject.optString("free_shipping_fee"));
			setUserId(jsonObject.optString("user_id"));
			setPhone(jsonObject.optString("phone"));
			setUserOrderSn(jsonObject.optString("user_order_sn"));
			setHandlingFee(jsonObject.optString("handling_fee"));
			setOrderId(jsonObject.optString("order_id"));
			setAddTime(jsonObject.optString("add_time"));
			setOrderSn(jsonObject.optString("order_sn"));
			setSave(jsonObject.optString("save"));
			// orderadd_time and add_time fill two independent fields, orderAddTime and addTime;
			// neither is derived from the other.
			setOrderAddTime(jsonObject.optString("orderadd_time"));
			setAddressMore(jsonObject.optString("address_more"));
			setAddress(jsonObject.optString("address"));
			// A missing coupon_save falls back to "", as every other string key here does.
			setCouponSave(jsonObject.optString("coupon_save"));
			// seconds to milliseconds
			expires_time = jsonObject.optLong("expires_time")*1000;
			// optBoolean accepts a JSON boolean or the strings "true"/"false" in any case;
			// anything else, including the number 1, gives false.
			is_accord = jsonObject.optBoolean("is_accord");
			// optJSONArray returns null when goods_list is missing or is not an array; setGoods is
			// then skipped, and goods keeps its previous value, null for a new instance.
			JSONArray optJSONArray = jsonObject.optJSONArray("goods_list");
			if (optJSONArray != null) {
				List<GoodsBean> list = new ArrayList<>();
				for (int i = 0; i < optJSONArray.length(); i++) {
					// optJSONObject yields null for an element that is not an object, and that
					// null goes straight to the GoodsBean constructor; a three-element array
					// always gives a three-item list.
					list.add(new GoodsBean(optJSONArray.optJSONObject(i)));
				}
				setGoods(list);
			}
			setCodDiscount(jsonObject.optString("cod_discount"));
			setCodOrderAmount(jsonObject.optString("cod_order_amount"));
			setCodFractionsType(jsonObject.optString("cod_fractions_type"));
		}
	}

	/**
	 * Leaves every reference field null, orderStatus 0 and is_accord false; callers fill it
	 * through the setters.
	 */
	public OrderBean() {
	}

	public String getCodOrderAmount() {
		return codOrderAmount;
	}

	public void setCodOrderAmount(String codOrderAmount) {
		this.codOrderAmount = codOrderAmount;
	}

	public String getCodDiscount() {
		return codDiscount;
	}

	public void setCodDiscount(String codDiscount) {
		this.codDiscount = codDiscount;
	}

	public String getCodFractionsType() {
		return codFractionsType;
	}

	public void setCodFractionsType(String codFractionsType) {
		this.codFractionsType = codFractionsType;
	}

	public PastOrderExtraDataBean getPastOrderExtraDataBean() {
		return pastOrderExtraDataBean;
	}

	public void setPastOrderExtraDataBean(PastOrderExtraDataBean pastOrderExtraDataBean) {
		this.pastOrderExtraDataBean = pastOrderExtraDataBean;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getOrderSn() {
		return orderSn;
	}

	public void setOrderSn(String orderSn) {
		this.orderSn = orderSn;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public int getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(int orderStatus) {
		this.orderStatus = orderStatus;
	}

	public String getAddressMore() {
		return addressMore;
	}

	public void setAddressMore(String addressMore) {
		this.addressMore = addressMore;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getZip() {
		return zip;
	}

	public void setZip(String zip) {
		this.zip = zip;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getOrderRemark() {
		return orderRemark;
	}

	public void setOrderRemark(String orderRemark) {
		this.orderRemark = orderRemark;
	}

	public String getShippingId() {
		return shippingId;
	}

	public void setShippingId(String shippingId) {
		this.shippingId = shippingId;
	}

	public String getShippingName() {
		return shippingName;
	}

	public void setShippingName(String shippingName) {
		this.shippingName = shippingName;
	}

	public String getPayCode() {
		return payCode;
	}

	public void setPayCode(String payCode) {
		this.payCode = payCode;
	}

	public String getPayName() {
		return payName;
	}

	public void setPayName(String payName) {
		this.payName = payName;
	}

	public String getOriginalGoodsAmount() {
		return originalGoodsAmount;
	}

	public void setOriginalGoodsAmount(String originalGoodsAmount) {
		this.originalGoodsAmount = originalGoodsAmount;
	}

	public String getGoodsAmount() {
		return goodsAmount;
	}

	public void setGoodsAmount(String goodsAmount) {
		this.goodsAmount = goodsAmount;
	}

	public String getShippingFee() {
		return shippingFee;
	}

	public void setShippingFee(String shippingFee) {
		this.shippingFee = shippingFee;
	}

	public String getFreeShippingFee() {
		return freeShippingFee;
	}

	public void setFreeShippingFee(String freeShippingFee) {
		this.freeShippingFee = freeShippingFee;
	}

	public String getInsureFee() {
		return insureFee;
	}

	public void setInsureFee(String insureFee) {
		this.insureFee = insureFee;
	}

	public String getRegisterFee() {
		return registerFee;
	}

	public void setRegisterFee(String registerFee) {
		this.registerFee = registerFee;
	}

	public String getHandlingFee() {
		return handlingFee;
	}

	public void setHandlingFee(String handlingFee) {
		this.handlingFee = handlingFee;
	}

	public String getPackagingFee() {
		return packagingFee;
	}

	public void setPackagingFee(String packagingFee) {
		this.packagingFee = packagingFee;
	}

	public String getOrderAmount() {
		return orderAmount;
	}

	public void setOrderAmount(String orderAmount) {
		this.orderAmount = orderAmount;
	}

	public String getOrderCurrency() {
		return orderCurrency;
	}

	public void setOrderCurrency(String orderCurrency) {
		this.orderCurrency = orderCurrency;
	}

	public String getOrderRate() {
		return orderRate;
	}

	public void setOrderRate(String orderRate) {
		this.orderRate = orderRate;
	}

	public String getPayTime() {
		return payTime;
	}

	public void setPayTime(String payTime) {
		this.payTime = payTime;
	}

	public String getPayIp() {
		return payIp;
	}

	public void setPayIp(String payIp) {
		this.payIp = payIp;
	}

	public String getNeedInvoice() {
		return needInvoice;
	}

	public void setNeedInvoice(String needInvoice) {
		this.needInvoice = needInvoice;
	}

	public String getUsedPoint() {
		return usedPoint;
	}

	public void setUsedPoint(String usedPoint) {
		this.usedPoint = usedPoint;
	}

	public String getUserOrderSn() {
		return userOrderSn;
	}

	public void setUserOrderSn(String userOrderSn) {
		this.userOrderSn = userOrderSn;
	}

	public String getWid() {
		return wid;
	}

	public void setWid(String wid) {
		this.wid = wid;
	}

	public String getIsToOms() {
		return isToOms;
	}

	public void setIsToOms(String isToOms) {
		this.isToOms = isToOms;
	}

	public String getAddTime() {
		return addTime;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getReceiptTime() {
		return receiptTime;
	}

	public void setReceiptTime(String receiptTime) {
		this.receiptTime = receiptTime;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getStreet() {
		return street;
	}

	public void setStreet(String street) {
		this.street = street;
	}

	public String getStreetmore() {
		return streetmore;
	}

	public void setStreetmore(String streetmore) {
		this.streetmore = streetmore;
	}

	public String getOrderStatusValue() {
		return orderStatusValue;
	}

	public void setOrderStatusValue(String orderStatusValue) {
		this.orderStatusValue = orderStatusValue;
	}

	public String getSubtotal() {
		return subtotal;
	}

	public void setSubtotal(String subtotal) {
		this.subtotal = subtotal;
	}

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public String getTrackingCost() {
		return trackingCost;
	}

	public void setTrackingCost(String trackingCost) {
		this.trackingCost = trackingCost;
	}

	public String getSave() {
		return save;
	}

	public void setSave(String save) {
		this.save = save;
	}

	public String getCouponSave() {
		return couponSave;
	}

	public void setCouponSave(String couponSave) {
		this.couponSave = couponSave;
	}

	public String getPointMoney() {
		return pointMoney;
	}

	public void setPointMoney(String pointMoney) {
		this.pointMoney = pointMoney;
	}

	public TrackingBean getTrackingInfo() {
		return trackingInfo;
	}

	public void setTrackingInfo(TrackingBean trackingInfo) {
		this.trackingInfo = trackingInfo;
	}

	public String getOrderAddTime() {
		return orderAddTime;
	}

	public void setOrderAddTime(String orderAddTime) {
		this.orderAddTime = orderAddTime;
	}

	/**
	 * Returns the stored list itself, which is null when neither JSON nor a setter supplied one.
	 */
	public List<GoodsBean> getGoods() {
		return goods;
	}

	/**
	 * Stores the caller's list reference, so later changes to that list show through getGoods and
	 * in the next writeToParcel.
	 */
	public void setGoods(List<GoodsBean> goods) {
		this.goods = goods;
	}

	@Override
	public String toString() {
		// Covers the fields up to codOrderAmount but not is_accord, expires_time or
		// countDownTimerBean, and ends with super.toString(); null fields print as "null".
		return "OrderBean{" +
				"orderId='" + orderId + '\'' +
				", orderSn='" + orderSn + '\'' +
				", userId='" + userId + '\'' +
				", orderStatus=" + orderStatus +
				", addressMore='" + addressMore + '\'' +
				", country='" + country + '\'' +
				", province='" + province + '\'' +
				", city='" + city + '\'' +
				", address='" + address + '\'' +
				", zip='" + zip + '\'' +
				", phone='" + phone + '\'' +
				", email='" + email + '\'' +
				", orderRemark='" + orderRemark + '\'' +
				", shippingId='" + shippingId + '\'' +
				", shippingName='" + shippingName + '\'' +
				", payCode='" + payCode + '\'' +
				", payName='" + payName + '\'' +
				", originalGoodsAmount='" + originalGoodsAmount + '\'' +
				", goodsAmount='" + goodsAmount + '\'' +
				", shippingFee='" + shippingFee + '\'' +
				", freeShippingFee='" + freeShippingFee + '\'' +
				", insureFee='" + insureFee + '\'' +
				", registerFee='" + registerFee + '\'' +
				", handlingFee='" + handlingFee + '\'' +
				", packagingFee='" + packagingFee + '\'' +
				", orderAmount='" + orderAmount + '\'' +
				", orderCurrency='" + orderCurrency + '\'' +
				", orderRate='" + orderRate + '\'' +
				", payTime='" + payTime + '\'' +
				", payIp='" + payIp + '\'' +
				", needInvoice='" + needInvoice + '\'' +
				", usedPoint='" + usedPoint + '\'' +
				", userOrderSn='" + userOrderSn + '\'' +
				", wid='" + wid + '\'' +
				", isToOms='" + isToOms + '\'' +
				", addTime='" + addTime + '\'' +
				", from='" + from + '\'' +
				", receiptTime='" + receiptTime + '\'' +
				", updateTime='" + updateTime + '\'' +
				", firstName='" + firstName + '\'' +
				", lastName='" + lastName + '\'' +
				", street='" + street + '\'' +
				", streetmore='" + streetmore + '\'' +
				", orderStatusValue='" + orderStatusValue + '\'' +
				", subtotal='" + subtotal + '\'' +
				", total='" + total + '\'' +
				", trackingCost='" + trackingCost + '\'' +
				", save='" + save + '\'' +
				", couponSave='" + couponSave + '\'' +
				", pointMoney='" + pointMoney + '\'' +
				", trackingInfo=" + trackingInfo +
				", orderAddTime='" + orderAddTime + '\'' +
				", goods=" + goods +
				", pastOrderExtraDataBean=" + pastOrderExtraDataBean +
				",codDiscount" + codDiscount+
				"',codFractionsType" + codFractionsType+
				"',codOrderAmount" + codOrderAmount+
				"'} " +
				super.toString();
	}

	/**
	 * Reads must follow writeToParcel field for field and type for type: one readString per
	 * writeString, with readInt only for orderStatus and readByte and readLong for is_accord and
	 * expires_time at the end. A field added, removed or moved in one method but not the other
	 * shifts every later read and corrupts the rest of the object.
	 */
	public OrderBean(Parcel in) {
		this.orderId = in.readString();
		this.orderSn = in.readString();
		this.userId = in.readString();
		this.orderStatus = in.readInt();
		this.addressMore = in.readString();
		this.country = in.readString();
		this.province = in.readString();
		this.city = in.readString();
		this.address = in.readString();
		this.zip = in.readString();
		this.phone = in.readString();
		this.email = in.readString();
		this.orderRemark = in.readString();
		this.shippingId = in.readString();
		this.shippingName = in.readString();
		this.payCode = in.readString();
		this.payName = in.readString();
		this.originalGoodsAmount = in.readString();
		this.goodsAmount = in.readString();
		this.shippingFee = in.readString();
		this.freeShippingFee = in.readString();
		this.insureFee = in.readString();
		this.registerFee = in.readString();
		this.handlingFee = in.readString();
		this.packagingFee = in.readString();
		this.orderAmount = in.readString();
		this.orderCurrency = in.readString();
		this.orderRate = in.readString();
		this.payTime = in.readString();
		this.payIp = in.readString();
		this.needInvoice = in.readString();
		this.usedPoint = in.readString();
		this.userOrderSn = in.readString();
		this.wid = in.readString();
		this.isToOms = in.readString();
		this.addTime = in.readString();
		this.from = in.readString();
		this.receiptTime = in.readString();
		this.updateTime = in.readString();
		this.firstName = in.readString();
		this.lastName = in.readString();
		this.street = in.readString();
		this.streetmore = in.readString();
		this.orderStatusValue = in.readString();
		this.subtotal = in.readString();
		this.total = in.readString();
		this.trackingCost = in.readString();
		this.save = in.readString();
		this.couponSave = in.readString();
		this.pointMoney = in.readString();
		// The class named in the parcel is resolved with TrackingBean's loader; a null written by
		// writeParcelable reads back as null.
		this.trackingInfo = in.readParcelable(TrackingBean.class.getClassLoader());
		this.orderAddTime = in.readString();
		// Each element is built through GoodsBean.CREATOR to match writeTypedList, so GoodsBean's
		// own read and write must also stay in step.
		this.goods = in.createTypedArrayList(GoodsBean.CREATOR);
		this.pastOrderExtraDataBean = in.readParcelable(PastOrderExtraDataBean.class.getClassLoader());
		// The three COD strings follow in both methods, in the order codOrderAmount,
		// codFractionsType, codDiscount. This order differs from the JSON constructor, which does
		// not matter there but must stay identical between the two parcel methods.
		this.codOrderAmount=in.readString();
		this.codFractionsType=in.readString();
		this.codDiscount=in.readString();
		// Any nonzero byte reads as true; writeToParcel only writes 1 or 0.
		this.is_accord = in.readByte() != 0;
		this.expires_time = in.readLong();
	}

	/**
	 * Write sequence that the Parcel constructor mirrors. It leaves out countDownTimerBean.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.orderId);
		dest.writeString(this.orderSn);
		dest.writeString(this.userId);
		// orderStatus is the one int inside the run of strings; writing or reading it as a string
		// would misalign every field after it.
		dest.writeInt(this.orderStatus);
		dest.writeString(this.addressMore);
		dest.writeString(this.country);
		dest.writeString(this.province);
		dest.writeString(this.city);
		dest.writeString(this.address);
		dest.writeString(this.zip);
		dest.writeString(this.phone);
		dest.writeString(this.email);
		dest.writeString(this.orderRemark);
		dest.writeString(this.shippingId);
		dest.writeString(this.shippingName);
		dest.writeString(this.payCode);
		dest.writeString(this.payName);
		dest.writeString(this.originalGoodsAmount);
		dest.writeString(this.goodsAmount);
		dest.writeString(this.shippingFee);
		dest.writeString(this.freeShippingFee);
		dest.writeString(this.insureFee);
		dest.writeString(this.registerFee);
		dest.writeString(this.handlingFee);
		dest.writeString(this.packagingFee);
		dest.writeString(this.orderAmount);
		dest.writeString(this.orderCurrency);
		dest.writeString(this.orderRate);
		dest.writeString(this.payTime);
		dest.writeString(this.payIp);
		dest.writeString(this.needInvoice);
		dest.writeString(this.usedPoint);
		dest.writeString(this.userOrderSn);
		dest.writeString(this.wid);
		dest.writeString(this.isToOms);
		dest.writeString(this.addTime);
		dest.writeString(this.from);
		dest.writeString(this.receiptTime);
		dest.writeString(this.updateTime);
		dest.writeString(this.firstName);
		dest.writeString(this.lastName);
		dest.writeString(this.street);
		dest.writeString(this.streetmore);
		dest.writeString(this.orderStatusValue);
		dest.writeString(this.subtotal);
		dest.writeString(this.total);
		dest.writeString(this.trackingCost);
		dest.writeString(this.save);
		dest.writeString(this.couponSave);
		dest.writeString(this.pointMoney);
		// flags are passed through so that nested Parcelables receive the same write flags as this
		// object.
		dest.writeParcelable(this.trackingInfo, flags);
		dest.writeString(this.orderAddTime);
		// writeTypedList writes each GoodsBean via its own writeToParcel without a class name,
		// which is why the reader names GoodsBean.CREATOR rather than a class loader.
		dest.writeTypedList(this.goods);
		dest.writeParcelable(this.pastOrderExtraDataBean, flags);
		dest.writeString(this.codOrderAmount);
		dest.writeString(this.codFractionsType);
		dest.writeString(this.codDiscount);
		// is_accord is stored as one byte, 1 for true and 0 for false, and is decoded on read by
		// the != 0 test.
		dest.writeByte(this.is_accord ? (byte) 1 : (byte) 0);
		dest.writeLong(this.expires_time);
	}

	/**
	 * The platform looks this field up by the name CREATOR, so it must stay public static final
	 * with that name; createFromParcel hands the parcel to the Parcel constructor.
	 */
	public static final Parcelable.Creator<OrderBean> CREATOR = new Parcelable.Creator<OrderBean>() {
		@Override
		public OrderBean createFromParcel(Parcel parcel) {
			return new OrderBean(parcel);
		}

		@Override
		public OrderBean[] newArray(int i) {
			// Returns an array of i null slots for the platform to fill.
			return new OrderBean[i];
		}
	};


}
