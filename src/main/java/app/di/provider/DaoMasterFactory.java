/*
 * Supplies a DaoMaster from AppModule.provideDaoMaster(), which builds a new one over the writable
 * database on every get() call. A null result is rejected with a NullPointerException.
 */
package app.di.provider;

import com.jalravel.soulmia.bean.db.DaoMaster;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DaoMasterFactory implements Factory<DaoMaster> {
    public final AppModule module;

    public DaoMasterFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public DaoMaster get() {
        DaoMaster master = module.provideDaoMaster();
        Preconditions.checkNotNull(master, "Cannot return null from a non-@Nullable @Provides method");
        return master;
    }

    public static Factory<DaoMaster> create(AppModule module) {
        return new DaoMasterFactory(module);
    }
}
