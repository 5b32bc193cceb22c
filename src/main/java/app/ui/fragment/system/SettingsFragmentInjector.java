/*
 * Static setter that stores a LaunchPresenter into a SettingsFragment's launchPresenter field,
 * with no check on either argument.
 */
package app.ui.fragment.system;

import app.presenter.LaunchPresenter;

import com.jalravel.soulmia.view.fragment.system.SettingsFragment;

/**
 * Sets launchPresenter on the target; null is stored as given.
 */
public final class SettingsFragmentInjector {
  public static void injectLaunchPresenter(SettingsFragment target, LaunchPresenter launchPresenter) {
    target.launchPresenter = launchPresenter;
  }
}
