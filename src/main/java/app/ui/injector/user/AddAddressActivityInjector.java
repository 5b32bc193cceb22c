package app.ui.injector.user;

import app.presenter.LaunchPresenter;

import com.jalravel.soulmia.view.activity.user.AddAddressActivity;

public final class AddAddressActivityInjector {
  /**
   * Sets presenter3 on the target; null is stored as given.
   */
  public static void injectPresenter(AddAddressActivity target, LaunchPresenter launchPresenter) {
    target.presenter3 = launchPresenter;
  }
}
