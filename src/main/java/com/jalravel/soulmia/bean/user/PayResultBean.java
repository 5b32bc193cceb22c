/*
 * Holds the outcome of a payment request, filled from a JSON response by parseJsonObject or
 * rebuilt from a Parcel through CREATOR. Parsing copies the "data" object into the inherited
 * result map as strings, derives orderAmount from the root or from data, and reads method, url,
 * order number, order info and the COD amount from the root. The Parcel path moves five values in
 * one fixed sequence that both sides must share.
 */
package com.jalravel.soulmia.bean.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalravel.soulmia.bean.response.base.BaseResponse;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public class PayResultBean extends BaseResponse<HashMap<String, String>, PayResultBean> implements Parcelable{
    private String method;
    private String url;
    private String orderSn;
    private OrderInfoBean orderInfoBean;
    private String codOrderAmount;
    public double orderAmount;

    public PayResultBean(){

    }

    public String getCodOrderAmount() {
        return codOrderAmount;
    }

    public String getMethod() {
        return method;
    }

    public OrderInfoBean getOrderInfoBean() {
        return orderInfoBean;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public String getUrl() {
        return url;
    }

    public void setCodOrderAmount(String codOrderAmount) {
        this.codOrderAmount = codOrderAmount;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setOrderInfoBean(OrderInfoBean orderInfoBean) {
        this.orderInfoBean = orderInfoBean;
    }

    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * The write order here must match the reads in the Parcel constructor below; OrderInfoBean
     * goes in as a nested Parcelable, which writeParcelable also accepts as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.method);
        dest.writeString(this.url);
        dest.writeString(this.orderSn);
        dest.writeParcelable(this.orderInfoBean, flags);
        dest.writeString(this.codOrderAmount);
    }

    public PayResultBean(Parcel in) {
        this.method = in.readString();
        this.url = in.readString();
        this.orderSn = in.readString();
        this.orderInfoBean = in.readParcelable(OrderInfoBean.class.getClassLoader());
        this.codOrderAmount = in.readString();
    }

    public static final Creator<PayResultBean> CREATOR = new Creator<PayResultBean>() {
        @Override
        public PayResultBean createFromParcel(Parcel source) {
            return new PayResultBean(source);
        }

        @Override
        public PayResultBean[] newArray(int size) {
            return new PayResultBean[size];
        }
    };

    @Override
    public PayResultBean parseJsonObject(JSONObject rootObject) {
        // A null root leaves every field untouched and still returns this.
        if(null != rootObject){
            double amount  = 0;
            JSONObject jsonObject = rootObject.optJSONObject("data");
            if(null != jsonObject){
                // Every key of data is copied with optString, so numbers become text:
                // {"amount":12.5} puts "12.5" in the map.
                result = new HashMap<String, String>();
                Iterator<String> keys = jsonObject.keys();
                while (keys.hasNext()){
                    String key = keys.next();
                    result.put(key, jsonObject.optString(key));
                }
                // optDouble yields NaN when "amount" is missing, so amount stays 0 only when there
                // is no data object at all.
                amount = jsonObject.optDouble("amount");
            }

            // A root "order_amount" wins whenever the key exists; otherwise the data amount is
            // used, so {"data":{"amount":12.5}} gives orderAmount 12.5.
            if(rootObject.has("order_amount")){
                orderAmount = rootObject.optDouble("order_amount");
            }else{
                orderAmount = amount;
            }
            setMethod(rootObject.optString("method"));
            setUrl(rootObject.optString("url"));

            setOrderSn(rootObject.optString("order_sn"));

            // The root order_sn set above is replaced by order_info's order_sn when that object
            // exists; optString turns a missing key into an empty string, so orderSn may end up
            // empty but not null.
            JSONObject orderInfo = rootObject.optJSONObject("order_info");
            if(null != orderInfo){
                setOrderSn(orderInfo.optString("order_sn"));
                setOrderInfoBean(new OrderInfoBean(orderInfo));
            }

            // Set only when the key exists, so a missing cod_order_amount keeps whatever value the
            // bean already had.
            if(rootObject.has("cod_order_amount")){
                setCodOrderAmount(rootObject.optString("cod_order_amount"));
            }

        }
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
