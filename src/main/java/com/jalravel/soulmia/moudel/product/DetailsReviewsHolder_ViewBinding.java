/*
 * Binds the twelve summary views of a DetailsReviewsHolder from the inflated layout and clears
 * them again on unbind. Each view is looked up by id and cast to its declared class, so a layout
 * that lacks an id or uses another widget type fails during construction rather than later in
 * bindData. unbind clears target first, then every field, and throws IllegalStateException if it
 * is called a second time.
 */
package com.jalravel.soulmia.moudel.product;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalravel.soulmia.R;

public class DetailsReviewsHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; it is null after unbind, which is how a repeated unbind is detected.
   */
  public DetailsReviewsHolder target;

  @UiThread
  public DetailsReviewsHolder_ViewBinding(DetailsReviewsHolder target, View source) {
    this.target = target;

    // The quoted text names the field in the error raised when a lookup fails.
    target.tvProductDetailReviews = Utils.findRequiredViewAsType(source, R.id.tvProductDetailReviews, "field 'tvProductDetailReviews'", TextView.class);
    target.tvRateAllAvg = Utils.findRequiredViewAsType(source, R.id.tvRateAllAvg, "field 'tvRateAllAvg'", TextView.class);
    target.rbProductDetail = Utils.findRequiredViewAsType(source, R.id.rbProductDetail, "field 'rbProductDetail'", RatingBar.class);
    // rlAverageId is bound like the others, so the layout must contain a RelativeLayout with this
    // id.
    target.rlAverageId = Utils.findRequiredViewAsType(source, R.id.rlAverageId, "field 'rlAverageId'", RelativeLayout.class);
    target.pbSmallId = Utils.findRequiredViewAsType(source, R.id.pbSmallId, "field 'pbSmallId'", ProgressBar.class);
    target.tvSmallId = Utils.findRequiredViewAsType(source, R.id.tvSmallId, "field 'tvSmallId'", TextView.class);
    target.pbTrueSizeId = Utils.findRequiredViewAsType(source, R.id.pbTrueSizeId, "field 'pbTrueSizeId'", ProgressBar.class);
    target.tvTrueSizeId = Utils.findRequiredViewAsType(source, R.id.tvTrueSizeId, "field 'tvTrueSizeId'", TextView.class);
    target.pbLargeId = Utils.findRequiredViewAsType(source, R.id.pbLargeId, "field 'pbLargeId'", ProgressBar.class);
    target.tvLargeId = Utils.findRequiredViewAsType(source, R.id.tvLargeId, "field 'tvLargeId'", TextView.class);
    target.tvViewAll = Utils.findRequiredViewAsType(source, R.id.tvViewAll, "field 'tvViewAll'", TextView.class);
    target.rcReviews = Utils.findRequiredViewAsType(source, R.id.rcReviews, "field 'rcReviews'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailsReviewsHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvProductDetailReviews = null;
    target.tvRateAllAvg = null;
    target.rbProductDetail = null;
    target.rlAverageId = null;
    target.pbSmallId = null;
    target.tvSmallId = null;
    target.pbTrueSizeId = null;
    target.tvTrueSizeId = null;
    target.pbLargeId = null;
    target.tvLargeId = null;
    target.tvViewAll = null;
    target.rcReviews = null;
  }
}
