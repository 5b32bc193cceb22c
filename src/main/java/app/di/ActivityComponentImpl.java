/*
 * Injects presenters into activity screens, drawing shared data objects from a parent
 * AppComponent. A Builder takes an ActivityModule and an AppComponent and checks that both were
 * set. It then hands itself to the constructor, which wires the fields in initialize. Each public
 * inject method forwards to a typed helper that builds brand-new presenters through the create
 * methods and passes them to static injector classes. Every presenter is made from the same three
 * parent getters (UserSession, EmptyResult, DatabaseProxy), so presenters differ in class but
 * share whatever instances the parent returns.
 */
package app.di;

import android.app.Activity;

import app.data.store.DatabaseProxy;
import app.data.store.UserSession;
import app.data.http.EmptyResult;
import app.di.provider.ActivityFactory;
import app.di.provider.ActivityModule;
import app.presenter.CartPresenter;
import app.presenter.HistoryPresenter;
import app.presenter.LaunchPresenter;
import app.presenter.UserPresenter;
import app.ui.injector.MainActivityInjector;
import app.ui.injector.system.DummyActivityInjector;
import app.ui.injector.system.SplashActivityInjector;
import app.ui.injector.user.AddAddressActivityInjector;

import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.jalravel.soulmia.moudel.product.ProductSearchActivity;
import com.jalravel.soulmia.view.activity.MainActivity;
import com.jalravel.soulmia.view.activity.system.DummyActivity;
import com.jalravel.soulmia.view.activity.system.FeedbackActivity;
import com.jalravel.soulmia.view.activity.system.NotificationActivity;
import com.jalravel.soulmia.view.activity.system.SelectExchangesActivity;
import com.jalravel.soulmia.view.activity.system.SplashActivity;
import com.jalravel.soulmia.view.activity.user.AddAddressActivity;
import com.jalravel.soulmia.view.activity.user.AddressActivity;
import com.jalravel.soulmia.view.activity.user.ChangeNickNameActivity;
import com.jalravel.soulmia.view.activity.user.ChangePasswordActivity;
import com.jalravel.soulmia.view.activity.user.ChoosePhotoActivity;
import com.jalravel.soulmia.view.activity.user.EditProfileActivity;
import com.jalravel.soulmia.view.activity.user.SelectCountryActivity;
import com.jalravel.soulmia.view.activity.user.WriteReviewActivity;
import com.jalravel.soulmia.webview.payment.CommonPayResultActivity;

