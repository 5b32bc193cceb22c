/*
 * Looks up the score text and the rating bar of a DetailsScoreHolder in the given source view and
 * stores them on that holder, then clears those references again on unbind.
 */
package com.jalravel.soulmia.moudel.product;

import android.view.View;
import android.widget.RatingBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalravel.soulmia.R;

public class DetailsScoreHolder_ViewBinding implements Unbinder {
  public DetailsScoreHolder target;

  @UiThread
  public DetailsScoreHolder_ViewBinding(DetailsScoreHolder target, View source) {
    this.target = target;

    // The lookup fails if the source has no view with this id; the quoted field name is only used
    // to name the field in that failure.
    target.tv_score_num = Utils.findRequiredViewAsType(source, R.id.tv_score_num, "field 'tv_score_num'", AppCompatTextView.class);
    target.rbWriteReviews = Utils.findRequiredViewAsType(source, R.id.rbWriteReviews, "field 'rbWriteReviews'", RatingBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailsScoreHolder target = this.target;
    // Unbind works once: target is nulled right after this check, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_score_num = null;
    target.rbWriteReviews = null;
  }
}
