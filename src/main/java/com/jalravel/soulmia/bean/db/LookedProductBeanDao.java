/*
 * Maps LookedProductBean to the LOOKED_PRODUCT_BEAN SQLite table through greenDAO's AbstractDao.
 * createTable and dropTable manage the schema, bindValues writes an entity's seven fields into a
 * statement, and readKey and readEntity read a cursor row back. All of them use the column order
 * _id, GOODS_ID, WID, GOODS_PRICE, GOODS_THUMB, GOODS_TITLE, CAT_NAME, at statement indices 1 to 7
 * and cursor offsets offset+0 to offset+6. After an insert, updateKeyAfterInsert copies the row id
 * into the entity.
 */
package com.jalravel.soulmia.bean.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class LookedProductBeanDao extends AbstractDao<LookedProductBean, Long> {
    public static final String TABLENAME = "LOOKED_PRODUCT_BEAN";

    public LookedProductBeanDao(DaoConfig config) {
        super(config);
    }

    public LookedProductBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // GOODS_ID is UNIQUE, so a plain insert of a second row with a goods_id already stored
        // fails with a constraint error. Under SQLite's rules, rows whose goods_id is NULL do not
        // clash with one another. Every other column is nullable TEXT.
        db.execSQL("CREATE TABLE " + constraint + "\"LOOKED_PRODUCT_BEAN\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"GOODS_ID\" TEXT UNIQUE ,\"WID\" TEXT,\"GOODS_PRICE\" TEXT,\"GOODS_THUMB\" TEXT,\"GOODS_TITLE\" TEXT,\"CAT_NAME\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOOKED_PRODUCT_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * Every field is an object, so each is bound only when it is non-null, and a null leaves its
     * parameter NULL. clearBindings runs first so that values from a previously bound entity do
     * not carry over. A null id leaves _id for SQLite to assign.
     */
    public final void bindValues(DatabaseStatement stmt, LookedProductBean entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String goods_id = entity.getGoods_id();
        if (goods_id != null) {
            stmt.bindString(2, goods_id);
        }

        String wid = entity.getWid();
        if (wid != null) {
            stmt.bindString(3, wid);
        }

        String goods_price = entity.getGoods_price();
        if (goods_price != null) {
            stmt.bindString(4, goods_price);
        }

        String goods_thumb = entity.getGoods_thumb();
        if (goods_thumb != null) {
            stmt.bindString(5, goods_thumb);
        }

        String goods_title = entity.getGoods_title();
        if (goods_title != null) {
            stmt.bindString(6, goods_title);
        }

        String cat_name = entity.getCat_name();
        if (cat_name != null) {
            stmt.bindString(7, cat_name);
        }

    }

    /**
     * Binds the same values for the platform SQLiteStatement type; the index order must stay
     * identical to the DatabaseStatement overload.
     */
    public final void bindValues(SQLiteStatement stmt, LookedProductBean entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String goods_id = entity.getGoods_id();
        if (goods_id != null) {
            stmt.bindString(2, goods_id);
        }

        String wid = entity.getWid();
        if (wid != null) {
            stmt.bindString(3, wid);
        }

        String goods_price = entity.getGoods_price();
        if (goods_price != null) {
            stmt.bindString(4, goods_price);
        }

        String goods_thumb = entity.getGoods_thumb();
        if (goods_thumb != null) {
            stmt.bindString(5, goods_thumb);
        }

        String goods_title = entity.getGoods_title();
        if (goods_title != null) {
            stmt.bindString(6, goods_title);
        }

        String cat_name = entity.getCat_name();
        if (cat_name != null) {
            stmt.bindString(7, cat_name);
        }

    }

    /**
     * The key is at offset+0, where offset is the first column of this entity in the cursor row.
     */
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    public LookedProductBean readEntity(Cursor cursor, int offset) {
        // All seven columns are nullable, so each one is checked with isNull before it is read.
        LookedProductBean entity = new LookedProductBean(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        return entity;
    }

    /**
     * Refills an existing entity in place from the row, using the same column layout as the
     * constructor-based readEntity.
     */
    public void readEntity(Cursor cursor, LookedProductBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGoods_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setWid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setGoods_price(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setGoods_thumb(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setGoods_title(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCat_name(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    }

    /**
     * Stores the SQLite row id on the entity; for example, inserting a bean with a null id into an
     * empty table returns 1 and sets its id to 1.
     */
    public final Long updateKeyAfterInsert(LookedProductBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    public Long getKey(LookedProductBean entity) {
        return entity != null ? entity.getId() : null;
    }

    /**
     * The entity must not be null here, while getKey tolerates null.
     */
    public boolean hasKey(LookedProductBean entity) {
        return entity.getId() != null;
    }

    public final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Query descriptors per column: ordinal, Java type, field name, whether it is the primary key,
     * and column name. Ordinals must match the cursor offsets used in readEntity.
     */
    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property Goods_id = new Property(1, String.class, "goods_id", false, "GOODS_ID");
        public static final Property Wid = new Property(2, String.class, "wid", false, "WID");
        public static final Property Goods_price = new Property(3, String.class, "goods_price", false, "GOODS_PRICE");
        public static final Property Goods_thumb = new Property(4, String.class, "goods_thumb", false, "GOODS_THUMB");
        public static final Property Goods_title = new Property(5, String.class, "goods_title", false, "GOODS_TITLE");
        public static final Property Cat_name = new Property(6, String.class, "cat_name", false, "CAT_NAME");

        public Properties() {
        }
    }
}
