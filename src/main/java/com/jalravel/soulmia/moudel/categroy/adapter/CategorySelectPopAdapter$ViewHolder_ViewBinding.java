/*
 * Fills the ViewHolder's four view fields by id lookups in a source view and clears them again on
 * unbind. The ButterKnife findRequired lookups throw IllegalStateException when an id is absent or
 * of the wrong type.
 */
package com.jalravel.soulmia.moudel.categroy.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalravel.soulmia.R;

public class CategorySelectPopAdapter$ViewHolder_ViewBinding implements Unbinder {
  public CategorySelectPopAdapter$ViewHolder holder;

  @UiThread
  public CategorySelectPopAdapter$ViewHolder_ViewBinding(CategorySelectPopAdapter$ViewHolder target,
      View source) {
    this.holder = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.ivSelected = Utils.findRequiredViewAsType(source, R.id.ivSelected, "field 'ivSelected'", ImageView.class);
    target.viewDivider = Utils.findRequiredView(source, R.id.viewDivider, "field 'viewDivider'");
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategorySelectPopAdapter$ViewHolder target = this.holder;
    // A second unbind call throws, because the first one already cleared holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so any later unbind call fails at the check
    // above.
    this.holder = null;

    target.tvTitle = null;
    target.ivSelected = null;
    target.viewDivider = null;
    target.linearLayout = null;
  }
}
