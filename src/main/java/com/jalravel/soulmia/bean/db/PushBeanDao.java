/*
 * Maps PushBean objects to rows of the PUSH_BEAN table for greenDAO's AbstractDao. bindValues
 * copies the seven fields into statement parameters when writing, and readKey and the two
 * readEntity methods rebuild or refill a PushBean from a cursor when reading. Every column except
 * the key is nullable text, so each field is null-checked both when binding and when reading.
 * Unlike ProvinceBeanDao, it keeps no reference to the DaoSession and defines no relations or deep
 * loads.
 */
package com.jalravel.soulmia.bean.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class PushBeanDao extends AbstractDao<PushBean, Long> {

    public static final String TABLENAME = "PUSH_BEAN";
    
    /** Properties of entity PushBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the column index in getAllColumns and the cursor offset, and the bind
         * index is the ordinal plus one. For example, Email is ordinal 2, so it is read at offset
         * + 2 and bound at index 3.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property Email = new Property(2, String.class, "email", false, "EMAIL");
        public final static Property OrderMessages = new Property(3, String.class, "orderMessages", false, "ORDER_MESSAGES");
        public final static Property Promotions = new Property(4, String.class, "promotions", false, "PROMOTIONS");
        public final static Property CreateDateTime = new Property(5, String.class, "createDateTime", false, "CREATE_DATE_TIME");
        public final static Property UpdateDateTime = new Property(6, String.class, "updateDateTime", false, "UPDATE_DATE_TIME");
    };


    public PushBeanDao(DaoConfig config) {
        super(config);
    }

    public PushBeanDao(DaoConfig config, DaoSession daoSession) {
        // The session goes only to the base class; this DAO does not keep it.
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS makes a repeated call harmless. The date-time columns are TEXT, so SQLite
        // compares and orders them as strings.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"PUSH_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" TEXT," + // 1: userId
                "\"EMAIL\" TEXT," + // 2: email
                "\"ORDER_MESSAGES\" TEXT," + // 3: orderMessages
                "\"PROMOTIONS\" TEXT," + // 4: promotions
                "\"CREATE_DATE_TIME\" TEXT," + // 5: createDateTime
                "\"UPDATE_DATE_TIME\" TEXT);"); // 6: updateDateTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PUSH_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, PushBean entity) {
        // Clearing resets all seven parameters to NULL, so each field skipped below for being null
        // is stored as NULL rather than keeping a value from the entity bound before.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves the key to SQLite's AUTOINCREMENT.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }

        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(3, email);
        }

        String orderMessages = entity.getOrderMessages();
        if (orderMessages != null) {
            stmt.bindString(4, orderMessages);
        }

        String promotions = entity.getPromotions();
        if (promotions != null) {
            stmt.bindString(5, promotions);
        }

        String createDateTime = entity.getCreateDateTime();
        if (createDateTime != null) {
            stmt.bindString(6, createDateTime);
        }

        String updateDateTime = entity.getUpdateDateTime();
        if (updateDateTime != null) {
            stmt.bindString(7, updateDateTime);
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, PushBean entity) {
        // Mirrors the DatabaseStatement overload; bind indexes 1 to 7 must stay in step with it
        // and with createTable.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }

        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(3, email);
        }

        String orderMessages = entity.getOrderMessages();
        if (orderMessages != null) {
            stmt.bindString(4, orderMessages);
        }

        String promotions = entity.getPromotions();
        if (promotions != null) {
            stmt.bindString(5, promotions);
        }

        String createDateTime = entity.getCreateDateTime();
        if (createDateTime != null) {
            stmt.bindString(6, createDateTime);
        }

        String updateDateTime = entity.getUpdateDateTime();
        if (updateDateTime != null) {
            stmt.bindString(7, updateDateTime);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits at offset + 0, and offset lets the same code read from a wider joined row.
        return cursor.isNull(offset + 0) ? null: cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PushBean readEntity(Cursor cursor, int offset) {
        // Columns are read in order and passed positionally, so this order must match the PushBean
        // constructor's parameters.
        PushBean entity = new PushBean( //
                cursor.isNull(offset + 0) ? null: cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null: cursor.getString(offset + 1), // userId
                cursor.isNull(offset + 2) ? null: cursor.getString(offset + 2), // email
                cursor.isNull(offset + 3) ? null: cursor.getString(offset + 3), // orderMessages
                cursor.isNull(offset + 4) ? null: cursor.getString(offset + 4), // promotions
                cursor.isNull(offset + 5) ? null: cursor.getString(offset + 5), // createDateTime
                cursor.isNull(offset + 6) ? null: cursor.getString(offset + 6) // updateDateTime
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PushBean entity, int offset) {
        // Overwrites every field of an existing instance, setting a field to null wherever its
        // column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null: cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null: cursor.getString(offset + 1));
        entity.setEmail(cursor.isNull(offset + 2) ? null: cursor.getString(offset + 2));
        entity.setOrderMessages(cursor.isNull(offset + 3) ? null: cursor.getString(offset + 3));
        entity.setPromotions(cursor.isNull(offset + 4) ? null: cursor.getString(offset + 4));
        entity.setCreateDateTime(cursor.isNull(offset + 5) ? null: cursor.getString(offset + 5));
        entity.setUpdateDateTime(cursor.isNull(offset + 6) ? null: cursor.getString(offset + 6));
    }

    /** @inheritdoc */
    @Override
    public Long getKey(PushBean entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(PushBean entity) {
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    public final boolean isEntityUpdateable() {
        // Returning true tells the base class that an existing instance may be refilled in place
        // through the three-argument readEntity.
        return true;
    }
    
    @Override
    public final Long updateKeyAfterInsert(PushBean entity, long rowId) {
        // rowId is the key SQLite generated, and storing it lets later updates and deletes find
        // this row.
        entity.setId(rowId);
        return rowId;
    }

}
