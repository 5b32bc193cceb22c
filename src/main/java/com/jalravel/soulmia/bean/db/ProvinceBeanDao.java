/*
 * Maps ProvinceBean objects to rows of the PROVINCE_BEAN table through greenDAO's AbstractDao. The
 * base class calls bindValues when writing and readKey or readEntity when reading, and both follow
 * the column order given in Properties. A deep load joins each province row with its COUNTRY_BEAN
 * row in one query: getSelectDeep builds and caches the SQL, loadCurrentDeep splits one joined
 * cursor row into both entities, and loadDeep, loadAllDeepFromCursor and queryDeep drive it. The
 * DaoSession given to the constructor is shared state: it is handed to every attached entity and
 * supplies the CountryBeanDao for the join.
 */
package com.jalravel.soulmia.bean.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.internal.SqlUtils;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

public class ProvinceBeanDao extends AbstractDao<ProvinceBean, Long> {

    public static final String TABLENAME = "PROVINCE_BEAN";
    /**
     * Cached deep SELECT text, null until the first call to getSelectDeep builds it.
     */
    private String selectDeep;

    /**
     * Set only by the two-argument constructor; attachEntity, getSelectDeep and loadCurrentDeep
     * all read it.
     */
    private DaoSession daoSession;


    /** Properties of entity ProvinceBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is both the index in getAllColumns and the cursor offset used by
         * readEntity, and the statement bind index is the ordinal plus one. For example,
         * ProvinceName is ordinal 1 and bound at index 2. ProvinceId is a separate UNIQUE column,
         * not the row key Id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ProvinceName = new Property(1, String.class, "provinceName", false, "PROVINCE_NAME");
        public final static Property ProvinceId = new Property(2, long.class, "provinceId", false, "PROVINCE_ID");
        public final static Property CountryId = new Property(3, long.class, "countryId", false, "COUNTRY_ID");
        public final static Property HasCities = new Property(4, boolean.class, "hasCities", false, "HAS_CITIES");
    }

    ;

    /**
     * Built once by _queryCountryBean_Provinces and reused on later calls, under the DAO's
     * monitor.
     */
    private  Query<ProvinceBean> countryBean_ProvincesQuery;

    public ProvinceBeanDao(DaoConfig config) {
        super(config);
    }

