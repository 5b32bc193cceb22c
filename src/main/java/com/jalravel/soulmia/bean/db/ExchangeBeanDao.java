/*
 * Maps ExchangeBean to the EXCHANGE_BEAN SQLite table on top of greenDAO's AbstractDao.
 * createTable and dropTable manage the schema, the two bindValues overloads copy an entity into a
 * prepared statement, and readKey and the two readEntity methods turn a cursor row back into an
 * entity. All of them share one column layout: _id, SYMBOL, RATE, CODE, EXPONENT, IMG, POSITION,
 * NUM_TYPE, SORT. These are bound at statement indices 1 to 9, read at cursor offsets offset+0 to
 * offset+8, and numbered by the ordinals in Properties. After an insert, updateKeyAfterInsert
 * stores the new row id on the entity.
 */
package com.jalravel.soulmia.bean.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class ExchangeBeanDao extends AbstractDao<ExchangeBean, Long> {
    public static final String TABLENAME = "EXCHANGE_BEAN";

    public ExchangeBeanDao(DaoConfig config) {
        super(config);
    }

    public ExchangeBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing when the table already exists; with
        // false it fails in that case. RATE and EXPONENT are NOT NULL, which matches the primitive
        // fields that bindValues always binds.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"EXCHANGE_BEAN\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"SYMBOL\" TEXT,\"RATE\" REAL NOT NULL ,\"CODE\" TEXT,\"EXPONENT\" INTEGER NOT NULL ,\"IMG\" TEXT,\"POSITION\" TEXT,\"NUM_TYPE\" TEXT,\"SORT\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EXCHANGE_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * Statement indices are 1-based, so the column with Properties ordinal n is bound at index
     * n+1. Bindings are cleared first so that a null field leaves its parameter NULL instead of
     * keeping the value bound for the previous entity. A null id leaves _id unbound, and SQLite
     * then assigns the next AUTOINCREMENT value.
     */
    public final void bindValues(DatabaseStatement stmt, ExchangeBean entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String symbol = entity.getSymbol();
        if (symbol != null) {
            stmt.bindString(2, symbol);
        }

        // Rate and exponent are primitives, so they are bound with no null check. The exponent is
        // widened to long because integer parameters are bound only as long.
        stmt.bindDouble(3, entity.getRate());
        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(4, code);
        }

        stmt.bindLong(5, (long)entity.getExponent());
        String img = entity.getImg();
        if (img != null) {
            stmt.bindString(6, img);
        }

        String position = entity.getPosition();
        if (position != null) {
            stmt.bindString(7, position);
        }

        String num_type = entity.getNum_type();
        if (num_type != null) {
            stmt.bindString(8, num_type);
        }

        String sort = entity.getSort();
        if (sort != null) {
            stmt.bindString(9, sort);
        }

    }

    /**
     * Binds the same values for the platform SQLiteStatement type. Both overloads must keep the
     * same index order, or rows written through one path read back shifted.
     */
    public final void bindValues(SQLiteStatement stmt, ExchangeBean entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String symbol = entity.getSymbol();
        if (symbol != null) {
            stmt.bindString(2, symbol);
        }

        stmt.bindDouble(3, entity.getRate());
        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(4, code);
        }

        stmt.bindLong(5, (long)entity.getExponent());
        String img = entity.getImg();
        if (img != null) {
            stmt.bindString(6, img);
        }

        String position = entity.getPosition();
        if (position != null) {
            stmt.bindString(7, position);
        }

        String num_type = entity.getNum_type();
        if (num_type != null) {
            stmt.bindString(8, num_type);
        }

        String sort = entity.getSort();
        if (sort != null) {
            stmt.bindString(9, sort);
        }

    }

    public Long readKey(Cursor cursor, int offset) {
        // The offset is where this entity's columns begin in the cursor row; the key sits at
        // offset+0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    public ExchangeBean readEntity(Cursor cursor, int offset) {
        // Nullable columns go through isNull so SQL NULL becomes a Java null. RATE and EXPONENT
        // are read directly because the schema forbids NULL there.
        ExchangeBean entity = new ExchangeBean(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), cursor.getDouble(offset + 2), cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), cursor.getInt(offset + 4), cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        return entity;
    }

    /**
     * Overwrites every field of an existing entity from the row, using the same column layout as
     * the constructor-based readEntity.
     */
    public void readEntity(Cursor cursor, ExchangeBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSymbol(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRate(cursor.getDouble(offset + 2));
        entity.setCode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setExponent(cursor.getInt(offset + 4));
        entity.setImg(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPosition(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setNum_type(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setSort(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
    }

    /**
     * Writes the SQLite row id back as the entity's id, so an entity inserted with a null id holds
     * its key afterwards. For example, the first insert into an empty table gives rowId 1, and
     * getId() then returns 1.
     */
    public final Long updateKeyAfterInsert(ExchangeBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    public Long getKey(ExchangeBean entity) {
        return entity != null ? entity.getId() : null;
    }

    /**
     * The entity must not be null here, whereas getKey returns null for a null entity.
     */
    public boolean hasKey(ExchangeBean entity) {
        return entity.getId() != null;
    }

    public final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Query descriptors for each column: ordinal, Java type, field name, whether it is the primary
     * key, and column name. Each ordinal must equal that column's cursor offset in readEntity.
     */
    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property Symbol = new Property(1, String.class, "symbol", false, "SYMBOL");
        public static final Property Rate = new Property(2, Double.TYPE, "rate", false, "RATE");
        public static final Property Code = new Property(3, String.class, "code", false, "CODE");
        public static final Property Exponent = new Property(4, Integer.TYPE, "exponent", false, "EXPONENT");
        public static final Property Img = new Property(5, String.class, "img", false, "IMG");
        public static final Property Position = new Property(6, String.class, "position", false, "POSITION");
        public static final Property Num_type = new Property(7, String.class, "num_type", false, "NUM_TYPE");
        public static final Property Sort = new Property(8, String.class, "sort", false, "SORT");

        public Properties() {
        }
    }
}
