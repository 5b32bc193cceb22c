/*
 * Maps CartGoodsBean objects to rows of the CART_GOODS_BEAN SQLite table and back, using
 * greenDAO's AbstractDao with a Long primary key. Properties fixes each field's ordinal and column
 * name. createTable lays out columns in that same order, bindValues writes field N to bind index
 * N+1, and readEntity reads field N from cursor column offset+N, so all four must change together.
 * Inserts and updates go through bindValues, after which updateKeyAfterInsert copies the row id
 * SQLite assigned back into the entity. String fields may be null and are stored as SQL NULL,
 * while the six int fields always go to NOT NULL columns.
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
 * DAO for table "CART_GOODS_BEAN".
*/
public class CartGoodsBeanDao extends AbstractDao<CartGoodsBean, Long> {

    /**
     * Must match the quoted table name used in createTable and dropTable, since queries built from
     * this constant would otherwise target a different table.
     */
    public static final String TABLENAME = "CART_GOODS_BEAN";

    /**
     * Properties of entity CartGoodsBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property takes an ordinal, a Java type, a field name, a primary-key flag and a
         * column name. Id is the only key and maps to "_id" rather than an upper-case name. The
         * ordinal is the cursor column offset read in readEntity and one less than the bind index
         * used in bindValues.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Cart_id = new Property(1, String.class, "cart_id", false, "CART_ID");
        public final static Property Goods_attr = new Property(2, String.class, "goods_attr", false, "GOODS_ATTR");
        public final static Property Goods_id = new Property(3, String.class, "goods_id", false, "GOODS_ID");
        public final static Property Goods_name = new Property(4, String.class, "goods_name", false, "GOODS_NAME");
        public final static Property Goods_number = new Property(5, String.class, "goods_number", false, "GOODS_NUMBER");
        public final static Property Goods_price = new Property(6, String.class, "goods_price", false, "GOODS_PRICE");
        public final static Property Goods_thumb = new Property(7, String.class, "goods_thumb", false, "GOODS_THUMB");
        /**
         * The int-typed properties (is_collect, flag, is_checked, isH5Product, isOnSale,
         * goods_stock) are primitives and cannot hold null, which is why their columns are
         * declared NOT NULL.
         */
        public final static Property Is_collect = new Property(8, int.class, "is_collect", false, "IS_COLLECT");
        public final static Property Market_price = new Property(9, String.class, "market_price", false, "MARKET_PRICE");
        public final static Property Modify = new Property(10, String.class, "modify", false, "MODIFY");
        public final static Property Store = new Property(11, String.class, "store", false, "STORE");
        public final static Property User_id = new Property(12, String.class, "user_id", false, "USER_ID");
        public final static Property Warehouse_code = new Property(13, String.class, "warehouse_code", false, "WAREHOUSE_CODE");
        public final static Property Warehouse_name = new Property(14, String.class, "warehouse_name", false, "WAREHOUSE_NAME");
        public final static Property Wid = new Property(15, String.class, "wid", false, "WID");
        public final static Property Goods_sn = new Property(16, String.class, "goods_sn", false, "GOODS_SN");
        public final static Property Flag = new Property(17, int.class, "flag", false, "FLAG");
        public final static Property Is_checked = new Property(18, int.class, "is_checked", false, "IS_CHECKED");
        /**
         * The column name splits the camel-case field at each capital, so isH5Product becomes
         * IS_H5_PRODUCT; queries must use the column name, not the field name.
         */
        public final static Property IsH5Product = new Property(19, int.class, "isH5Product", false, "IS_H5_PRODUCT");
        public final static Property IsOnSale = new Property(20, int.class, "isOnSale", false, "IS_ON_SALE");
        public final static Property Goods_stock = new Property(21, int.class, "goods_stock", false, "GOODS_STOCK");
    }


    /**
     * AbstractDao takes its table metadata and statements from the config; this form has no
     * session.
     */
    public CartGoodsBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Gives the DAO the session it was created by, as used by DaoSession when it builds its DAOs.
     */
    public CartGoodsBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, calling this on a database that already has the table does
        // nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must follow the Property ordinals: _id is position 0 and GOODS_STOCK
        // is position 21, for 22 columns in all. AUTOINCREMENT on _id lets SQLite pick the key
        // when an insert binds NULL for it.
        db.execSQL("CREATE TABLE " + constraint + "\"CART_GOODS_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CART_ID\" TEXT," + // 1: cart_id
                "\"GOODS_ATTR\" TEXT," + // 2: goods_attr
                "\"GOODS_ID\" TEXT," + // 3: goods_id
                "\"GOODS_NAME\" TEXT," + // 4: goods_name
                "\"GOODS_NUMBER\" TEXT," + // 5: goods_number
                "\"GOODS_PRICE\" TEXT," + // 6: goods_price
                "\"GOODS_THUMB\" TEXT," + // 7: goods_thumb
                "\"IS_COLLECT\" INTEGER NOT NULL ," + // 8: is_collect
                "\"MARKET_PRICE\" TEXT," + // 9: market_price
                "\"MODIFY\" TEXT," + // 10: modify
                "\"STORE\" TEXT," + // 11: store
                "\"USER_ID\" TEXT," + // 12: user_id
                "\"WAREHOUSE_CODE\" TEXT," + // 13: warehouse_code
                "\"WAREHOUSE_NAME\" TEXT," + // 14: warehouse_name
                "\"WID\" TEXT," + // 15: wid
                "\"GOODS_SN\" TEXT," + // 16: goods_sn
                "\"FLAG\" INTEGER NOT NULL ," + // 17: flag
                "\"IS_CHECKED\" INTEGER NOT NULL ," + // 18: is_checked
                "\"IS_H5_PRODUCT\" INTEGER NOT NULL ," + // 19: isH5Product
                "\"IS_ON_SALE\" INTEGER NOT NULL ," + // 20: isOnSale
                "\"GOODS_STOCK\" INTEGER NOT NULL );"); // 21: goods_stock
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, the string becomes DROP TABLE IF EXISTS "CART_GOODS_BEAN", so
        // dropping a table that is not there is not an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CART_GOODS_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * Fills a prepared insert or update statement from the entity for the Android SQLiteStatement
     * API. Bind indices are 1-based, so the property with ordinal k goes to index k+1; for
     * example, goods_name (ordinal 4) is bound at 5.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, CartGoodsBean entity) {
        // Statements are reused across entities, so old bindings are cleared first. Any null field
        // skipped below is then sent as SQL NULL rather than a value left from the previous
        // entity.
        stmt.clearBindings();
 
        // A null id leaves index 1 unbound (NULL), so SQLite assigns a new row id on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String cart_id = entity.getCart_id();
        if (cart_id != null) {
            stmt.bindString(2, cart_id);
        }
 
        String goods_attr = entity.getGoods_attr();
        if (goods_attr != null) {
            stmt.bindString(3, goods_attr);
        }
 
        String goods_id = entity.getGoods_id();
        if (goods_id != null) {
            stmt.bindString(4, goods_id);
        }
 
        String goods_name = entity.getGoods_name();
        if (goods_name != null) {
            stmt.bindString(5, goods_name);
        }
 
        String goods_number = entity.getGoods_number();
        if (goods_number != null) {
            stmt.bindString(6, goods_number);
        }
 
        String goods_price = entity.getGoods_price();
        if (goods_price != null) {
            stmt.bindString(7, goods_price);
        }
 
        String goods_thumb = entity.getGoods_thumb();
        if (goods_thumb != null) {
            stmt.bindString(8, goods_thumb);
        }
        // Primitive ints are bound with no null check, which keeps the NOT NULL columns satisfied.
        stmt.bindLong(9, entity.getIs_collect());
 
        String market_price = entity.getMarket_price();
        if (market_price != null) {
            stmt.bindString(10, market_price);
        }
 
        String modify = entity.getModify();
        if (modify != null) {
            stmt.bindString(11, modify);
        }
 
        String store = entity.getStore();
        if (store != null) {
            stmt.bindString(12, store);
        }
 
        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(13, user_id);
        }
 
        String warehouse_code = entity.getWarehouse_code();
        if (warehouse_code != null) {
            stmt.bindString(14, warehouse_code);
        }
 
        String warehouse_name = entity.getWarehouse_name();
        if (warehouse_name != null) {
            stmt.bindString(15, warehouse_name);
        }
 
        String wid = entity.getWid();
        if (wid != null) {
            stmt.bindString(16, wid);
        }
 
        String goods_sn = entity.getGoods_sn();
        if (goods_sn != null) {
            stmt.bindString(17, goods_sn);
        }
        // Indices 18 to 22 carry the five trailing int properties, ordinals 17 to 21, in
        // declaration order.
        stmt.bindLong(18, entity.getFlag());
        stmt.bindLong(19, entity.getIs_checked());
        stmt.bindLong(20, entity.getIsH5Product());
        stmt.bindLong(21, entity.getIsOnSale());
        stmt.bindLong(22, entity.getGoods_stock());
    }

    /**
     * Same binding as the SQLiteStatement overload, through greenDAO's Database wrapper; both
     * overloads must stay identical or rows would differ depending on which statement type is
     * used.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, CartGoodsBean entity) {
        // Clearing here has the same purpose as in the other overload: unbound nulls become SQL
        // NULL instead of stale values.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String cart_id = entity.getCart_id();
        if (cart_id != null) {
            stmt.bindString(2, cart_id);
        }
 
        String goods_attr = entity.getGoods_attr();
        if (goods_attr != null) {
            stmt.bindString(3, goods_attr);
        }
 
        String goods_id = entity.getGoods_id();
        if (goods_id != null) {
            stmt.bindString(4, goods_id);
        }
 
        String goods_name = entity.getGoods_name();
        if (goods_name != null) {
            stmt.bindString(5, goods_name);
        }
 
        String goods_number = entity.getGoods_number();
        if (goods_number != null) {
            stmt.bindString(6, goods_number);
        }
 
        String goods_price = entity.getGoods_price();
        if (goods_price != null) {
            stmt.bindString(7, goods_price);
        }
 
        String goods_thumb = entity.getGoods_thumb();
        if (goods_thumb != null) {
            stmt.bindString(8, goods_thumb);
        }
        stmt.bindLong(9, entity.getIs_collect());
 
        String market_price = entity.getMarket_price();
        if (market_price != null) {
            stmt.bindString(10, market_price);
        }
 
        String modify = entity.getModify();
        if (modify != null) {
            stmt.bindString(11, modify);
        }
 
        String store = entity.getStore();
        if (store != null) {
            stmt.bindString(12, store);
        }
 
        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(13, user_id);
        }
 
        String warehouse_code = entity.getWarehouse_code();
        if (warehouse_code != null) {
            stmt.bindString(14, warehouse_code);
        }
 
        String warehouse_name = entity.getWarehouse_name();
        if (warehouse_name != null) {
            stmt.bindString(15, warehouse_name);
        }
 
        String wid = entity.getWid();
        if (wid != null) {
            stmt.bindString(16, wid);
        }
 
        String goods_sn = entity.getGoods_sn();
        if (goods_sn != null) {
            stmt.bindString(17, goods_sn);
        }
        stmt.bindLong(18, entity.getFlag());
        stmt.bindLong(19, entity.getIs_checked());
        stmt.bindLong(20, entity.getIsH5Product());
        stmt.bindLong(21, entity.getIsOnSale());
        stmt.bindLong(22, entity.getGoods_stock());
    }

    /**
     * The key sits at offset+0 because Id has ordinal 0. A NULL column gives a null key instead of
     * 0.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new entity from the row that begins at the given offset. The offset allows this
     * table's columns to start partway through a wider cursor, as in a joined query. Text columns
     * are checked for NULL so they come back as null, while the NOT NULL int columns are read
     * directly.
     */
    @Override
    public CartGoodsBean readEntity(Cursor cursor, int offset) {
        // Argument order must match the CartGoodsBean constructor's parameter order, which follows
        // the Property ordinals 0 to 21.
        CartGoodsBean entity = new CartGoodsBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // cart_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // goods_attr
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // goods_id
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // goods_name
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // goods_number
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // goods_price
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // goods_thumb
            cursor.getInt(offset + 8), // is_collect
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // market_price
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // modify
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // store
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // user_id
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // warehouse_code
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // warehouse_name
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // wid
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // goods_sn
            cursor.getInt(offset + 17), // flag
            cursor.getInt(offset + 18), // is_checked
            cursor.getInt(offset + 19), // isH5Product
            cursor.getInt(offset + 20), // isOnSale
            cursor.getInt(offset + 21) // goods_stock
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing entity from the row, including id. Unlike the
     * two-argument form, it keeps the same object, so callers holding a reference see the new
     * values.
     */
    @Override
    public void readEntity(Cursor cursor, CartGoodsBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCart_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setGoods_attr(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setGoods_id(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setGoods_name(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setGoods_number(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setGoods_price(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setGoods_thumb(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        // Int columns skip the isNull check because the schema forbids NULL in them.
        entity.setIs_collect(cursor.getInt(offset + 8));
        entity.setMarket_price(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setModify(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setStore(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setUser_id(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setWarehouse_code(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setWarehouse_name(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setWid(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setGoods_sn(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setFlag(cursor.getInt(offset + 17));
        entity.setIs_checked(cursor.getInt(offset + 18));
        entity.setIsH5Product(cursor.getInt(offset + 19));
        entity.setIsOnSale(cursor.getInt(offset + 20));
        entity.setGoods_stock(cursor.getInt(offset + 21));
     }
    
    /**
     * Called after an insert with the row id SQLite returned. For example, inserting an entity
     * whose id is null into a table whose highest id is 6 gives rowId 7, and the entity's id
     * becomes 7, so later updates and deletes can find the row.
     */
    @Override
    public final Long updateKeyAfterInsert(CartGoodsBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Accepts a null entity and returns null. An entity that has never been inserted also returns
     * null, since its id is unset.
     */
    @Override
    public Long getKey(CartGoodsBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this calls entity.getId() directly, so the entity must not be null.
     */
    @Override
    public boolean hasKey(CartGoodsBean entity) {
        return entity.getId() != null;
    }

    /**
     * Returns a constant true, telling AbstractDao that these entities may be updated in place.
     */
    @Override    
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