    public ProvinceBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists the statement is CREATE TABLE IF NOT EXISTS, so running it on an
        // existing schema does nothing instead of failing. Because PROVINCE_ID is UNIQUE,
        // inserting a second row with the same provinceId fails with a constraint error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"PROVINCE_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"PROVINCE_NAME\" TEXT," + // 1: provinceName
                "\"PROVINCE_ID\" INTEGER NOT NULL UNIQUE ," + // 2: provinceId
                "\"COUNTRY_ID\" INTEGER NOT NULL ," + // 3: countryId
                "\"HAS_CITIES\" INTEGER NOT NULL );"); // 4: hasCities
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PROVINCE_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, ProvinceBean entity) {
        // Statements are reused across entities, so clearing first sets every parameter back to
        // NULL. A field skipped below because it is null then goes in as NULL instead of keeping
        // the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id stays NULL, which lets SQLite assign the next AUTOINCREMENT key;
        // updateKeyAfterInsert then copies that key back.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String provinceName = entity.getProvinceName();
        if (provinceName != null) {
            stmt.bindString(2, provinceName);
        }
        stmt.bindLong(3, entity.getProvinceId());
        stmt.bindLong(4, entity.getCountryId());
        // Booleans are stored as 1 or 0, and readEntity turns any non-zero value back into true.
        stmt.bindLong(5, entity.getHasCities() ? 1L: 0L);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, ProvinceBean entity) {
        // Same bindings as the DatabaseStatement overload above, for Android's raw statement type,
        // so both must change together if a column changes.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String provinceName = entity.getProvinceName();
        if (provinceName != null) {
            stmt.bindString(2, provinceName);
        }
        stmt.bindLong(3, entity.getProvinceId());
        stmt.bindLong(4, entity.getCountryId());
        stmt.bindLong(5, entity.getHasCities() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row: 0 for plain queries,
        // larger inside joined rows.
        return cursor.isNull(offset + 0) ? null: cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ProvinceBean readEntity(Cursor cursor, int offset) {
        // The primitive columns are read without null checks because createTable declares them NOT
        // NULL; only id and provinceName may be NULL.
        ProvinceBean entity = new ProvinceBean( //
                cursor.isNull(offset + 0) ? null: cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null: cursor.getString(offset + 1), // provinceName
                cursor.getLong(offset + 2), // provinceId
                cursor.getLong(offset + 3), // countryId
                cursor.getShort(offset + 4) != 0 // hasCities
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ProvinceBean entity, int offset) {
        // Overwrites every field of an existing instance from the row starting at offset, in the
        // same column order as the constructor-based overload.
        entity.setId(cursor.isNull(offset + 0) ? null: cursor.getLong(offset + 0));
        entity.setProvinceName(cursor.isNull(offset + 1) ? null: cursor.getString(offset + 1));
        entity.setProvinceId(cursor.getLong(offset + 2));
        entity.setCountryId(cursor.getLong(offset + 3));
        entity.setHasCities(cursor.getShort(offset + 4) != 0);
    }

    /** @inheritdoc */
    @Override
    public Long getKey(ProvinceBean entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(ProvinceBean entity) {
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
    @Override
    public final void attachEntity(ProvinceBean entity) {
        // Runs after the base class has attached the entity; daoSession is null here if the
        // one-argument constructor was used.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public final Long updateKeyAfterInsert(ProvinceBean entity, long rowId) {
        // rowId is the key SQLite generated, and writing it into the entity lets later updates and
        // deletes by key reach this row.
        entity.setId(rowId);
        return rowId;
    }

    /** Internal query to resolve the "provinces" to-many relationship of CountryBean. */
    public List<ProvinceBean> _queryCountryBean_Provinces(long countryId) {
        // The lock ensures the query is built at most once even when two threads call in together.
        synchronized (this) {
            if (countryBean_ProvincesQuery == null) {
                QueryBuilder<ProvinceBean> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter slot 0; the real countryId is set on each call
                // below.
                queryBuilder.where(Properties.CountryId.eq(null));
                countryBean_ProvincesQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a per-thread instance, so setting the parameter here cannot
        // disturb the same query running on another thread.
        Query<ProvinceBean> query = countryBean_ProvincesQuery.forCurrentThread();
        query.setParameter(0, countryId);
        return query.list();
    }

    public String getSelectDeep() {
        if (selectDeep == null) {
            // The province's own columns, prefixed T, come first and the country columns, prefixed
            // T0, follow; loadCurrentDeep depends on this order.
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getCountryBeanDao().getAllColumns());
            builder.append(" FROM PROVINCE_BEAN T");
            // LEFT JOIN keeps provinces whose COUNTRY_ID matches no country row, and for those
            // rows the T0 columns come back NULL.
            builder.append(" LEFT JOIN COUNTRY_BEAN T0 ON T.\"COUNTRY_ID\"=T0.\"_id\"");
            // The trailing space lets callers append a WHERE clause directly.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }

    public ProvinceBean loadCurrentDeep(Cursor cursor, boolean lock) {
        ProvinceBean entity = loadCurrent(cursor, 0, lock);
        // Country columns start right after the province's own columns: with five province columns
        // at indexes 0 to 4, the CountryBean is read from index 5 on.
        int offset = getAllColumns().length;
        CountryBean countryBean = loadCurrentOther(daoSession.getCountryBeanDao(), cursor, offset);
        // If loadCurrentOther yields null, the province is returned with its country left unset.
        if (countryBean != null) {
            entity.setCountryBean(countryBean);
        }

        return entity;    
    }

    public ProvinceBean loadDeep(Long key) {
        // A deep load by key needs a single primary-key column, and a null key returns null
        // without touching the database.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();

        // The key is passed as a bound argument rather than written into the SQL text.
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // No row gives null, while more than one row for a primary key is treated as an error.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // lock is true because this is a single load; the batch path below locks once for all
            // rows instead.
            return loadCurrentDeep(cursor, true);
        } finally {
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new ProvinceBean objects. */
    public List<ProvinceBean> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        List<ProvinceBean> list = new ArrayList<ProvinceBean>(count);
        
        // An empty cursor returns the empty list without taking the identity-scope lock.
        if (cursor.moveToFirst()) {
            if (identityScope != null) {
                // The scope is locked once for the whole batch, so each row below is loaded with
                // lock false, and reserveRoom sizes the scope for count entries.
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                // The finally block releases the lock even if loading a row throws.
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    public List<ProvinceBean> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            // The cursor is closed whether loading succeeds or throws.
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<ProvinceBean> queryDeep(String where, String... selectionArg) {
        // where is appended straight after the cached SELECT ... LEFT JOIN text, so it should
        // begin with a clause valid there, such as WHERE. selectionArg fills its ? placeholders;
        // for example, where "WHERE T.COUNTRY_ID=?" with argument "3" loads the provinces of
        // country 3 with their country attached.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
