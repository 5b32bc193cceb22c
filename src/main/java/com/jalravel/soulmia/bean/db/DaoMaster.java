/*
 * Entry point of the greenDAO schema. It registers one DaoConfig per DAO class, creates or drops
 * all eight tables, and opens DaoSession objects that share the database and those configs. The
 * inner OpenHelper creates the tables the first time the database file is opened.
 */
package com.jalravel.soulmia.bean.db;

import android.content.Context;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;


/**
 * Master of DAO (schema version 1): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed both to the base master and to OpenHelper. Raising it is what makes the open helper
     * run its upgrade path on databases created earlier.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        CartGoodsBeanDao.createTable(db, ifNotExists);
        CountryBeanDao.createTable(db, ifNotExists);
        ExchangeBeanDao.createTable(db, ifNotExists);
        LookedProductBeanDao.createTable(db, ifNotExists);
        ProvinceBeanDao.createTable(db, ifNotExists);
        PushBeanDao.createTable(db, ifNotExists);
        RecentViewsBeanDao.createTable(db, ifNotExists);
        SearchHistoryBeanDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        CartGoodsBeanDao.dropTable(db, ifExists);
        CountryBeanDao.dropTable(db, ifExists);
        ExchangeBeanDao.dropTable(db, ifExists);
        LookedProductBeanDao.dropTable(db, ifExists);
        ProvinceBeanDao.dropTable(db, ifExists);
        PushBeanDao.dropTable(db, ifExists);
        RecentViewsBeanDao.dropTable(db, ifExists);
        SearchHistoryBeanDao.dropTable(db, ifExists);
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Each registration builds the config that DaoSession later looks up by class. A DAO
        // missing here makes the DaoSession constructor fail when it clones that config.
        registerDaoClass(CartGoodsBeanDao.class);
        registerDaoClass(CountryBeanDao.class);
        registerDaoClass(ExchangeBeanDao.class);
        registerDaoClass(LookedProductBeanDao.class);
        registerDaoClass(ProvinceBeanDao.class);
        registerDaoClass(PushBeanDao.class);
        registerDaoClass(RecentViewsBeanDao.class);
        registerDaoClass(SearchHistoryBeanDao.class);
    }

    public DaoSession newSession() {
        // Session scope caches loaded entities per session, so loading the same row twice in one
        // session returns the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)} -
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // ifNotExists is false because onCreate only runs for a new, empty database.
            createAllTables(db, false);
        }
    }

}
