/*
 * Injects presenters into fragments, in the same way as the activity component but driven by a
 * FragmentModule. A Builder checks that a FragmentModule and an AppComponent were set, the
 * constructor wires them in initialize, and each inject overload forwards to a typed helper. The
 * helpers build brand-new presenters through the create methods, each from three null-checked
 * parent getters, and hand them to static injector or binder classes. Presenters are never cached
 * here, so two fragments never share a presenter object, only the data objects the parent returns.
 */
package app.di;

import android.app.Activity;

import app.account.item.DiscoverFragmentBinder;
import app.account.item.ViewedFragmentBinder;
import app.data.http.EmptyResult;
import app.data.store.DatabaseProxy;
import app.data.store.UserSession;
import app.di.provider.FragmentActivityFactory;
import app.di.provider.FragmentModule;
import app.presenter.CartPresenter;
import app.presenter.HistoryPresenter;
import app.presenter.LaunchPresenter;
import app.presenter.UserPresenter;
import app.ui.fragment.system.SettingsFragmentInjector;
import app.ui.fragment.user.AccountFragmentInjector;
import app.ui.injector.system.SwitchLanguageFragmentInjector;

import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.jalravel.soulmia.moudel.account.DiscoverFragment;
import com.jalravel.soulmia.moudel.account.ViewedFragment;
import com.jalravel.soulmia.view.activity.system.SwitchLanguageFragment;
import com.jalravel.soulmia.view.fragment.product.SearchHotAndHistoryFragment;
import com.jalravel.soulmia.view.fragment.system.SettingsFragment;
import com.jalravel.soulmia.view.fragment.user.LoginFragment;
import com.jalravel.soulmia.view.fragment.user.MyCouponsFragment;
import com.jalravel.soulmia.view.fragment.user.RegisterFragment;
import com.jalravel.soulmia.view.fragment.user.SelectCouponsFragment;
import com.jalravel.soulmia.webview.BrowserFragment;

