/*
 * Connects a DetailsMarqueeHolder to its rotating text view and its container from the inflated
 * layout, and clears both references on unbind; a second unbind throws IllegalStateException.
 */
package com.jalravel.soulmia.moudel.product;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalravel.soulmia.R;
import com.jalravel.soulmia.view.widget.LooperTextView;

public class DetailsMarqueeHolder_ViewBinding implements Unbinder {
  public DetailsMarqueeHolder target;

  @UiThread
  public DetailsMarqueeHolder_ViewBinding(DetailsMarqueeHolder target, View source) {
    this.target = target;

    target.tvSale = Utils.findRequiredViewAsType(source, R.id.tvSale, "field 'tvSale'", LooperTextView.class);
    target.productMarquee = Utils.findRequiredViewAsType(source, R.id.productMarquee, "field 'productMarquee'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailsMarqueeHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail instead of touching the holder again.
    this.target = null;

    target.tvSale = null;
    target.productMarquee = null;
  }
}