import core.mvp.activity.BaseActivityInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivityComponentImpl implements ActivityComponent {
  /**
   * Parent component that supplies the data objects for every presenter; it is set once in
   * initialize and read on every create call, so it must be non-null before any injection.
   */
  public AppComponent applicationComponent;

  /**
   * Wrapped in DoubleCheck, so the Activity from the module's factory is built on the first get()
   * and the same object is returned after that for this component.
   */
  public Provider<Activity> activityProvider;

  /**
   * Called from Builder.build(), which has already confirmed that both builder fields are set.
   */
  public ActivityComponentImpl(Builder builder) {
    this.initialize(builder);
  }

  /**
   * Call setModule and setApplicationComponent on the returned builder, then build().
   */
  public static Builder newBuilder() {
    return new Builder();
  }

  /**
   * Builds a new LaunchPresenter on every call; nothing is cached here. The parent getters are
   * checked in the order UserSession, EmptyResult, DatabaseProxy, and the first one that returns
   * null raises a NullPointerException with the fixed message before the constructor runs.
   */
  public final LaunchPresenter createLaunchPresenter() {
    return new LaunchPresenter(
        Preconditions.<UserSession>checkNotNull(applicationComponent.getUserSession(), "Cannot return null from a non-@Nullable component method"),
        Preconditions.<EmptyResult>checkNotNull(applicationComponent.getEmptyResult(), "Cannot return null from a non-@Nullable component method"),
        Preconditions.<DatabaseProxy>checkNotNull(applicationComponent.getDatabaseProxy(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Same pattern as createLaunchPresenter: a fresh UserPresenter per call from the three
   * null-checked parent getters.
   */
  public final UserPresenter createUserPresenter() {
    return new UserPresenter(
        Preconditions.<UserSession>checkNotNull(applicationComponent.getUserSession(), "Cannot return null from a non-@Nullable component method"),
        Preconditions.<EmptyResult>checkNotNull(applicationComponent.getEmptyResult(), "Cannot return null from a non-@Nullable component method"),
        Preconditions.<DatabaseProxy>checkNotNull(applicationComponent.getDatabaseProxy(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Fresh CartPresenter per call, so injectMainActivity gets an instance separate from any other
   * screen's.
   */
  public final CartPresenter createCartPresenter() {
    return new CartPresenter(
        Preconditions.<UserSession>checkNotNull(applicationComponent.getUserSession(), "Cannot return null from a non-@Nullable component method"),
        Preconditions.<EmptyResult>checkNotNull(applicationComponent.getEmptyResult(), "Cannot return null from a non-@Nullable component method"),
        Preconditions.<DatabaseProxy>checkNotNull(applicationComponent.getDatabaseProxy(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Fresh HistoryPresenter per call, built from the same three parent getters and null checks as
   * the other create methods.
   */
  public final HistoryPresenter createHistoryPresenter() {
    return new HistoryPresenter(
        Preconditions.<UserSession>checkNotNull(applicationComponent.getUserSession(), "Cannot return null from a non-@Nullable component method"),
        Preconditions.<EmptyResult>checkNotNull(applicationComponent.getEmptyResult(), "Cannot return null from a non-@Nullable component method"),
        Preconditions.<DatabaseProxy>checkNotNull(applicationComponent.getDatabaseProxy(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * The create methods read applicationComponent, so it must be assigned before any inject call;
   * the constructor guarantees this by calling initialize first.
   */
  public final void initialize(final Builder builder) {
    this.activityProvider = DoubleCheck.provider(ActivityFactory.create(builder.module));
    this.applicationComponent = builder.applicationComponent;
  }

  /**
   * Each interface method below only forwards to the matching inject...Activity helper, which does
   * the work and also returns the instance.
   */
  @Override
  public void injectMain(MainActivity activity) {
    injectMainActivity(activity);
  }

  @Override
  public void injectSelectExchanges(SelectExchangesActivity activity) {
    injectSelectExchangesActivity(activity);
  }

  @Override
  public void injectChangePassword(ChangePasswordActivity activity) {
    injectChangePasswordActivity(activity);
  }

  @Override
  public void injectPaymentResult(CommonPayResultActivity activity) {
    injectCommonPayResultActivity(activity);
  }

  @Override
  public void injectSplash(SplashActivity activity) {
    injectSplashActivity(activity);
  }

  @Override
  public void injectEditProfile(EditProfileActivity activity) {
    injectEditProfileActivity(activity);
  }

  @Override
  public void injectProductSearch(ProductSearchActivity activity) {
    injectProductSearchActivity(activity);
  }

  @Override
  public void injectChoosePhoto(ChoosePhotoActivity activity) {
    injectChoosePhotoActivity(activity);
  }

  @Override
  public void injectNotification(NotificationActivity activity) {
    injectNotificationActivity(activity);
  }

  @Override
  public void injectWriteReview(WriteReviewActivity activity) {
    injectWriteReviewActivity(activity);
  }

  @Override
  public void injectChangeNickName(ChangeNickNameActivity activity) {
    injectChangeNickNameActivity(activity);
  }

  @Override
  public void injectAddress(AddressActivity activity) {
    injectAddressActivity(activity);
  }

  @Override
  public void injectDummy(DummyActivity activity) {
    injectDummyActivity(activity);
  }

  @Override
  public void injectSelectCountry(SelectCountryActivity activity) {
    injectSelectCountryActivity(activity);
  }

  @Override
  public void injectFeedback(FeedbackActivity activity) {
    injectFeedbackActivity(activity);
  }

  @Override
  public void injectAddAddress(AddAddressActivity activity) {
    injectAddAddressActivity(activity);
  }

  /**
   * Two presenters of different classes, both created on this call: the base injector receives a
   * UserPresenter and AddAddressActivityInjector a separate LaunchPresenter.
   */
  @CanIgnoreReturnValue
  public final AddAddressActivity injectAddAddressActivity(AddAddressActivity instance) {
    BaseActivityInjector.injectPresenter(instance, createUserPresenter());
    AddAddressActivityInjector.injectPresenter(instance, createLaunchPresenter());
    // Returning the instance allows chaining; @CanIgnoreReturnValue lets callers such as
    // injectAddAddress drop it.
    return instance;
  }

  /**
   * A single UserPresenter goes to the base injector. ChangeNickName, ChangePassword, EditProfile,
   * Feedback, WriteReview and ChoosePhoto follow the same shape.
   */
  @CanIgnoreReturnValue
  public final AddressActivity injectAddressActivity(AddressActivity instance) {
    BaseActivityInjector.injectPresenter(instance, createUserPresenter());
    return instance;
  }

  @CanIgnoreReturnValue
  public final ChangeNickNameActivity injectChangeNickNameActivity(ChangeNickNameActivity instance) {
    BaseActivityInjector.injectPresenter(instance, createUserPresenter());
    return instance;
  }

  @CanIgnoreReturnValue
  public final ChangePasswordActivity injectChangePasswordActivity(ChangePasswordActivity instance) {
    BaseActivityInjector.injectPresenter(instance, createUserPresenter());
    return instance;
  }

  /**
   * The payment result screen gets a LaunchPresenter, not a UserPresenter, through the base
   * injector.
   */
  @CanIgnoreReturnValue
  public final CommonPayResultActivity injectCommonPayResultActivity(CommonPayResultActivity instance) {
    BaseActivityInjector.injectPresenter(instance, createLaunchPresenter());
    return instance;
  }

  /**
   * The only activity here that skips BaseActivityInjector; DummyActivityInjector alone receives a
   * LaunchPresenter.
   */
  @CanIgnoreReturnValue
  public final DummyActivity injectDummyActivity(DummyActivity instance) {
    DummyActivityInjector.injectLaunchPresenter(instance, createLaunchPresenter());
    return instance;
  }

  @CanIgnoreReturnValue
  public final EditProfileActivity injectEditProfileActivity(EditProfileActivity instance) {
    BaseActivityInjector.injectPresenter(instance, createUserPresenter());
    return instance;
  }

  @CanIgnoreReturnValue
  public final FeedbackActivity injectFeedbackActivity(FeedbackActivity instance) {
    BaseActivityInjector.injectPresenter(instance, createUserPresenter());
    return instance;
  }

  /**
   * Four separate presenters, one of each class, are created in sequence. If the parent returns
   * null at any step, the call throws after the earlier presenters were already set on the
   * activity, which leaves it partly injected.
   */
  @CanIgnoreReturnValue
  public final MainActivity injectMainActivity(MainActivity instance) {
    BaseActivityInjector.injectPresenter(instance, createUserPresenter());
    MainActivityInjector.injectCartPresenter(instance, createCartPresenter());
    MainActivityInjector.injectHistoryPresenter(instance, createHistoryPresenter());
    MainActivityInjector.injectLaunchPresenter(instance, createLaunchPresenter());
    return instance;
  }

  /**
   * The Notification, SelectCountry and SelectExchanges screens each get one LaunchPresenter
   * through the base injector.
   */
  @CanIgnoreReturnValue
  public final NotificationActivity injectNotificationActivity(NotificationActivity instance) {
    BaseActivityInjector.injectPresenter(instance, createLaunchPresenter());
    return instance;
  }

  /**
   * The search screen's base presenter is a HistoryPresenter.
   */
  @CanIgnoreReturnValue
  public final ProductSearchActivity injectProductSearchActivity(ProductSearchActivity instance) {
    BaseActivityInjector.injectPresenter(instance, createHistoryPresenter());
    return instance;
  }

  @CanIgnoreReturnValue
  public final SelectCountryActivity injectSelectCountryActivity(SelectCountryActivity instance) {
    BaseActivityInjector.injectPresenter(instance, createLaunchPresenter());
    return instance;
  }

  @CanIgnoreReturnValue
  public final SelectExchangesActivity injectSelectExchangesActivity(SelectExchangesActivity instance) {
    BaseActivityInjector.injectPresenter(instance, createLaunchPresenter());
    return instance;
  }

  /**
   * The base injector gets a LaunchPresenter and SplashActivityInjector a HistoryPresenter, so the
   * splash screen holds both.
   */
  @CanIgnoreReturnValue
  public final SplashActivity injectSplashActivity(SplashActivity instance) {
    BaseActivityInjector.injectPresenter(instance, createLaunchPresenter());
    SplashActivityInjector.injectPresenter(instance, createHistoryPresenter());
    return instance;
  }

  @CanIgnoreReturnValue
  public final WriteReviewActivity injectWriteReviewActivity(WriteReviewActivity instance) {
    BaseActivityInjector.injectPresenter(instance, createUserPresenter());
    return instance;
  }

  @CanIgnoreReturnValue
  public final ChoosePhotoActivity injectChoosePhotoActivity(ChoosePhotoActivity instance) {
    BaseActivityInjector.injectPresenter(instance, createUserPresenter());
    return instance;
  }

  /**
   * Collects the two required inputs. The setters throw NullPointerException at once on null, so a
   * missing input can only come from a setter that was never called, and build() reports that
   * case.
   */
  public static final class Builder {
    public ActivityModule module;

    public AppComponent applicationComponent;

    public Builder() {
    }

    public Builder setModule(ActivityModule activityModule) {
      this.module = Preconditions.checkNotNull(activityModule);
      return this;
    }

    public Builder setApplicationComponent(AppComponent appComponent) {
      this.applicationComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Fails fast with IllegalStateException naming the missing type; for example, an unset module
     * gives "app.di.provider.ActivityModule must be set". The module is checked before the
     * AppComponent, so if both are missing only the module is reported.
     */
    public ActivityComponent build() {
      if (module == null) {
        throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new ActivityComponentImpl(this);
    }
  }
}
