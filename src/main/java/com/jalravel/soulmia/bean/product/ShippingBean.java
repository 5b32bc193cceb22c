/*
 * Represents one shipping option with its fee, tracking fee and tracking flags, plus two selection
 * flags used only in memory. It can be built from a JSON object, from a Parcel through CREATOR, or
 * copied from another bean. The Parcel path carries nine stored values but not checked or
 * isSelectTrackingFee, which come back false; the copy constructor does carry both. Two helpers
 * classify the option by comparing its id with fixed strings.
 */
package com.jalravel.soulmia.bean.product;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenvatec.library.bean.base.BaseBean;

import org.json.JSONObject;

public class ShippingBean extends BaseBean {
    private String id;
    private int need_traking;
    private String ship_desc;
    private String ship_name;
    private String ship_save;
    private double shipping_fee;
    private String sort_order;

    public String getId() {
        return id;
    }

    public int getNeed_traking() {
        return need_traking;
    }

    public String getShip_desc() {
        return ship_desc;
    }

    public String getShip_name() {
        return ship_name;
    }

    public String getShip_save() {
        return ship_save;
    }

    public double getShipping_fee() {
        return shipping_fee;
    }

    public String getSort_order() {
        return sort_order;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNeed_traking(int need_traking) {
        this.need_traking = need_traking;
    }

    public void setShip_desc(String ship_desc) {
        this.ship_desc = ship_desc;
    }

    public void setShip_name(String ship_name) {
        this.ship_name = ship_name;
    }

    public void setShip_save(String ship_save) {
        this.ship_save = ship_save;
    }

    public void setShipping_fee(double shipping_fee) {
        this.shipping_fee = shipping_fee;
    }

    public void setSort_order(String sort_order) {
        this.sort_order = sort_order;
    }


    /**
     * With a null object every field keeps its default: null strings, 0 and 0.0 for numbers, false
     * for flags.
     */
    public ShippingBean(JSONObject jo) {
        if (jo != null) {
            setSort_order(jo.optString("sort_order"));
            // optDouble returns NaN when the key is missing or not numeric, so shipping_fee can be
            // NaN and any sum using it becomes NaN as well.
            setShipping_fee(jo.optDouble("shipping_fee"));
            setShip_save(jo.optString("ship_save"));
            setShip_name(jo.optString("ship_name"));
            setShip_desc(jo.optString("ship_desc"));
            setTracking_fee(jo.optDouble("tracking_fee"));
            // optInt falls back to 0 for a missing or non-numeric value, so absent tracking data
            // reads as 0.
            setHas_tracking_info(jo.optInt("has_tracking_info"));
            setNeed_traking(jo.optInt("need_traking"));
            setId(jo.optString("id"));
        }
    }

    public ShippingBean() {
    }

    private int has_tracking_info;
    private double tracking_fee;

    public int getHas_tracking_info() {
        return has_tracking_info;
    }

    public void setHas_tracking_info(int has_tracking_info) {
        this.has_tracking_info = has_tracking_info;
    }


    public double getTracking_fee() {
        return tracking_fee;
    }

    public void setTracking_fee(double tracking_fee) {
        this.tracking_fee = tracking_fee;
    }

    @Override
    public String toString() {
        return "ShippingBean{" +
                "id='" + id + '\'' +
                ", need_traking=" + need_traking +
                ", ship_desc='" + ship_desc + '\'' +
                ", ship_name='" + ship_name + '\'' +
                ", ship_save='" + ship_save + '\'' +
                ", shipping_fee=" + shipping_fee +
                ", sort_order='" + sort_order + '\'' +
                ", has_tracking_info=" + has_tracking_info +
                ", tracking_fee=" + tracking_fee +
                ", checked=" + checked +
                ", isSelectTrackingFee=" + isSelectTrackingFee +
                '}';
    }

    /**
     * Static CREATOR that Android uses to rebuild ShippingBean objects and arrays; it calls the
     * Parcel constructor.
     */
    public static final Parcelable.Creator<ShippingBean> CREATOR = new Parcelable.Creator<ShippingBean>() {
        @Override
        public ShippingBean createFromParcel(Parcel source) {
            return new ShippingBean(source);
        }

        @Override
        public ShippingBean[] newArray(int size) {
            return new ShippingBean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // id is written fourth, after the int and two strings; the Parcel constructor must keep
        // this exact position or id and the names swap values.
        dest.writeInt(this.need_traking);
        dest.writeString(this.ship_desc);
        dest.writeString(this.ship_name);
        dest.writeString(this.id);
        dest.writeString(this.ship_save);
        dest.writeDouble(this.shipping_fee);
        dest.writeString(this.sort_order);
        dest.writeInt(this.has_tracking_info);
        dest.writeDouble(this.tracking_fee);
    }

    /**
     * Reads the same nine values in the order writeToParcel wrote them; checked and
     * isSelectTrackingFee are not read and stay at their initial false.
     */
    public ShippingBean(Parcel in) {
        this.need_traking = in.readInt();
        this.ship_desc = in.readString();
        this.ship_name = in.readString();
        this.id = in.readString();
        this.ship_save = in.readString();
        this.shipping_fee = in.readDouble();
        this.sort_order = in.readString();
        this.has_tracking_info = in.readInt();
        this.tracking_fee = in.readDouble();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Selection state held only in memory; it is not read from JSON nor written to a Parcel.
     */
    private boolean checked = false;

    public boolean isChecked() {
        return this.checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Compares with the literal as receiver, so a null id returns false without throwing; true
     * only for an id of exactly the string 5, and the method is final so subclasses cannot change
     * it.
     */
    public final boolean isCodShipping() {
        return "5".equals(id);
    }

    /**
     * Copies all eleven fields, including both selection flags, so the copy keeps the current
     * selection; passing null throws NullPointerException on the first field read.
     */
    public ShippingBean(ShippingBean shipBean) {
        this.id = shipBean.id;
        this.need_traking = shipBean.need_traking;
        this.ship_desc = shipBean.ship_desc;
        this.ship_name = shipBean.ship_name;
        this.ship_save = shipBean.ship_save;
        this.shipping_fee = shipBean.shipping_fee;
        this.sort_order = shipBean.sort_order;
        this.has_tracking_info = shipBean.has_tracking_info;
        this.tracking_fee = shipBean.tracking_fee;
        this.checked = shipBean.checked;
        this.isSelectTrackingFee = shipBean.isSelectTrackingFee;
    }

    public boolean isSelectTrackingFee() {
        return isSelectTrackingFee;
    }

    public void setSelectTrackingFee(boolean selectTrackingFee) {
        isSelectTrackingFee = selectTrackingFee;
    }

    /**
     * 是否选中了 tracking 费用，这里先默认都是 false
     */
    private boolean isSelectTrackingFee = false;

    /**
     * A null id gives false because the literal is the receiver of equals.
     */
    public boolean isCheckTaxId() {
        // 如果 id 等于 3判断为税号支持的物流快递
        return "3".equals(id);
    }
}
