/*
 * Assigns the given launch presenter to the launchPresenter field of a DummyActivity.
 */
package app.ui.injector.system;

import app.presenter.LaunchPresenter;

import com.jalravel.soulmia.view.activity.system.DummyActivity;

public final class DummyActivityInjector {
  public static void injectLaunchPresenter(DummyActivity target, LaunchPresenter launchPresenter) {
    target.launchPresenter = launchPresenter;
  }
}
