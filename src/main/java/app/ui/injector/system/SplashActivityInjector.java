/*
 * Assigns the given history presenter to the SplashActivity field named presenter2.
 */
package app.ui.injector.system;

import app.presenter.HistoryPresenter;

import com.jalravel.soulmia.view.activity.system.SplashActivity;

public final class SplashActivityInjector {
  public static void injectPresenter(SplashActivity target, HistoryPresenter historyPresenter) {
    target.presenter2 = historyPresenter;
  }
}
