/*
 * Static setters for a ThirdLoginFragment with any type arguments: the LaunchPresenter goes into
 * injectedHelper and the CartPresenter into injectedComponent, each replacing what was there
 * before.
 */
package app.ui.fragment.user;

import app.presenter.CartPresenter;
import app.presenter.LaunchPresenter;

import com.jalravel.soulmia.view.fragment.user.ThirdLoginFragment;

/**
 * Sets the two extra presenters of the login and register fragments.
 */
public final class AccountFragmentInjector {
  public static void injectLaunchPresenter(ThirdLoginFragment<?, ?> target, LaunchPresenter launchPresenter) {
    target.injectedHelper = launchPresenter;
  }

  public static void injectCartPresenter(ThirdLoginFragment<?, ?> target, CartPresenter cartPresenter) {
    target.injectedComponent = cartPresenter;
  }
}
