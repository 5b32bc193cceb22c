/*
 * Generic list entry for a multi-type adapter. itemType picks the row layout through getItemType,
 * the flags and title hold per-row UI state, and data holds the row's payload. Parcelable support
 * writes the flags, type and title in one fixed order and reads them back in that order.
 */
package com.jalravel.soulmia.moudel.home.adapter;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 下面类的域对于任何类型的item，都是通用的
 */
public class DiscoverAdapterEntity<T> implements MultiItemEntity, Parcelable {
    public boolean selected;// 用于是否选中
    public boolean enabled;
    public boolean expanded = false;
    public int itemType;// 用于不同items的展示
    public String title;
    public T data;

    @Override
    public int getItemType() {
        return itemType;
    }

    public DiscoverAdapterEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads these fields in exactly this order; changing either side
        // alone shifts every later field.
        dest.writeByte((byte) (this.selected ? 1 : 0));
        dest.writeByte((byte) (this.expanded ? 1 : 0));
        dest.writeInt(this.itemType);
        dest.writeByte((byte) (this.enabled ? 1 : 0));
        dest.writeString(this.title);
    }

    /**
     * Rebuilds the entry from a parcel written by writeToParcel, reading in the same sequence.
     */
    public DiscoverAdapterEntity(Parcel in) {
        this.selected = in.readByte() != 0;
        this.expanded = in.readByte() != 0;
        this.itemType = in.readInt();
        this.enabled = in.readByte() != 0;
        this.title = in.readString();
    }

    /**
     * Lets the Android framework rebuild entries from a Parcel through the constructor above.
     */
    public static final Creator<DiscoverAdapterEntity> CREATOR = new Creator<DiscoverAdapterEntity>() {
        @Override
        public DiscoverAdapterEntity createFromParcel(Parcel source) {
            return new DiscoverAdapterEntity(source);
        }

        @Override
        public DiscoverAdapterEntity[] newArray(int size) {
            return new DiscoverAdapterEntity[size];
        }
    };


    /**
     * 对itemTypes的合法性进行检验
     */
    public static int validateItemType(int itemType) {
        // Returns the value unchanged when it is one of the listed types (1 to 8 and 10 to 15).
        // The value 9, zero, negatives and anything above 15 map to -1.
        switch (itemType) {
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return 4;
            case 5:
                return 5;
            case 6:
                return 6;
            case 7:
                return 7;
            case 8:
                return 8;
            case 10:
                return 10;
            case 11:
                return 11;
            case 12:
                return 12;
            case 13:
                return 13;
            case 14:
                return 14;
            case 15:
                return 15;
            default:
                return -1;
        }
    }
}
