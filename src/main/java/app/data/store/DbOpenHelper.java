/*
 * Opens the app's greenDAO database file local_jalravel.db through one lazily created helper bound
 * to the application context. Any schema version change, upward or downward, is handled by
 * dropping every table and recreating the schema, so stored rows do not survive an upgrade or
 * downgrade.
 */
package app.data.store;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.logger.KLog;

import com.jalravel.soulmia.MyApplication;
import com.jalravel.soulmia.bean.db.DaoMaster;

import org.greenrobot.greendao.database.Database;

/**
 * 一次性负责打开一个数据库链接。
 */
public class DbOpenHelper extends DaoMaster.OpenHelper
{


    public DbOpenHelper(Context context , String name)
    {
        super(context , name);
    }

    public static DbOpenHelper getInstance()
    {
        return InstanceHolder.INSTANCE;
    }


    /**
     * 数据库降级时，删除所有表后重建。
     */
    @Override
    public void onDowngrade(SQLiteDatabase db , int oldVersion , int newVersion)
    {
        // wrap converts the raw SQLiteDatabase for DaoMaster; the true flag lets the drop skip
        // tables that do not exist.
        DaoMaster.dropAllTables(wrap(db) , true);
        onCreate(db);
    }

    /**
     * 数据库升级时，删除所有表后重建。
     **/
    @Override
    public void onUpgrade(Database db , int oldVersion , int newVersion)
    {
        KLog.infoWithTag("greenDAO" , "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
        DaoMaster.dropAllTables(db , true);
        onCreate(db);
    }

    private static final class InstanceHolder
    {
        private static final DbOpenHelper INSTANCE = new DbOpenHelper(MyApplication.getInstance2() , "local_jalravel.db");
    }


}
