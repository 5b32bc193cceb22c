/*
 * Hands the injector the MyApplication stored in an AppModule. get() asks the module on each call
 * and throws a NullPointerException if it returns null, while create() just wraps the constructor.
 */
package app.di.provider;

import com.jalravel.soulmia.MyApplication;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationFactory implements Factory<MyApplication> {
    public final AppModule module;

    public ApplicationFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public MyApplication get() {
        MyApplication application = module.provideApplication();
        Preconditions.checkNotNull(application, "Cannot return null from a non-@Nullable @Provides method");
        return application;
    }

    public static Factory<MyApplication> create(AppModule module) {
        return new ApplicationFactory(module);
    }
}
