/*
 * Maps recent-view rows between the RECENT_VIEWS_BEAN SQLite table and RecentViewsBean objects for
 * greenDAO's AbstractDao, which calls these hooks rather than application code. Writing goes
 * through one of the two bindValues overloads, which put each field into a 1-based statement slot.
 * Reading goes through readKey and the two readEntity methods, which take cursor columns starting
 * at a caller-given offset. Column order is shared by createTable, Properties, the bind slots and
 * the cursor reads, so a column that is added or moved must change in all of them together. After
 * an insert, updateKeyAfterInsert copies the new row id back onto the entity.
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
 * DAO for table "RECENT_VIEWS_BEAN".
*/
public class RecentViewsBeanDao extends AbstractDao<RecentViewsBean, Long> {

    /**
     * Table name as exposed to greenDAO and its queries; it must match the quoted name used in
     * createTable and dropTable.
     */
    public static final String TABLENAME = "RECENT_VIEWS_BEAN";

    /**
     * Properties of entity RecentViewsBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column's position in the table and in cursor rows; Id is the
         * only primary-key property and is stored in the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Goods_attr = new Property(1, String.class, "goods_attr", false, "GOODS_ATTR");
        /**
         * Backed by a UNIQUE column, so two rows with the same non-null goods_id cannot coexist
         * and a plain insert of a duplicate fails with a constraint error; several rows may still
         * hold null here, since SQLite does not treat nulls as equal.
         */
        public final static Property Goods_id = new Property(2, String.class, "goods_id", false, "GOODS_ID");
        public final static Property Goods_sn = new Property(3, String.class, "goods_sn", false, "GOODS_SN");
        public final static Property Group_goods_id = new Property(4, String.class, "group_goods_id", false, "GROUP_GOODS_ID");
        public final static Property Goods_name = new Property(5, String.class, "goods_name", false, "GOODS_NAME");
        public final static Property Goods_price = new Property(6, String.class, "goods_price", false, "GOODS_PRICE");
        public final static Property Goods_thumb = new Property(7, String.class, "goods_thumb", false, "GOODS_THUMB");
        public final static Property Market_price = new Property(8, String.class, "market_price", false, "MARKET_PRICE");
        public final static Property Wid = new Property(9, String.class, "wid", false, "WID");
        /**
         * Stored as text like every other non-key column, so ordering by it compares strings
         * rather than numbers, e.g. "10" sorts before "9".
         */
        public final static Property ViewTimes = new Property(10, String.class, "viewTimes", false, "VIEW_TIMES");
        public final static Property CountryStationName = new Property(11, String.class, "countryStationName", false, "COUNTRY_STATION_NAME");
    }


    public RecentViewsBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as the one-argument constructor, but also links the DAO to the DaoSession that created
     * it.
     */
    public RecentViewsBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing schema does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT makes SQLite never reuse an _id, even after rows are deleted; every other
        // column is nullable TEXT.
        db.execSQL("CREATE TABLE " + constraint + "\"RECENT_VIEWS_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"GOODS_ATTR\" TEXT," + // 1: goods_attr
                "\"GOODS_ID\" TEXT UNIQUE ," + // 2: goods_id
                "\"GOODS_SN\" TEXT," + // 3: goods_sn
                "\"GROUP_GOODS_ID\" TEXT," + // 4: group_goods_id
                "\"GOODS_NAME\" TEXT," + // 5: goods_name
                "\"GOODS_PRICE\" TEXT," + // 6: goods_price
                "\"GOODS_THUMB\" TEXT," + // 7: goods_thumb
                "\"MARKET_PRICE\" TEXT," + // 8: market_price
                "\"WID\" TEXT," + // 9: wid
                "\"VIEW_TIMES\" TEXT," + // 10: viewTimes
                "\"COUNTRY_STATION_NAME\" TEXT);"); // 11: countryStationName
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RECENT_VIEWS_BEAN\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    public final void bindValues(DatabaseStatement stmt, RecentViewsBean entity) {
        // greenDAO reuses compiled statements across entities, so earlier bindings are cleared
        // first; any slot then skipped for a null field stays NULL in SQLite.
        stmt.clearBindings();
 
        // Slot numbers are the Property ordinal plus one because statement parameters are 1-based:
        // id (ordinal 0) goes to slot 1 and countryStationName (ordinal 11) to slot 12. A null id
        // leaves slot 1 NULL, so SQLite assigns the next key on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String goods_attr = entity.getGoods_attr();
        if (goods_attr != null) {
            stmt.bindString(2, goods_attr);
        }
 
        String goods_id = entity.getGoods_id();
        if (goods_id != null) {
            stmt.bindString(3, goods_id);
        }
 
        String goods_sn = entity.getGoods_sn();
        if (goods_sn != null) {
            stmt.bindString(4, goods_sn);
        }
 
        String group_goods_id = entity.getGroup_goods_id();
        if (group_goods_id != null) {
            stmt.bindString(5, group_goods_id);
        }
 
        String goods_name = entity.getGoods_name();
        if (goods_name != null) {
            stmt.bindString(6, goods_name);
        }
 
        String goods_price = entity.getGoods_price();
        if (goods_price != null) {
            stmt.bindString(7, goods_price);
        }
 
        String goods_thumb = entity.getGoods_thumb();
        if (goods_thumb != null) {
            stmt.bindString(8, goods_thumb);
        }
 
        String market_price = entity.getMarket_price();
        if (market_price != null) {
            stmt.bindString(9, market_price);
        }
 
        String wid = entity.getWid();
        if (wid != null) {
            stmt.bindString(10, wid);
        }
 
        String viewTimes = entity.getViewTimes();
        if (viewTimes != null) {
            stmt.bindString(11, viewTimes);
        }
 
        String countryStationName = entity.getCountryStationName();
        if (countryStationName != null) {
            stmt.bindString(12, countryStationName);
        }
    }

    /** @inheritdoc */
    @Override
    public final void bindValues(SQLiteStatement stmt, RecentViewsBean entity) {
        // Same binding as the DatabaseStatement overload, but for a raw Android SQLiteStatement;
        // both must keep the same slots and null handling.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String goods_attr = entity.getGoods_attr();
        if (goods_attr != null) {
            stmt.bindString(2, goods_attr);
        }
 
        String goods_id = entity.getGoods_id();
        if (goods_id != null) {
            stmt.bindString(3, goods_id);
        }
 
        String goods_sn = entity.getGoods_sn();
        if (goods_sn != null) {
            stmt.bindString(4, goods_sn);
        }
 
        String group_goods_id = entity.getGroup_goods_id();
        if (group_goods_id != null) {
            stmt.bindString(5, group_goods_id);
        }
 
        String goods_name = entity.getGoods_name();
        if (goods_name != null) {
            stmt.bindString(6, goods_name);
        }
 
        String goods_price = entity.getGoods_price();
        if (goods_price != null) {
            stmt.bindString(7, goods_price);
        }
 
        String goods_thumb = entity.getGoods_thumb();
        if (goods_thumb != null) {
            stmt.bindString(8, goods_thumb);
        }
 
        String market_price = entity.getMarket_price();
        if (market_price != null) {
            stmt.bindString(9, market_price);
        }
 
        String wid = entity.getWid();
        if (wid != null) {
            stmt.bindString(10, wid);
        }
 
        String viewTimes = entity.getViewTimes();
        if (viewTimes != null) {
            stmt.bindString(11, viewTimes);
        }
 
        String countryStationName = entity.getCountryStationName();
        if (countryStationName != null) {
            stmt.bindString(12, countryStationName);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns begin, which lets one row carry
        // several entities; the key is the first of them. A NULL _id yields null rather than the 0
        // that getLong would return.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public RecentViewsBean readEntity(Cursor cursor, int offset) {
        // Builds a new entity from columns offset through offset+11 in Property order; with offset
        // 3, id comes from column 3 and countryStationName from column 14. Each isNull check keeps
        // SQL NULL as Java null, so the Long id is never read as 0.
        RecentViewsBean entity = new RecentViewsBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // goods_attr
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // goods_id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // goods_sn
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // group_goods_id
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // goods_name
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // goods_price
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // goods_thumb
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // market_price
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // wid
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // viewTimes
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11) // countryStationName
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, RecentViewsBean entity, int offset) {
        // Refills an existing instance using the same column mapping, overwriting every field,
        // including fields that are now NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGoods_attr(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setGoods_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setGoods_sn(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setGroup_goods_id(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setGoods_name(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setGoods_price(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setGoods_thumb(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setMarket_price(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setWid(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setViewTimes(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setCountryStationName(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
    }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(RecentViewsBean entity, long rowId) {
        // Called after an insert with the row id SQLite assigned; it becomes the entity's key, so
        // later updates and deletes find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(RecentViewsBean entity) {
        // A null entity gives a null key rather than an exception; a non-null entity without an id
        // also gives null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(RecentViewsBean entity) {
        // A null id means the entity has not been inserted or loaded yet.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    public final boolean isEntityUpdateable() {
        // True because the entity has setters, which the in-place readEntity and
        // updateKeyAfterInsert rely on.
        return true;
    }
    
}
