/*
 * Connects a DetailsAttributeHolder to the views of its inflated layout. The constructor looks up
 * each of ten ids in the source view and stores the view, cast to its expected widget type, in the
 * matching holder field. unbind later sets those same fields back to null. The two calls pair up
 * in that order, and unbind succeeds only once for each binding.
 */
package com.jalravel.soulmia.moudel.product;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalravel.soulmia.R;

public class DetailsAttributeHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. unbind sets this to null, and that is how a second unbind call is
   * detected.
   */
  private DetailsAttributeHolder target;

  @UiThread
  public DetailsAttributeHolder_ViewBinding(DetailsAttributeHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when source has no view with the id or the view is not of the
    // given class, so every listed view must exist in the holder's layout. The quoted field name
    // only labels that failure.
    target.tv_color = Utils.findRequiredViewAsType(source, R.id.tv_color, "field 'tv_color'", TextView.class);
    target.rv_color = Utils.findRequiredViewAsType(source, R.id.rv_color, "field 'rv_color'", RecyclerView.class);
    target.rv_size = Utils.findRequiredViewAsType(source, R.id.rv_size, "field 'rv_size'", RecyclerView.class);
    target.tv_size = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tv_size'", TextView.class);
    target.ll_color_title = Utils.findRequiredViewAsType(source, R.id.ll_color_title, "field 'll_color_title'", LinearLayout.class);
    target.rl_color = Utils.findRequiredViewAsType(source, R.id.rl_color, "field 'rl_color'", RelativeLayout.class);
    target.rl_size_title = Utils.findRequiredViewAsType(source, R.id.rl_size_title, "field 'rl_size_title'", RelativeLayout.class);
    target.ll_size_title = Utils.findRequiredViewAsType(source, R.id.ll_size_title, "field 'll_size_title'", LinearLayout.class);
    target.tv_size_notify = Utils.findRequiredViewAsType(source, R.id.tv_size_notify, "field 'tv_size_notify'", TextView.class);
    target.rl_size = Utils.findRequiredViewAsType(source, R.id.rl_size, "field 'rl_size'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailsAttributeHolder target = this.target;
    // Because the first call clears target, any later call stops here instead of nulling the
    // fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_color = null;
    target.rv_color = null;
    target.rv_size = null;
    target.tv_size = null;
    target.ll_color_title = null;
    target.rl_color = null;
    target.rl_size_title = null;
    target.ll_size_title = null;
    target.tv_size_notify = null;
    target.rl_size = null;
  }
}
