/*
 * Declares the fragment injection entry points: a caller passes a fragment, and the implementation
 * sets that fragment's presenters.
 */
package app.di;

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

/**
 * All methods are overloads of inject, so the one called is chosen by the argument's declared type
 * at compile time, not by its runtime class.
 */
public interface FragmentComponent {
  void inject(SearchHotAndHistoryFragment instance);

  void inject(SwitchLanguageFragment instance);

  void inject(RegisterFragment instance);

  void inject(SelectCouponsFragment instance);

  void inject(LoginFragment instance);

  void inject(SettingsFragment instance);

  void inject(MyCouponsFragment instance);

  void inject(ViewedFragment instance);

  void inject(DiscoverFragment instance);

  void inject(BrowserFragment instance);
}
