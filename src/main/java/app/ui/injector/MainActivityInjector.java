/*
 * Static setters that each assign one presenter to its matching field on a MainActivity. Each
 * stores the argument as given, including null, and the setters touch separate fields.
 */
package app.ui.injector;

import app.presenter.CartPresenter;
import app.presenter.HistoryPresenter;
import app.presenter.LaunchPresenter;

import com.jalravel.soulmia.view.activity.MainActivity;

public final class MainActivityInjector {
  public static void injectLaunchPresenter(MainActivity target, LaunchPresenter launchPresenter) {
    target.launchPresenter = launchPresenter;
  }

  public static void injectHistoryPresenter(MainActivity target, HistoryPresenter historyPresenter) {
    target.historyPresenter = historyPresenter;
  }

  public static void injectCartPresenter(MainActivity target, CartPresenter cartPresenter) {
    target.cartPresenter = cartPresenter;
  }
}
