/*
 * Binds the three views of a DetailsReturnAndShippingHolder and routes taps on the shipping row to
 * its onClick through ButterKnife's debouncing listener. The row is kept in clickView so unbind
 * can detach the listener; unbind clears the holder fields and may run only once.
 */
package com.jalravel.soulmia.moudel.product;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalravel.soulmia.R;

public class DetailsReturnAndShippingHolder_ViewBinding implements Unbinder {
  public DetailsReturnAndShippingHolder target;

  public View clickView;

  @UiThread
  public DetailsReturnAndShippingHolder_ViewBinding(final DetailsReturnAndShippingHolder target,
      View source) {
    this.target = target;

    target.shippingDesTv = Utils.findRequiredViewAsType(source, R.id.shippingDesTv, "field 'shippingDesTv'", TextView.class);
    target.shippingHintTv = Utils.findRequiredViewAsType(source, R.id.shippingHintTv, "field 'shippingHintTv'", TextView.class);
    target.return_con = Utils.findRequiredViewAsType(source, R.id.return_con, "field 'return_con'", ConstraintLayout.class);
    // The shipping row is needed only for its click, so it is looked up here but not stored in the
    // holder.
    clickView = Utils.findRequiredView(source, R.id.shippingCon, "method 'onClick'");
    clickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailsReturnAndShippingHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shippingDesTv = null;
    target.shippingHintTv = null;
    target.return_con = null;

    // Detaching the listener drops the view's reference to the holder, which the anonymous
    // listener captures.
    clickView.setOnClickListener(null);
    clickView = null;
  }
}
