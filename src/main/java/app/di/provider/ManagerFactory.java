/*
 * Supplies the DatabaseProxy from AppModule.provideManager(), which returns
 * DatabaseProxy.getInstance(). get() consults the module each time and throws a
 * NullPointerException if the instance is null.
 */
package app.di.provider;

import app.data.store.DatabaseProxy;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ManagerFactory implements Factory<DatabaseProxy> {
    public final AppModule module;

    public ManagerFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public DatabaseProxy get() {
        DatabaseProxy proxy = module.provideManager();
        Preconditions.checkNotNull(proxy, "Cannot return null from a non-@Nullable @Provides method");
        return proxy;
    }

    public static Factory<DatabaseProxy> create(AppModule module) {
        return new ManagerFactory(module);
    }
}
