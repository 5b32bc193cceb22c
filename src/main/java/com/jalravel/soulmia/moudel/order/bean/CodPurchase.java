/*
 * Carries a cash-on-delivery order's identifiers, price strings, phone, address id and an int
 * switch between Android components as a Parcelable. writeToParcel and the Parcel constructor must
 * handle the seven fields in the same order, because a Parcel is read back by position.
 */
package com.jalravel.soulmia.moudel.order.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CodPurchase implements Parcelable {

    public String orderSn ;
    public String orderId ;
    public String totalPrice ;
    public String amount ;
    public String phone ;
    public String addressId ;

    public int orderFlowSwitch ;

    public CodPurchase() {}

    /**
     * Writes the six strings and then the int. Parcel.writeString accepts null, so unset string
     * fields come back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(orderSn);
        dest.writeString(orderId);
        dest.writeString(totalPrice);
        dest.writeString(amount);
        dest.writeString(phone);
        dest.writeString(addressId);
        dest.writeInt(orderFlowSwitch);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CodPurchase> CREATOR = new Creator<CodPurchase>() {
        @Override
        public CodPurchase createFromParcel(Parcel source) {
            return new CodPurchase(source);
        }

        @Override
        public CodPurchase[] newArray(int size) {
            return new CodPurchase[size];
        }
    };

    public CodPurchase(Parcel in) {
        this.orderSn = in.readString();
        this.orderId = in.readString();
        this.totalPrice = in.readString();
        this.amount = in.readString();
        this.phone = in.readString();
        this.addressId = in.readString();
        this.orderFlowSwitch = in.readInt();
    }
}
