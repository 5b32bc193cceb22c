/*
 * Supplies the database open helper from AppModule.provideDatabase(), which returns
 * DbOpenHelper.getInstance(). A null result makes get() throw a NullPointerException, and create()
 * simply wraps the constructor around the given module.
 */
package app.di.provider;

import org.greenrobot.greendao.database.DatabaseOpenHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DatabaseFactory implements Factory<DatabaseOpenHelper> {
    public final AppModule module;

    public DatabaseFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public DatabaseOpenHelper get() {
        DatabaseOpenHelper helper = module.provideDatabase();
        Preconditions.checkNotNull(helper, "Cannot return null from a non-@Nullable @Provides method");
        return helper;
    }

    public static Factory<DatabaseOpenHelper> create(AppModule module) {
        return new DatabaseFactory(module);
    }
}
