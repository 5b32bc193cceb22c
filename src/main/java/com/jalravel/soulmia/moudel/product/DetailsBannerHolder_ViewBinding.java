/*
 * Attaches the single banner image view of a DetailsBannerHolder and releases it again. The
 * constructor looks up iv_banner in the source view as a RatioImageView, and unbind clears it,
 * throwing if the binding was already cleared.
 */
package com.jalravel.soulmia.moudel.product;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalravel.soulmia.R;
import com.jalravel.soulmia.view.widget.RatioImageView;

public class DetailsBannerHolder_ViewBinding implements Unbinder {
  private DetailsBannerHolder target;

  @UiThread
  public DetailsBannerHolder_ViewBinding(DetailsBannerHolder target, View source) {
    this.target = target;

    target.iv_banner = Utils.findRequiredViewAsType(source, R.id.iv_banner, "field 'iv_banner'", RatioImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailsBannerHolder target = this.target;
    // A cleared target means unbind already ran, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_banner = null;
  }
}
