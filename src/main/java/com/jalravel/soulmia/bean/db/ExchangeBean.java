/*
 * Holds one exchange record: a symbol, a rate, a code and an exponent, plus image, position,
 * number-type and sort fields. It can be built from JSON, read from the EXCHANGE_BEAN table by its
 * DAO through the nine-argument constructor and the setters, or copied field by field through an
 * Android Parcel. The JSON path fills only symbol, code, rate and exponent, and leaves id and the
 * other string fields null. Equality looks only at symbol, code and rate.
 */
package com.jalravel.soulmia.bean.db;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

public class ExchangeBean implements Parcelable {
    private Long id;
    private String symbol;
    private double rate;
    private String code;
    /**
     * Starts at 1, so a bean made with the no-argument constructor, or from JSON without an
     * "exponent" key, keeps 1 rather than the int default of 0.
     */
    public int exponent=1;
    public String img;
    public String position;
    public String num_type;
    public String sort;

    public String getCode() {
        return this.code;
    }

    public int getExponent() {
        return this.exponent;
    }

    public ExchangeBean() {
    }

    /**
     * Arguments come in the table's column order; the DAO's readEntity builds one entity per
     * cursor row through this constructor.
     */
    public ExchangeBean(Long id, String symbol, double rate, String code,
            int exponent, String img, String position, String num_type,
            String sort) {
        this.id = id;
        this.symbol = symbol;
        this.rate = rate;
        this.code = code;
        this.exponent = exponent;
        this.img = img;
        this.position = position;
        this.num_type = num_type;
        this.sort = sort;
    }

    public ExchangeBean(String symbol, double rate, String code, int exponent) {
        this.symbol = symbol;
        this.rate = rate;
        this.code = code;
        this.exponent = exponent;
    }

    /**
     * A null argument throws NullPointerException with the given message. A key that is missing or
     * of the wrong type gets the opt method's fallback value instead of an exception, so a partial
     * object still builds.
     */
    public ExchangeBean(JSONObject jsonObject) {
        Objects.requireNonNull(jsonObject, "jsonObject == null");
        setSymbol(jsonObject.optString("symbol"));
        setCode(jsonObject.optString("code"));
        setRate(jsonObject.optDouble("rate"));
        // The has() check keeps the default of 1 when the key is absent; calling optInt
        // unconditionally would overwrite it with 0.
        if (jsonObject.has("exponent")) {
            this.exponent = jsonObject.optInt("exponent");
        }

    }

    public Long getId() {
        return this.id;
    }

    public String getImg() {
        return this.img;
    }

    public String getNum_type() {
        return this.num_type;
    }

    public String getPosition() {
        return this.position;
    }

    public double getRate() {
        return this.rate;
    }

    public String getSort() {
        return this.sort;
    }

    public String getSymbol() {
        return this.symbol;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setExponent(int exponent) {
        this.exponent = exponent;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setNum_type(String num_type) {
        this.num_type = num_type;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    /**
     * Symbols and codes are compared with Objects.equals, so two nulls count as equal, and rates
     * are compared with ==. The id, exponent and display fields are ignored, so a row loaded from
     * the table can equal a copy parsed from JSON.
     */
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof ExchangeBean)) {
            return false;
        } else {
            ExchangeBean constant = (ExchangeBean)o;
            return Objects.equals(symbol, constant.symbol) && Objects.equals(code, constant.code) && rate == constant.rate;
        }
    }

    /**
     * Builds one bean per JSON object, in array order. An element that is not an object makes
     * optJSONObject return null and is skipped, so the list can be shorter than the array. An
     * empty array gives an empty list. The method reads nothing from this instance.
     */
    public List<ExchangeBean> parseJsonArray(JSONArray jsonArray) {
        List<ExchangeBean> ExchangeBeans = new ArrayList();
        int length = jsonArray.length();

        for(int i = 0; i < length; ++i) {
            JSONObject jsonObject = jsonArray.optJSONObject(i);
            if (jsonObject != null) {
                ExchangeBeans.add(new ExchangeBean(jsonObject));
            }
        }

        return ExchangeBeans;
    }

    public String toString() {
        return "ExchangeBean{id=" + this.id + ", symbol='" + this.symbol + '\'' + ", rate=" + this.rate + ", code='" + this.code + '\'' + ", exponent=" + this.exponent + ", img='" + this.img + '\'' + ", position='" + this.position + '\'' + ", num_type='" + this.num_type + '\'' + ", sort='" + this.sort + '\'' + '}';
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; reordering either side
     * shifts every later field. The id goes through readValue, so a null id survives the round
     * trip.
     */
    public ExchangeBean(Parcel in) {
        this.id = (Long)in.readValue(Long.class.getClassLoader());
        this.symbol = in.readString();
        this.rate = in.readDouble();
        this.code = in.readString();
        this.exponent = in.readInt();
        this.img = in.readString();
        this.position = in.readString();
        this.num_type = in.readString();
        this.sort = in.readString();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.id);
        dest.writeString(this.symbol);
        dest.writeDouble(this.rate);
        dest.writeString(this.code);
        dest.writeInt(this.exponent);
        dest.writeString(this.img);
        dest.writeString(this.position);
        dest.writeString(this.num_type);
        dest.writeString(this.sort);
    }

    /**
     * Android uses this factory to rebuild beans, and arrays of beans, from a Parcel through the
     * Parcel constructor.
     */
    public static final Creator<ExchangeBean> CREATOR = new Creator<ExchangeBean>() {
        public ExchangeBean createFromParcel(Parcel source) {
            return new ExchangeBean(source);
        }

        public ExchangeBean[] newArray(int size) {
            return new ExchangeBean[size];
        }
    };

}
