/*
 * Attaches the seven title, price, countdown and content views of a DetailsBaseHolder and releases
 * them again. The constructor looks up each id in the source view, casts it to its expected type
 * (including the CurrencyTextView and FlashDetailTimerView widgets), and assigns it to the holder.
 * unbind nulls the same fields and works only once for each binding.
 */
package com.jalravel.soulmia.moudel.product;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalravel.soulmia.R;
import com.jalravel.soulmia.view.widget.CurrencyTextView;
import com.jalravel.soulmia.view.widget.FlashDetailTimerView;

public class DetailsBaseHolder_ViewBinding implements Unbinder {
  private DetailsBaseHolder target;

  @UiThread
  public DetailsBaseHolder_ViewBinding(DetailsBaseHolder target, View source) {
    this.target = target;

    // Every lookup is required: a missing id, or a view of another class, makes construction fail,
    // naming the quoted field.
    target.tvProductDetailPrice = Utils.findRequiredViewAsType(source, R.id.tv_product_detail_price, "field 'tvProductDetailPrice'", CurrencyTextView.class);
    target.tvProductDetailMarketPrice = Utils.findRequiredViewAsType(source, R.id.tv_product_detail_market_price, "field 'tvProductDetailMarketPrice'", CurrencyTextView.class);
    target.flashDetailTimerView = Utils.findRequiredViewAsType(source, R.id.flashDetailTimerView, "field 'flashDetailTimerView'", FlashDetailTimerView.class);
    target.tvProductDetailCutoff = Utils.findRequiredViewAsType(source, R.id.tv_product_detail_cutoff, "field 'tvProductDetailCutoff'", TextView.class);
    target.tvProductDetailTitle = Utils.findRequiredViewAsType(source, R.id.tv_product_detail_title, "field 'tvProductDetailTitle'", TextView.class);
    target.tvProductDetailAppPrice = Utils.findRequiredViewAsType(source, R.id.tv_product_detail_app_price, "field 'tvProductDetailAppPrice'", TextView.class);
    target.rlGoodsContent = Utils.findRequiredViewAsType(source, R.id.rl_goods_content, "field 'rlGoodsContent'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailsBaseHolder target = this.target;
    // The first unbind clears target, so a second call throws here instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvProductDetailPrice = null;
    target.tvProductDetailMarketPrice = null;
    target.flashDetailTimerView = null;
    target.tvProductDetailCutoff = null;
    target.tvProductDetailTitle = null;
    target.tvProductDetailAppPrice = null;
    target.rlGoodsContent = null;
  }
}
