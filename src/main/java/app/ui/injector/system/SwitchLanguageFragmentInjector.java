package app.ui.injector.system;

import app.presenter.LaunchPresenter;

import com.jalravel.soulmia.view.activity.system.SwitchLanguageFragment;

public final class SwitchLanguageFragmentInjector {
  /**
   * Despite the method name, only the languageStore field is set.
   */
  public static void injectLanguageStore(SwitchLanguageFragment target, LaunchPresenter launchPresenter) {
    target.languageStore = launchPresenter;
  }
}
