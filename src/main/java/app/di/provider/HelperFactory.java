/*
 * Supplies an EmptyResult from AppModule.provideHelper(), which constructs a new instance per
 * get() call. The null check enforces the non-nullable contract by throwing a
 * NullPointerException.
 */
package app.di.provider;

import app.data.http.EmptyResult;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HelperFactory implements Factory<EmptyResult> {
    public final AppModule module;

    public HelperFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public EmptyResult get() {
        EmptyResult result = module.provideHelper();
        Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
        return result;
    }

    public static Factory<EmptyResult> create(AppModule module) {
        return new HelperFactory(module);
    }
}
