/*
 * Describes one payment option, built from a JSON object, from a Parcel, or empty and filled
 * through setters. The JSON constructor maps response keys to fields, with "pay_help" and
 * "fractions_type" going to paymentHelp and fractionsType. isCodPayment and isOptional turn
 * pay_code and the integer flag into booleans. equals and hashCode use the same nine fields, so
 * instances behave consistently as keys in hash-based collections.
 */
package com.jalravel.soulmia.bean.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenvatec.library.bean.base.BaseBean;

import org.json.JSONObject;

public class PaymentBean extends BaseBean implements Parcelable {

    private String pay_code;
    private String pay_desc;
    private String pay_id;
    private String pay_name;
    private String pay_discount;
    private double poundage;
    /**
     * Stored as the raw integer from JSON; isOptional() treats only the value 1 as true.
     */
    private int isOptional;
    private String paymentHelp;
    private String fractionsType;

    public PaymentBean() {
    }

    /**
     * A null object leaves every field at its default. optString fills missing text keys with
     * empty strings, optInt gives 0 for a missing isOptional, and optDouble gives NaN for a
     * missing poundage.
     */
    public PaymentBean(JSONObject json) {
        if (json != null) {
            setPay_code(json.optString("pay_code"));
            setPay_desc(json.optString("pay_desc"));
            setPay_name(json.optString("pay_name"));
            setPay_id(json.optString("pay_id"));
            setPay_discount(json.optString("pay_discount"));
            setIsOptional(json.optInt("isOptional"));
            setPoundage(json.optDouble("poundage"));
            setPaymentHelp(json.optString("pay_help"));
            setFractionsType(json.optString("fractions_type"));
        }
    }

    public String getFractionsType() {
        return fractionsType;
    }

    public int getIsOptional() {
        return isOptional;
    }

    public String getPayCode() {
        return pay_code;
    }

    public String getPay_desc() {
        return pay_desc;
    }

    public String getPay_discount() {
        return pay_discount;
    }

    public String getPay_id() {
        return pay_id;
    }

    public String getPay_name() {
        return pay_name;
    }

    public String getPaymentHelp() {
        return paymentHelp;
    }

    public double getPoundage() {
        return poundage;
    }

    /**
     * Compares case-insensitively, so "COD" and "Cod" also match; a null pay_code returns false
     * because equalsIgnoreCase accepts a null argument.
     */
    public final boolean isCodPayment(){
        return "cod".equalsIgnoreCase(pay_code);
    }



    public boolean isOptional() {
        // Any value other than exactly 1, such as 0 or 2, reads as not optional.
        return isOptional == 1 ? true : false;
    }

    public void setFractionsType(String fractionsType) {
        this.fractionsType = fractionsType;
    }

    public void setIsOptional(int isOptional) {
        this.isOptional = isOptional;
    }

    public void setPay_code(String pay_code) {
        this.pay_code = pay_code;
    }

    public void setPay_desc(String pay_desc) {
        this.pay_desc = pay_desc;
    }

    public void setPay_discount(String pay_discount) {
        this.pay_discount = pay_discount;
    }

    public void setPay_id(String pay_id) {
        this.pay_id = pay_id;
    }

    public void setPay_name(String pay_name) {
        this.pay_name = pay_name;
    }

    public void setPaymentHelp(String paymentHelp) {
        this.paymentHelp = paymentHelp;
    }

    public void setPoundage(double poundage) {
        this.poundage = poundage;
    }

    @Override
    public String toString() {
        // Appends super.toString() so inherited BaseBean state prints after the payment fields.
        return "PaymentBean{" +
                "pay_code='" + pay_code + '\'' +
                ", pay_desc='" + pay_desc + '\'' +
                ", pay_id='" + pay_id + '\'' +
                ", pay_name='" + pay_name + '\'' +
                ", pay_discount='" + pay_discount + '\'' +
                ", poundage=" + poundage +
                ", isOptional=" + isOptional +
                ", paymentHelp='" + paymentHelp + '\'' +
                "，fractionsType" + fractionsType + '\'' +
                "} " + super.toString();
    }



    /**
     * Writes nine values in declaration order; the Parcel constructor must read the same types in
     * the same sequence, since Parcel values carry no names and one mismatch shifts every later
     * value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.pay_code);
        dest.writeString(this.pay_desc);
        dest.writeString(this.pay_id);
        dest.writeString(this.pay_name);
        dest.writeString(this.pay_discount);
        dest.writeDouble(this.poundage);
        dest.writeInt(this.isOptional);
        dest.writeString(this.paymentHelp);
        dest.writeString(this.fractionsType);
    }

    /**
     * Mirrors writeToParcel: five strings, a double, an int, then two strings.
     */
    public PaymentBean(Parcel in) {
        this.pay_code = in.readString();
        this.pay_desc = in.readString();
        this.pay_id = in.readString();
        this.pay_name = in.readString();
        this.pay_discount = in.readString();
        this.poundage = in.readDouble();
        this.isOptional = in.readInt();
        this.paymentHelp = in.readString();
        this.fractionsType = in.readString();
    }

    public static final Creator<PaymentBean> CREATOR = new Creator<PaymentBean>() {
        @Override
        public PaymentBean createFromParcel(Parcel source) {
            return new PaymentBean(source);
        }

        @Override
        public PaymentBean[] newArray(int size) {
            return new PaymentBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Combines the same nine fields that equals compares, multiplying by 31 at each step; null
     * strings add 0, and the double is folded by XORing the high and low halves of its bit
     * pattern.
     */
    @Override
    public int hashCode() {
        int result = pay_code != null ? pay_code.hashCode() : 0;
        result = 31 * result + (pay_desc != null ? pay_desc.hashCode() : 0);
        result = 31 * result + (pay_id != null ? pay_id.hashCode() : 0);
        result = 31 * result + (pay_name != null ? pay_name.hashCode() : 0);
        result = 31 * result + (pay_discount != null ? pay_discount.hashCode() : 0);
        long temp;
        temp = Double.doubleToLongBits(poundage);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + isOptional;
        result = 31 * result + (paymentHelp != null ? paymentHelp.hashCode() : 0);
        result = 31 * result + (fractionsType != null ? fractionsType.hashCode() : 0);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PaymentBean that = (PaymentBean) o;

        if (Double.compare(that.poundage, poundage) != 0) return false;
        if (isOptional != that.isOptional) return false;
        if (pay_code != null ? !pay_code.equals(that.pay_code) : that.pay_code != null)
            return false;
        if (pay_desc != null ? !pay_desc.equals(that.pay_desc) : that.pay_desc != null)
            return false;
        if (pay_id != null ? !pay_id.equals(that.pay_id) : that.pay_id != null) return false;
        if (pay_name != null ? !pay_name.equals(that.pay_name) : that.pay_name != null)
            return false;
        if (pay_discount != null ? !pay_discount.equals(that.pay_discount) : that.pay_discount != null)
            return false;
        if (fractionsType != null ? !fractionsType.equals(that.fractionsType) : that.fractionsType != null)
            return false;
        return paymentHelp != null ? paymentHelp.equals(that.paymentHelp) : that.paymentHelp == null;

    }
}
