/*
 * Sets the six views that DetailsShoesAttributeHolder marks with BindView (the color text, color
 * list, size text and the three color and size containers) by finding each one by id in the source
 * view. Unbind releases them again. The tab layout and the pager, which the holder finds itself,
 * are not touched here.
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

public class DetailsShoesAttributeHolder_ViewBinding implements Unbinder {
  public DetailsShoesAttributeHolder target;

  @UiThread
  public DetailsShoesAttributeHolder_ViewBinding(DetailsShoesAttributeHolder target,
      View source) {
    this.target = target;

    // Each lookup fails if its id is missing from the source view, so the bound layout has to
    // contain all six ids.
    target.tv_color = Utils.findRequiredViewAsType(source, R.id.tv_color, "field 'tv_color'", TextView.class);
    target.rv_color = Utils.findRequiredViewAsType(source, R.id.rv_color, "field 'rv_color'", RecyclerView.class);
    target.tv_size = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tv_size'", TextView.class);
    target.ll_color_title = Utils.findRequiredViewAsType(source, R.id.ll_color_title, "field 'll_color_title'", LinearLayout.class);
    target.rl_color = Utils.findRequiredViewAsType(source, R.id.rl_color, "field 'rl_color'", RelativeLayout.class);
    target.rl_size_title = Utils.findRequiredViewAsType(source, R.id.rl_size_title, "field 'rl_size_title'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailsShoesAttributeHolder target = this.target;
    // Unbind works once; target is nulled right after this check, so a second call throws instead
    // of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these fields are nulled, any later use of them through the holder meets null
    // references.
    target.tv_color = null;
    target.rv_color = null;
    target.tv_size = null;
    target.ll_color_title = null;
    target.rl_color = null;
    target.rl_size_title = null;
  }
}
