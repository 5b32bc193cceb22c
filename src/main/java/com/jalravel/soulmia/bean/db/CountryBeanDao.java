/*
 * Maps CountryBean objects to rows of the COUNTRY_BEAN table through the hooks that greenDAO's
 * AbstractDao calls while it runs the SQL. Column order is fixed by the Properties ordinals. That
 * order is shared by the CREATE TABLE statement, by the 1-based statement bindings (ordinal plus
 * one) and by the cursor reads (offset plus ordinal). Adding or moving a column therefore means
 * changing all of them together. Entities the DAO hands back are attached to the owning DaoSession
 * so that their province relation can load.
 */
package com.jalravel.soulmia.bean.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "COUNTRY_BEAN".
*/
public class CountryBeanDao extends AbstractDao<CountryBean, Long> {

    public static final String TABLENAME = "COUNTRY_BEAN";

    /**
     * Properties of entity CountryBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The boolean marks the primary key, and the last argument is the SQL column name; here
         * the row key is stored as _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CountryId = new Property(1, long.class, "countryId", false, "COUNTRY_ID");
        public final static Property CountryName = new Property(2, String.class, "countryName", false, "COUNTRY_NAME");
        public final static Property Code_name = new Property(3, String.class, "code_name", false, "CODE_NAME");
        public final static Property Code = new Property(4, String.class, "code", false, "CODE");
        public final static Property Country_code = new Property(5, String.class, "country_code", false, "COUNTRY_CODE");
        public final static Property Key = new Property(6, String.class, "key", false, "KEY");
        public final static Property PhoneHeadArr = new Property(7, String.class, "phoneHeadArr", false, "PHONE_HEAD_ARR");
        public final static Property PhoneRemainLength = new Property(8, String.class, "phoneRemainLength", false, "PHONE_REMAIN_LENGTH");
        public final static Property Provinces_count = new Property(9, String.class, "provinces_count", false, "PROVINCES_COUNT");
    }

    /**
     * Null when the single-argument constructor is used; entities attached then get no session and
     * cannot load provinces.
     */
    private DaoSession daoSession;


    public CountryBeanDao(DaoConfig config) {
        super(config);
    }
    
    public CountryBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, creating over an existing table does nothing instead of raising
        // an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every identifier is double-quoted, so a column named KEY is read as a name and not as an
        // SQL keyword. AUTOINCREMENT makes SQLite hand out ever-increasing ids that are not reused
        // after deletes.
        db.execSQL("CREATE TABLE " + constraint + "\"COUNTRY_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"COUNTRY_ID\" INTEGER NOT NULL ," + // 1: countryId
                "\"COUNTRY_NAME\" TEXT," + // 2: countryName
                "\"CODE_NAME\" TEXT," + // 3: code_name
                "\"CODE\" TEXT," + // 4: code
                "\"COUNTRY_CODE\" TEXT," + // 5: country_code
                "\"KEY\" TEXT," + // 6: key
                "\"PHONE_HEAD_ARR\" TEXT," + // 7: phoneHeadArr
                "\"PHONE_REMAIN_LENGTH\" TEXT," + // 8: phoneRemainLength
                "\"PROVINCES_COUNT\" TEXT);"); // 9: provinces_count
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is missing raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COUNTRY_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CountryBean entity) {
        // The statement is reused from entity to entity, and a null field is simply not bound.
        // Clearing first makes that field NULL instead of leaving the previous entity's value in
        // place.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id is left unbound, so the insert writes NULL into _id and SQLite assigns the
            // next row id.
            stmt.bindLong(1, id);
        }
        // Bound without a null check because the field is a primitive long.
        stmt.bindLong(2, entity.getCountryId());
 
        String countryName = entity.getCountryName();
        if (countryName != null) {
            stmt.bindString(3, countryName);
        }
 
        String code_name = entity.getCode_name();
        if (code_name != null) {
            stmt.bindString(4, code_name);
        }
 
        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(5, code);
        }
 
        String country_code = entity.getCountry_code();
        if (country_code != null) {
            stmt.bindString(6, country_code);
        }
 
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(7, key);
        }
 
        String phoneHeadArr = entity.getPhoneHeadArr();
        if (phoneHeadArr != null) {
            stmt.bindString(8, phoneHeadArr);
        }
 
        String phoneRemainLength = entity.getPhoneRemainLength();
        if (phoneRemainLength != null) {
            stmt.bindString(9, phoneRemainLength);
        }
 
        String provinces_count = entity.getProvinces_count();
        if (provinces_count != null) {
            stmt.bindString(10, provinces_count);
        }
    }

    /**
     * Same bindings for the platform SQLiteStatement path; this body must stay identical to the
     * one above.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CountryBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getCountryId());
 
        String countryName = entity.getCountryName();
        if (countryName != null) {
            stmt.bindString(3, countryName);
        }
 
        String code_name = entity.getCode_name();
        if (code_name != null) {
            stmt.bindString(4, code_name);
        }
 
        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(5, code);
        }
 
        String country_code = entity.getCountry_code();
        if (country_code != null) {
            stmt.bindString(6, country_code);
        }
 
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(7, key);
        }
 
        String phoneHeadArr = entity.getPhoneHeadArr();
        if (phoneHeadArr != null) {
            stmt.bindString(8, phoneHeadArr);
        }
 
        String phoneRemainLength = entity.getPhoneRemainLength();
        if (phoneRemainLength != null) {
            stmt.bindString(9, phoneRemainLength);
        }
 
        String provinces_count = entity.getProvinces_count();
        if (provinces_count != null) {
            stmt.bindString(10, provinces_count);
        }
    }

    @Override
    protected final void attachEntity(CountryBean entity) {
        super.attachEntity(entity);
        // Gives the entity this DAO's session so that getProvinces can run its query later.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor. It is 0 for a plain query and
        // larger when the row is part of a join.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public CountryBean readEntity(Cursor cursor, int offset) {
        // countryId skips the isNull check because its column is NOT NULL.
        CountryBean entity = new CountryBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // countryId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // countryName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // code_name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // code
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // country_code
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // key
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // phoneHeadArr
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // phoneRemainLength
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // provinces_count
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, CountryBean entity, int offset) {
        // Overwrites every field of an existing object from the row, so no stale value survives a
        // reload.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCountryId(cursor.getLong(offset + 1));
        entity.setCountryName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCode_name(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCode(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCountry_code(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setKey(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPhoneHeadArr(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setPhoneRemainLength(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setProvinces_count(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(CountryBean entity, long rowId) {
        // Copies the SQLite row id into the entity after insert. Because _id is the INTEGER
        // PRIMARY KEY, the row id and the key are the same value.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(CountryBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CountryBean entity) {
        // entity must not be null here; a null id means the row has not been inserted.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows update calls on existing rows, so the DAO is not limited to inserts and deletes.
        return true;
    }
    
}