import core.mvp.fragment.BaseFragmentInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FragmentComponentImpl implements FragmentComponent {
  /**
   * Read by every create method; it is assigned in initialize and must be non-null before any
   * injection.
   */
  public AppComponent applicationComponent;

  /**
   * Wrapped in DoubleCheck, so the module's Activity is created once on the first get() and reused
   * after that.
   */
  public Provider<Activity> activityProvider;

  public FragmentComponentImpl(Builder builder) {
    this.initialize(builder);
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  /**
   * New LaunchPresenter per call. The three parent getters are checked in order, and a null from
   * any of them throws NullPointerException with the fixed message before construction.
   */
  public final LaunchPresenter createLaunchPresenter() {
    return new LaunchPresenter(
        Preconditions.<UserSession>checkNotNull(applicationComponent.getUserSession(), "Cannot return null from a non-@Nullable component method"),
        Preconditions.<EmptyResult>checkNotNull(applicationComponent.getEmptyResult(), "Cannot return null from a non-@Nullable component method"),
        Preconditions.<DatabaseProxy>checkNotNull(applicationComponent.getDatabaseProxy(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * New UserPresenter per call, with the same inputs and checks.
   */
  public final UserPresenter createUserPresenter() {
    return new UserPresenter(
        Preconditions.<UserSession>checkNotNull(applicationComponent.getUserSession(), "Cannot return null from a non-@Nullable component method"),
        Preconditions.<EmptyResult>checkNotNull(applicationComponent.getEmptyResult(), "Cannot return null from a non-@Nullable component method"),
        Preconditions.<DatabaseProxy>checkNotNull(applicationComponent.getDatabaseProxy(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * New CartPresenter per call; LoginFragment and RegisterFragment each get their own.
   */
  public final CartPresenter createCartPresenter() {
    return new CartPresenter(
        Preconditions.<UserSession>checkNotNull(applicationComponent.getUserSession(), "Cannot return null from a non-@Nullable component method"),
        Preconditions.<EmptyResult>checkNotNull(applicationComponent.getEmptyResult(), "Cannot return null from a non-@Nullable component method"),
        Preconditions.<DatabaseProxy>checkNotNull(applicationComponent.getDatabaseProxy(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * New HistoryPresenter per call, used by the search, viewed and discover fragments.
   */
  public final HistoryPresenter createHistoryPresenter() {
    return new HistoryPresenter(
        Preconditions.<UserSession>checkNotNull(applicationComponent.getUserSession(), "Cannot return null from a non-@Nullable component method"),
        Preconditions.<EmptyResult>checkNotNull(applicationComponent.getEmptyResult(), "Cannot return null from a non-@Nullable component method"),
        Preconditions.<DatabaseProxy>checkNotNull(applicationComponent.getDatabaseProxy(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * The constructor calls this first, so applicationComponent is in place before any create method
   * can run.
   */
  public final void initialize(final Builder builder) {
    this.activityProvider = DoubleCheck.provider(FragmentActivityFactory.create(builder.fragmentModule));
    this.applicationComponent = builder.applicationComponent;
  }

  /**
   * Each overload forwards to its inject...Fragment helper, which also returns the instance for
   * chaining.
   */
  @Override
  public void inject(SearchHotAndHistoryFragment instance) {
    injectSearchHotAndHistoryFragment(instance);
  }

  @Override
  public void inject(SwitchLanguageFragment instance) {
    injectSwitchLanguageFragment(instance);
  }

  @Override
  public void inject(RegisterFragment instance) {
    injectRegisterFragment(instance);
  }

  @Override
  public void inject(SelectCouponsFragment instance) {
    injectSelectCouponsFragment(instance);
  }

  @Override
  public void inject(LoginFragment instance) {
    injectLoginFragment(instance);
  }

  @Override
  public void inject(SettingsFragment instance) {
    injectSettingsFragment(instance);
  }

  @Override
  public void inject(MyCouponsFragment instance) {
    injectMyCouponsFragment(instance);
  }

  @Override
  public void inject(ViewedFragment instance) {
    injectViewedFragment(instance);
  }

  @Override
  public void inject(DiscoverFragment instance) {
    injectDiscoverFragment(instance);
  }

  @Override
  public void inject(BrowserFragment instance) {
    injectBrowserFragment(instance);
  }

  /**
   * The browser fragment gets a UserPresenter through the base fragment injector.
   */
  @CanIgnoreReturnValue
  public final BrowserFragment injectBrowserFragment(BrowserFragment instance) {
    BaseFragmentInjector.injectPresenter(instance, createUserPresenter());
    return instance;
  }

  /**
   * No base injector here: DiscoverFragmentBinder alone receives a HistoryPresenter.
   */
  @CanIgnoreReturnValue
  public final DiscoverFragment injectDiscoverFragment(DiscoverFragment instance) {
    DiscoverFragmentBinder.bindDiscoverItem(instance, createHistoryPresenter());
    return instance;
  }

  /**
   * Three presenters, each new: a UserPresenter for the base injector, then a LaunchPresenter and
   * a CartPresenter for AccountFragmentInjector. If the parent returns null midway, the call
   * throws after the earlier presenters were already set.
   */
  @CanIgnoreReturnValue
  public final LoginFragment injectLoginFragment(LoginFragment instance) {
    BaseFragmentInjector.injectPresenter(instance, createUserPresenter());
    AccountFragmentInjector.injectLaunchPresenter(instance, createLaunchPresenter());
    AccountFragmentInjector.injectCartPresenter(instance, createCartPresenter());
    return instance;
  }

  /**
   * One UserPresenter through the base injector; SelectCouponsFragment has the same shape.
   */
  @CanIgnoreReturnValue
  public final MyCouponsFragment injectMyCouponsFragment(MyCouponsFragment instance) {
    BaseFragmentInjector.injectPresenter(instance, createUserPresenter());
    return instance;
  }

  /**
   * Same three-presenter sequence as injectLoginFragment, since both fragments go through
   * AccountFragmentInjector.
   */
  @CanIgnoreReturnValue
  public final RegisterFragment injectRegisterFragment(RegisterFragment instance) {
    BaseFragmentInjector.injectPresenter(instance, createUserPresenter());
    AccountFragmentInjector.injectLaunchPresenter(instance, createLaunchPresenter());
    AccountFragmentInjector.injectCartPresenter(instance, createCartPresenter());
    return instance;
  }

  /**
   * The search fragment's base presenter is a HistoryPresenter, matching the search activity.
   */
  @CanIgnoreReturnValue
  public final SearchHotAndHistoryFragment injectSearchHotAndHistoryFragment(
      SearchHotAndHistoryFragment instance) {
    BaseFragmentInjector.injectPresenter(instance, createHistoryPresenter());
    return instance;
  }

  @CanIgnoreReturnValue
  public final SelectCouponsFragment injectSelectCouponsFragment(SelectCouponsFragment instance) {
    BaseFragmentInjector.injectPresenter(instance, createUserPresenter());
    return instance;
  }

  /**
   * Skips the base injector; SettingsFragmentInjector receives only a LaunchPresenter.
   */
  @CanIgnoreReturnValue
  public final SettingsFragment injectSettingsFragment(SettingsFragment instance) {
    SettingsFragmentInjector.injectLaunchPresenter(instance, createLaunchPresenter());
    return instance;
  }

  /**
   * The language-store slot is filled with a LaunchPresenter.
   */
  @CanIgnoreReturnValue
  public final SwitchLanguageFragment injectSwitchLanguageFragment(SwitchLanguageFragment instance) {
    SwitchLanguageFragmentInjector.injectLanguageStore(instance, createLaunchPresenter());
    return instance;
  }

  /**
   * Like injectDiscoverFragment, a binder rather than the base injector receives a
   * HistoryPresenter.
   */
  @CanIgnoreReturnValue
  public final ViewedFragment injectViewedFragment(ViewedFragment instance) {
    ViewedFragmentBinder.bindViewedItem(instance, createHistoryPresenter());
    return instance;
  }

  /**
   * The setters reject null at once, so build() only has to catch setters that were never called.
   */
  public static final class Builder {
    public FragmentModule fragmentModule;

    public AppComponent applicationComponent;

    public Builder() {
    }

    public Builder setFragmentModule(FragmentModule fragmentModule) {
      this.fragmentModule = Preconditions.checkNotNull(fragmentModule);
      return this;
    }

    public Builder setApplicationComponent(AppComponent appComponent) {
      this.applicationComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Checks the module before the AppComponent, so with both unset the message names only
     * app.di.provider.FragmentModule.
     */
    public FragmentComponent build() {
      if (fragmentModule == null) {
        throw new IllegalStateException(FragmentModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new FragmentComponentImpl(this);
    }
  }
}
