/*
 * Static setters that write a DaoMaster and a CartPresenter straight into fields of a
 * MyApplication; nothing is checked, so a null argument is stored as given.
 */
package app;

import app.presenter.CartPresenter;

import com.jalravel.soulmia.MyApplication;
import com.jalravel.soulmia.bean.db.DaoMaster;

/**
 * Each call assigns one field on MyApplication and replaces any earlier value.
 */
public final class MyApplicationInjector {
  public static void injectDaoMaster(MyApplication target, DaoMaster daoMaster) {
    target.daoMaster = daoMaster;
  }

  public static void injectCartPresenter(MyApplication target, CartPresenter cartPresenter) {
    target.cartPresenter = cartPresenter;
  }
}
