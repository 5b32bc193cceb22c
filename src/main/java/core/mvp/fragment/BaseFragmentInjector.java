/*
 * Static setter that writes a presenter directly into an OldBaseFragment's presenter field,
 * whatever the fragment's view type.
 */
package core.mvp.fragment;

import app.mvp.Presenter;

import com.fenvatec.library.view.fragment.base.OldBaseFragment;

/**
 * Sets the base presenter of a fragment; null is stored as given.
 */
public final class BaseFragmentInjector {
  public static <P extends Presenter> void injectPresenter(OldBaseFragment<P, ?> target, P presenter) {
    target.presenter = presenter;
  }
}
