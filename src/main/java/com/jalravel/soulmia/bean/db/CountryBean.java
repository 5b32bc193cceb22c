/*
 * A country record stored by greenDAO through CountryBeanDao, which can also be passed between
 * components as a Parcelable. Scalar fields map one-to-one to table columns. The province list is
 * not a column: it is loaded lazily through the DaoSession that the DAO attaches when it loads or
 * inserts the entity. Parcelling carries the fields and any province list already loaded, but not
 * the session or the isSelected flag. An unparcelled copy therefore comes back unselected and can
 * only return provinces it brought with it.
 */
package com.jalravel.soulmia.bean.db;

import android.os.Parcel;
import android.os.Parcelable;

import org.greenrobot.greendao.DaoException;

import java.util.List;

/**
 * 国家，存于 COUNTRY_BEAN 表；省份通过 ProvinceBean.countryId 关联。
 */
public class CountryBean implements Parcelable {
    /**
     * Row key. A null id means the row has not been inserted yet; on insert the DAO fills in the
     * generated row id.
     */
    private Long id;
    /**
     * A primitive, matching the NOT NULL COUNTRY_ID column; it is 0 when the empty constructor is
     * used.
     */
    private long countryId;
    private String countryName;
    private String code_name;
    private String code;
    private String country_code;
    private String key;
    private String phoneHeadArr;
    private String phoneRemainLength;
    private String provinces_count;

    /**
     * Null until it is set or first loaded; after that, getProvinces keeps returning this same
     * list.
     */
    private List<ProvinceBean> provinces;

    /** 列表中是否选中，不入库 */
    public boolean isSelected;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient CountryBeanDao myDao;

    /**
     * Full constructor used by CountryBeanDao.readEntity; the argument order follows the column
     * order.
     */
    public CountryBean(Long id, long countryId, String countryName, String code_name,
            String code, String country_code, String key, String phoneHeadArr,
            String phoneRemainLength, String provinces_count) {
        this.id = id;
        this.countryId = countryId;
        this.countryName = countryName;
        this.code_name = code_name;
        this.code = code;
        this.country_code = country_code;
        this.key = key;
        this.phoneHeadArr = phoneHeadArr;
        this.phoneRemainLength = phoneRemainLength;
        this.provinces_count = provinces_count;
    }

    public CountryBean() {
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Passing null detaches the entity, clearing both the session and the DAO reference.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getCountryBeanDao() : null;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getCountryId() {
        return this.countryId;
    }

    public void setCountryId(long countryId) {
        this.countryId = countryId;
    }

    public String getCountryName() {
        return this.countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getCode_name() {
        return this.code_name;
    }

    public void setCode_name(String code_name) {
        this.code_name = code_name;
    }

    public String getCode() {
        return this.code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCountry_code() {
        return this.country_code;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    public String getKey() {
        return this.key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getPhoneHeadArr() {
        return this.phoneHeadArr;
    }

    public void setPhoneHeadArr(String phoneHeadArr) {
        this.phoneHeadArr = phoneHeadArr;
    }

    public String getPhoneRemainLength() {
        return this.phoneRemainLength;
    }

    public void setPhoneRemainLength(String phoneRemainLength) {
        this.phoneRemainLength = phoneRemainLength;
    }

    public String getProvinces_count() {
        return this.provinces_count;
    }

    public void setProvinces_count(String provinces_count) {
        this.provinces_count = provinces_count;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<ProvinceBean> getProvinces() {
        if (provinces == null) {
            // Entities made with new or read from a Parcel have no session, so they throw here
            // unless provinces was already set.
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ProvinceBeanDao targetDao = daoSession.getProvinceBeanDao();
            // The query is keyed by this entity's id, the local row key.
            List<ProvinceBean> provincesNew = targetDao._queryCountryBean_Provinces(id);
            // Only the null check and the assignment are locked. If two threads race, both may run
            // the query, but the first list stored wins and both get that list.
            synchronized (this) {
                if (provinces == null) {
                    provinces = provincesNew;
                }
            }
        }
        return provinces;
    }

    public void setProvinces(List<ProvinceBean> provinces) {
        this.provinces = provinces;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in CountryBean(Parcel). writeValue is used for
        // id so that a null key survives the round trip.
        dest.writeValue(this.id);
        dest.writeLong(this.countryId);
        dest.writeString(this.countryName);
        dest.writeString(this.code_name);
        dest.writeString(this.code);
        dest.writeString(this.country_code);
        dest.writeString(this.key);
        dest.writeString(this.phoneHeadArr);
        dest.writeString(this.phoneRemainLength);
        dest.writeString(this.provinces_count);
        // A null list is written as a marker that createTypedArrayList turns back into null, so a
        // relation that was never loaded stays unloaded after unparcelling.
        dest.writeTypedList(this.provinces);
    }

    public CountryBean(Parcel in) {
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.countryId = in.readLong();
        this.countryName = in.readString();
        this.code_name = in.readString();
        this.code = in.readString();
        this.country_code = in.readString();
        this.key = in.readString();
        this.phoneHeadArr = in.readString();
        this.phoneRemainLength = in.readString();
        this.provinces_count = in.readString();
        this.provinces = in.createTypedArrayList(ProvinceBean.CREATOR);
    }

    public static final Creator<CountryBean> CREATOR = new Creator<CountryBean>() {
        @Override
        public CountryBean createFromParcel(Parcel source) {
            return new CountryBean(source);
        }

        @Override
        public CountryBean[] newArray(int size) {
            return new CountryBean[size];
        }
    };
}
