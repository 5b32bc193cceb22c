/*
 * Shows a product's review count and average star rating, and opens the full reviews when the
 * count is tapped. initViews wires the click once, and bindData fills both views from the bound
 * GoodsReviewsResponse.
 */
package com.jalravel.soulmia.moudel.product;

import android.view.View;
import android.widget.RatingBar;

import androidx.appcompat.widget.AppCompatTextView;

import app.ui.base.FragmentViewHolder;
import app.util2.CommonUtils;

import butterknife.BindView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.base.AbsBaseFragment;
import com.jalravel.soulmia.model.bean.product.GoodsReviewsResponse;

public class DetailsScoreHolder extends FragmentViewHolder<GoodsReviewsResponse> {
    @BindView(R.id.tv_score_num)
    public AppCompatTextView tv_score_num;
    @BindView(R.id.rbWriteReviews)
    public RatingBar rbWriteReviews;
    public DetailsScoreHolder(AbsBaseFragment fragment) {
        super(fragment);
    }

    @Override
    public int getLayoutId() {
        return R.layout.details_score_item;
    }

    @Override
    public void initViews() {
        // The host fragment must be a ProductDetailsFragment, because the click casts to it.
        tv_score_num.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                ((ProductDetailsFragment)fragment).openReviews();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void bindData() {
        // Count comes first, then a space and the reviews label, e.g. a total of 8 gives "8 "
        // followed by that label; the average passes through CommonUtils.roundToHalf before it
        // reaches the rating bar.
        tv_score_num.setText(data.total + " "+ fragment.getContext().getResources().getString(R.string.details_reviews));
        rbWriteReviews.setRating(CommonUtils.roundToHalf(data.rate_all_avg));
    }
}
