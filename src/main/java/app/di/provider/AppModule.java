/*
 * Supplies app-wide objects: the application itself, the database helper, the DaoMaster built on
 * it, the database proxy, the user session and an EmptyResult. Three come from static
 * getInstance() accessors, while the DaoMaster and EmptyResult are constructed fresh on each call.
 */
package app.di.provider;

import com.jalravel.soulmia.MyApplication;
import com.jalravel.soulmia.bean.db.DaoMaster;

import org.greenrobot.greendao.database.DatabaseOpenHelper;

import javax.inject.Singleton;

import app.data.http.EmptyResult;
import app.data.store.DatabaseProxy;
import app.data.store.DbOpenHelper;
import app.data.store.UserSession;
import app.data.store.UserSessionImpl;

public class AppModule {
    public final MyApplication application;

    public AppModule(MyApplication application) {
        this.application = application;
    }

    @Singleton
    public MyApplication provideApplication(){
        return application;
    }

    @Singleton
    public DaoMaster provideDaoMaster(){
        // Calls provideDatabase() directly rather than taking the helper as a parameter, so the
        // DaoMaster wraps DbOpenHelper.getInstance() with its database opened for writing.
        return new DaoMaster(provideDatabase().getWritableDb());
    }

    @Singleton
    public DatabaseProxy provideManager(){
        return DatabaseProxy.getInstance();
    }

    @Singleton
    public DatabaseOpenHelper provideDatabase(){
        return DbOpenHelper.getInstance();
    }

    @Singleton
    public UserSession provideRepository(){
        return UserSessionImpl.getInstance();
    }

    @Singleton
    public EmptyResult provideHelper(){
        return new EmptyResult();
    }
}
