/*
 * Supplies the UserSession from AppModule.provideRepository(), which returns
 * UserSessionImpl.getInstance() typed as the UserSession interface. A null instance makes get()
 * throw a NullPointerException with the shown message.
 */
package app.di.provider;

import app.data.store.UserSession;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RepositoryFactory implements Factory<UserSession> {
    public final AppModule module;

    public RepositoryFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public UserSession get() {
        UserSession session = module.provideRepository();
        Preconditions.checkNotNull(session, "Cannot return null from a non-@Nullable @Provides method");
        return session;
    }

    public static Factory<UserSession> create(AppModule module) {
        return new RepositoryFactory(module);
    }
}
