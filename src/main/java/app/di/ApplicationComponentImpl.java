/*
 * Root component that owns the app-wide data objects and injects the MyApplication instance.
 * initialize wraps six module factories in DoubleCheck, so each object is created on its first
 * get() and reused for the component's lifetime. The three getters expose those same cached
 * instances to child components, whose presenters therefore share them. Follow the types rather
 * than the field names: remoteDataSourceProvider yields UserSession, repositoryProvider
 * EmptyResult, and localDataSourceProvider DatabaseProxy.
 */
package app.di;

import app.MyApplicationInjector;
import app.data.http.EmptyResult;
import app.data.store.DatabaseProxy;
import app.data.store.UserSession;
import app.di.provider.ApplicationFactory;
import app.di.provider.AppModule;
import app.di.provider.DaoMasterFactory;
import app.di.provider.DatabaseFactory;
import app.di.provider.HelperFactory;
import app.di.provider.ManagerFactory;
import app.di.provider.RepositoryFactory;
import app.presenter.CartPresenter;

import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.jalravel.soulmia.MyApplication;
import com.jalravel.soulmia.bean.db.DaoMaster;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import org.greenrobot.greendao.database.DatabaseOpenHelper;

import javax.inject.Provider;

public final class ApplicationComponentImpl implements AppComponent {
  public Provider<MyApplication> applicationProvider;

  public Provider<EmptyResult> repositoryProvider;

  public Provider<DaoMaster> databaseProvider;

  public Provider<DatabaseOpenHelper> sessionProvider;

  public Provider<DatabaseProxy> localDataSourceProvider;

  public Provider<UserSession> remoteDataSourceProvider;

  public ApplicationComponentImpl(Builder builder) {
    this.initialize(builder);
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  /**
   * Unlike the child components' create methods, this reads the cached providers directly with no
   * null checks; the CartPresenter itself is new on each call.
   */
  public final CartPresenter createServiceBundle() {
    return new CartPresenter(
        remoteDataSourceProvider.get(),
        repositoryProvider.get(),
        localDataSourceProvider.get());
  }

  /**
   * Every provider depends only on appModule, so the order of these assignments does not change
   * the results; build() has already rejected a missing module.
   */
  public final void initialize(final Builder builder) {
    this.applicationProvider = DoubleCheck.provider(ApplicationFactory.create(builder.appModule));
    this.repositoryProvider = DoubleCheck.provider(HelperFactory.create(builder.appModule));
    this.databaseProvider = DoubleCheck.provider(DaoMasterFactory.create(builder.appModule));
    this.sessionProvider = DoubleCheck.provider(DatabaseFactory.create(builder.appModule));
    this.localDataSourceProvider = DoubleCheck.provider(ManagerFactory.create(builder.appModule));
    this.remoteDataSourceProvider = DoubleCheck.provider(RepositoryFactory.create(builder.appModule));
  }

  @Override
  public void injectApp(MyApplication application) {
    injectMyApplication(application);
  }

  /**
   * The DaoMaster goes in first, then a CartPresenter built from the shared providers.
   */
  @CanIgnoreReturnValue
  public final MyApplication injectMyApplication(MyApplication instance) {
    MyApplicationInjector.injectDaoMaster(instance, databaseProvider.get());
    MyApplicationInjector.injectCartPresenter(instance, createServiceBundle());
    return instance;
  }

  /**
   * Each getter returns the DoubleCheck-cached object, which is the same instance on every call.
   */
  @Override
  public UserSession getUserSession() {
    return remoteDataSourceProvider.get();
  }

  @Override
  public EmptyResult getEmptyResult() {
    return repositoryProvider.get();
  }

  @Override
  public DatabaseProxy getDatabaseProxy() {
    return localDataSourceProvider.get();
  }

  public static final class Builder {
    public AppModule appModule;

    public Builder() {
    }

    public Builder setAppModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    /**
     * Throws IllegalStateException with "app.di.provider.AppModule must be set" when setAppModule
     * was never called.
     */
    public AppComponent build() {
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      return new ApplicationComponentImpl(this);
    }
  }
}
