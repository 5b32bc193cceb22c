/*
 * Binds the four views of a DetailsImagesHolder from an inflated layout and releases them again.
 * The constructor looks up each view by id and stores it in the holder's public field, and unbind
 * clears those fields; unbind may run only once.
 */
package com.jalravel.soulmia.moudel.product;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalravel.soulmia.R;

public class DetailsImagesHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound, set to null by unbind so that a repeated unbind is detected.
   */
  public DetailsImagesHolder target;

  @UiThread
  public DetailsImagesHolder_ViewBinding(DetailsImagesHolder target, View source) {
    this.target = target;

    // Each lookup raises an error naming the quoted field when source lacks the id or the view is
    // not of the given class.
    target.vpProductPicture = Utils.findRequiredViewAsType(source, R.id.vp_product_picture, "field 'vpProductPicture'", RecyclerView.class);
    target.tvNums = Utils.findRequiredViewAsType(source, R.id.tv_nums, "field 'tvNums'", TextView.class);
    target.flOutOfStock = Utils.findRequiredViewAsType(source, R.id.fl_out_of_stock, "field 'flOutOfStock'", FrameLayout.class);
    target.tvOutOfStock = Utils.findRequiredViewAsType(source, R.id.tv_out_of_stock, "field 'tvOutOfStock'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailsImagesHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpProductPicture = null;
    target.tvNums = null;
    target.flOutOfStock = null;
    target.tvOutOfStock = null;
  }
}
