/*
 * Static setter that writes a presenter directly into an OldBaseActivity's presenter field,
 * whatever the activity's view type.
 */
package core.mvp.activity;

import app.mvp.Presenter;

import com.fenvatec.library.view.activity.base.OldBaseActivity;

/**
 * Sets the base presenter of an activity; null is stored as given.
 */
public final class BaseActivityInjector {
  public static <P extends Presenter> void injectPresenter(OldBaseActivity<P, ?> target, P presenter) {
    target.presenter = presenter;
  }
}
