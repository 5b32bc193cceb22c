/*
 * Shows the review summary for a product: total count, average rating, size-fit percentages and a
 * preview of at most three reviews. initViews attaches an adapter backed by the holder's own
 * reviewList, and bindData refills that same list from the bound ReviewsData before handing it
 * back to the adapter. Tapping "view all" or any preview item asks the host ProductDetailsFragment
 * to open the full reviews. captureSharedElement supplies the view for a returning shared-element
 * transition, found through positions the host activity saved.
 */
package com.jalravel.soulmia.moudel.product;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.base.FragmentViewHolder;
import app.util2.CommonUtils;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.base.AbsBaseActivity;
import com.jalravel.soulmia.base.AbsBaseFragment;
import com.jalravel.soulmia.model.bean.product.GoodsReviewsResponse;
import com.jalravel.soulmia.moudel.order.adapter.GoodsDetailReviewAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DetailsReviewsHolder extends FragmentViewHolder<DetailsReviewsHolder.ReviewsData> {
    @BindView(R.id.tvProductDetailReviews)
    public TextView tvProductDetailReviews;
    @BindView(R.id.tvRateAllAvg)
    public TextView tvRateAllAvg;
    @BindView(R.id.rbProductDetail)
    public RatingBar rbProductDetail;
    @BindView(R.id.rlAverageId)
    public RelativeLayout rlAverageId;
    @BindView(R.id.pbSmallId)
    public ProgressBar pbSmallId;
    @BindView(R.id.tvSmallId)
    public TextView tvSmallId;
    @BindView(R.id.pbTrueSizeId)
    public ProgressBar pbTrueSizeId;
    @BindView(R.id.tvTrueSizeId)
    public TextView tvTrueSizeId;
    @BindView(R.id.pbLargeId)
    public ProgressBar pbLargeId;
    @BindView(R.id.tvLargeId)
    public TextView tvLargeId;
    @BindView(R.id.tvViewAll)
    public TextView tvViewAll;
    @BindView(R.id.rcReviews)
    public RecyclerView rcReviews;

    /**
     * Adapter and the list it displays; bindData clears and refills this same list instance.
     */
    public GoodsDetailReviewAdapter adapter;
    public List<GoodsReviewsResponse.ReviewListBean> reviewList = new ArrayList<>();

    public DetailsReviewsHolder(AbsBaseFragment fragment) {
        super(fragment);
    }

    @Override
    public int getLayoutId() {
        return R.layout.details_reviews_item;
    }

    @Override
    public void initViews() {
        LinearLayoutManager manager = new LinearLayoutManager(fragment.getActivity());
        rcReviews.setLayoutManager(manager);
        adapter = new GoodsDetailReviewAdapter(reviewList, fragment);
        rcReviews.setAdapter(adapter);

    }

    @Override
    public void bindData() {

        // Header is the reviews label followed by the total in parentheses, e.g. a total of 12
        // gives the label plus "(12)".
        tvProductDetailReviews.setText(fragment.getResources().getString(R.string.details_reviews) + "(" + data.response.total + ")");
        tvRateAllAvg.setText(data.response.rate_all_avg + "");
        rbProductDetail.setRating(CommonUtils.roundToHalf(data.response.rate_all_avg));

        // Each size percentage goes both to a bar and to its label, e.g. 35 sets the small bar's
        // progress to 35 and shows "35%".
        pbSmallId.setProgress(data.response.size_small);
        pbTrueSizeId.setProgress(data.response.size_true);
        pbLargeId.setProgress(data.response.size_large);

        tvSmallId.setText(data.response.size_small + "%");
        tvTrueSizeId.setText(data.response.size_true + "%");
        tvLargeId.setText(data.response.size_large + "%");
        // The host fragment must be a ProductDetailsFragment, because both listeners cast to it.
        tvViewAll.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                ((ProductDetailsFragment)fragment).openReviews();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ((ProductDetailsFragment)fragment).openReviews();
            }
        });

        // With three or fewer reviews the preview already shows all of them, so the "view all"
        // link is hidden.
        if (data.response != null && data.response.review_list != null && data.response.review_list.size() <= 3) {
            tvViewAll.setVisibility(View.GONE);
        }
        reviewList.clear();

        // For five reviews, indices 0 to 2 are copied and the rest are skipped.
        for (int i = 0; i < data.response.review_list.size(); i++) {
            if (i <= 2) {//只显示三条评论
                reviewList.add(data.response.review_list.get(i));
            }
        }
        adapter.setList(reviewList);
    }

    public void captureSharedElement(List<String> names, Map<String, View> sharedElements) {


        // Positions saved by the host activity for the re-entering transition; without them the
        // shared-element map is left as supplied.
        final Bundle reenterExtras = ((AbsBaseActivity) fragment.getActivity()).reenterExtras;
        if (reenterExtras == null) {
            return;
        }
        // The row at "RC_ITME_POSITION" and, inside its nested rc_content list, the child at
        // "index" must both be laid out, since findViewByPosition returns null for views that are
        // not.
        View itemView = rcReviews.getLayoutManager().findViewByPosition(reenterExtras.getInt("RC_ITME_POSITION"));
        RecyclerView recyclerView = itemView.findViewById(R.id.rc_content);
        View childViewByPosition = recyclerView.getLayoutManager().findViewByPosition(reenterExtras.getInt("index"));
        // The map is replaced by a single entry, keyed "original", that points at the child view.
        sharedElements.clear();
        sharedElements.put("original", childViewByPosition);
    }


    /**
     * Wrapper passed as this holder's data; bindData reads everything from response.
     */
    public final static class ReviewsData {
        public GoodsReviewsResponse response;
    }
}
