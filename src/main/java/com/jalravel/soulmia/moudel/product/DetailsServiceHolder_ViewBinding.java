/*
 * Finds the description text and the size reference list of a DetailsServiceHolder in the source
 * view, and nulls both fields again on unbind.
 */
package com.jalravel.soulmia.moudel.product;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalravel.soulmia.R;

public class DetailsServiceHolder_ViewBinding implements Unbinder {
  public DetailsServiceHolder target;

  @UiThread
  public DetailsServiceHolder_ViewBinding(DetailsServiceHolder target, View source) {
    this.target = target;

    // Each lookup fails if the source view lacks that id, so the bound layout must contain both
    // tv_des and attr_refer_rv.
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
    target.attr_refer_rv = Utils.findRequiredViewAsType(source, R.id.attr_refer_rv, "field 'attr_refer_rv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailsServiceHolder target = this.target;
    // Unbind works once; target is cleared just after this check, so a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDes = null;
    target.attr_refer_rv = null;
  }
}
