/*
 * Holds one province record with a to-one link to a CountryBean through countryId. It works as an
 * active entity: once __setDaoSession attaches a session, delete, refresh and update forward to
 * ProvinceBeanDao, and getCountryBean loads the linked country on demand. The loaded country is
 * cached together with the key it was loaded for, so changing countryId makes the next
 * getCountryBean reload. The session and DAO are not written to a Parcel, so an unparceled copy is
 * detached until a session is set again.
 */
package com.jalravel.soulmia.bean.db;

import android.os.Parcel;
import android.os.Parcelable;

import org.greenrobot.greendao.DaoException;

public class ProvinceBean  implements Parcelable {
    private Long id;
    private String provinceName;
    private long provinceId;
    private long countryId;
    private boolean hasCities;



    /**
     * Cached target of the to-one link; it is current only while countryBean__resolvedKey equals
     * countryId.
     */
    private CountryBean countryBean;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient ProvinceBeanDao myDao;

    /**
     * Key that countryBean was last loaded or set for. Null means nothing is resolved yet, which
     * forces a load on the next getCountryBean.
     */
    private transient Long countryBean__resolvedKey;
    public ProvinceBean(Long id, String provinceName, long provinceId,
            long countryId, boolean hasCities) {
        this.id = id;
        this.provinceName = provinceName;
        this.provinceId = provinceId;
        this.countryId = countryId;
        this.hasCities = hasCities;
    }

    public ProvinceBean() {
    }


    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Passing null detaches the entity: myDao becomes null, and delete, refresh and update
        // then throw DaoException.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getProvinceBeanDao() : null;
    }

    /**
     * Throws DaoException when detached, before any database access.
     */
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    public long getCountryId() {
        return this.countryId;
    }


    public boolean getHasCities() {
        return this.hasCities;
    }


    public Long getId() {
        return this.id;
    }


    public long getProvinceId() {
        return this.provinceId;
    }


    public String getProvinceName() {
        return this.provinceName;
    }

    /** Called to return the target entity for a to-one relationship. */
    public CountryBean getCountryBean() {
        // The cached key is compared with the current countryId; equals autoboxes the long, so the
        // comparison is by value. For example, if country 5 was resolved and setCountryId(7) is
        // then called, 5 differs from 7, so the country with key 7 is loaded and cached with
        // resolved key 7.
        long __key = this.countryId;
        if (countryBean__resolvedKey == null
                || !countryBean__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            CountryBeanDao targetDao = daoSession.getCountryBeanDao();
            CountryBean countryBeanNew = targetDao.load(__key);
            // The load runs outside the lock; only the paired assignment of cache and key is
            // synchronized, so the two fields always change together.
            synchronized (this) {
                countryBean = countryBeanNew;
                countryBean__resolvedKey = __key;
            }
        }
        return countryBean;
    }

    public void setCountryBean(CountryBean countryBean) {
        // Null is rejected because countryId is a primitive long, and the link cannot be left
        // without a key.
        if (countryBean == null) {
            throw new DaoException(
                    "To-one property 'countryId' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.countryBean = countryBean;
            // Setting the object also sets countryId and the resolved key, so a later
            // getCountryBean returns this object without a database load.
            countryId = countryBean.getId();
            countryBean__resolvedKey = countryId;
        }
    }

    /**
     * Reloads this entity's fields from its stored row through the attached DAO; throws
     * DaoException when detached.
     */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /**
     * This setter leaves countryBean untouched. The resulting mismatch with
     * countryBean__resolvedKey makes the next getCountryBean load the new country.
     */
    public void setCountryId(long countryId) {
        this.countryId = countryId;
    }

    public void setHasCities(boolean hasCities) {
        this.hasCities = hasCities;
    }


    public void setId(Long id) {
        this.id = id;
    }

    public void setProvinceId(long provinceId) {
        this.provinceId = provinceId;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }
    /**
     * Writes the current field values to the stored row through the attached DAO; throws
     * DaoException when detached.
     */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }


    @Override
    public String toString() {
        // Prints whatever country is cached, without loading one, along with the session and DAO
        // references.
        return "ProvinceBean{" +
                "id=" + id +
                ", provinceName='" + provinceName + '\'' +
                ", provinceId=" + provinceId +
                ", countryId=" + countryId +
                ", hasCities=" + hasCities +
                ", countryBean=" + countryBean +
                ", daoSession=" + daoSession +
                ", myDao=" + myDao +
                ", countryBean__resolvedKey=" + countryBean__resolvedKey +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.id);
        dest.writeString(this.provinceName);
        dest.writeLong(this.provinceId);
        dest.writeLong(this.countryId);
        // The boolean is stored as a single byte, 1 or 0, and the reader treats any nonzero byte
        // as true.
        dest.writeByte(this.hasCities ? (byte) 1 : (byte) 0);

        // The cached country is written as a nested Parcelable. The resolved key, the session and
        // the DAO are not written.
        dest.writeParcelable(this.countryBean, flags);
    }

    public ProvinceBean(Parcel in) {
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.provinceName = in.readString();
        this.provinceId = in.readLong();
        this.countryId = in.readLong();
        this.hasCities = in.readByte() != 0;

        // countryBean__resolvedKey stays null, so getCountryBean ignores this restored country and
        // tries a database load. That load throws unless a session has been attached.
        this.countryBean = in.readParcelable(CountryBean.class.getClassLoader());
    }

    /**
     * Android rebuilds provinces from a Parcel through this factory and the Parcel constructor.
     */
    public static final Creator<ProvinceBean> CREATOR = new Creator<ProvinceBean>() {
        @Override
        public ProvinceBean createFromParcel(Parcel source) {
            return new ProvinceBean(source);
        }

        @Override
        public ProvinceBean[] newArray(int size) {
            return new ProvinceBean[size];
        }
    };
}
