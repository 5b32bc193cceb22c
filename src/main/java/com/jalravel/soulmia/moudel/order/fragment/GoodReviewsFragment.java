/*
 * Shows the goods still waiting for a review as a paged, pull-to-refresh list, and opens the
 * write-review screen for a tapped item. onViewCreated wires the adapter, swipe refresh and
 * load-more, then resetAndLoad fetches page 1 through UserRepository.rateOrder. The callback feeds
 * applyReviews and then handleLoadMoreState, which share the reviews list and the inherited
 * pageNumber. openWriteReview records the tapped position and starts WriteReviewActivity for a
 * result; on RESULT_OK, onActivityResult removes that row and posts a RefreshReviewedEvent.
 * Network-restored events and every non-null RefreshReviewedEvent reload from page 1.
 */
package com.jalravel.soulmia.moudel.order.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.util.NetworkUtils;
import app.events.RefreshReviewedEvent;
import app.net.api.UserRepository;
import app.http.callback.ApiSubscriber;
import app.network.ConnectionState;
import app.logger.KLog;
import app.util2.StringUtils;

import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.base.AbsBaseListFragment;
import com.jalravel.soulmia.model.bean.product.CommonGoodsBean;
import com.jalravel.soulmia.model.bean.user.ReviewsGoodsResponse;
import com.jalravel.soulmia.moudel.order.adapter.WaitGoodReviewAdapter;
import com.jalravel.soulmia.remote.config.base.NetResult;
import com.jalravel.soulmia.view.activity.user.WriteReviewActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GoodReviewsFragment extends AbsBaseListFragment {
    /**
     * Rows handed to the adapter: page 1 replaces them, later pages append, and each successful
     * review removes one.
     */
    public List<CommonGoodsBean> reviews = new ArrayList<>();

    public WaitGoodReviewAdapter adapter;
    /**
     * Used both when starting WriteReviewActivity and when matching its result.
     */
    public int requestCode = 200;
    public BaseLoadMoreModule loadMoreModule;
    /**
     * Set by openWriteReview before the review screen opens; -1 means no row is pending.
     */
    public int clickedPosition = -1;
    /**
     * Per-page count of rows removed after review results; resetAndLoad empties it.
     */
    public SparseIntArray reviewCounts = new SparseIntArray();

    public GoodReviewsFragment() {}

    /** Creates a fragment for the given review type. */
    public static GoodReviewsFragment newInstance(int type) {

        Bundle args = new Bundle();
        args.putInt("review_type",type);
        GoodReviewsFragment r = new GoodReviewsFragment();
        r.setArguments(args);
        return r;

    }

    public void clearReviews() {
        if (reviews != null) {
            reviews.clear();
        }
    }

    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

    @Override
    public void retryLoad() {
        super.retryLoad();
        // Reloads from page 1 after the base retry handling.
        resetAndLoad();
    }

    /**
     * 填充RecyclerView
     */
    public final void applyReviews(List<CommonGoodsBean> res) {
        // On page 1 the list is cleared first, and an empty or null first page shows the empty
        // state. A later page only appends, so an empty later page changes nothing. Errors are
        // printed and swallowed.
        try {
            if (pageNumber == 1) {
                clearReviews();
            }

            if ((pageNumber == 1) && (res == null || res.size() <= 0)) {
                statusView.showEmpty();
            }

            if (res != null && res.size() > 0) {
                statusView.showContent();
                reviews.addAll(res);
            }
            swipeRefreshLayout.setRefreshing(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 决定是否继续加载下一页或停止加载
     */

    public void handleLoadMoreState(int total) {
        // Example: total 30 with 20 rows loaded calls loadMoreComplete so scrolling asks for page
        // 2; once 30 rows are held, loadMoreEnd is called, with true only if that happened on page
        // 1.
        if (total <= adapter.getData().size()) {
            loadMoreModule.loadMoreEnd(pageNumber == 1);
        } else {
            loadMoreModule.loadMoreComplete();
        }
    }

    /**
     * 请求当前页的待评价商品
     *
     */
    public final void loadReviews(boolean isRefresh) {
        // When offline, returns without a request and without changing the status view or the
        // refresh indicator.
        if (!NetworkUtils.checkNetwork(true)) {
            return;
        }

        statusView.showStatus(6);

        // Sends the current pageNumber and pageSize with a DESC sort argument; the reply's list
        // and total drive the list and paging.
        UserRepository
                .getInstance()
                .rateOrder(getActivity(), pageNumber, pageSize, "DESC", new ApiSubscriber<NetResult<ReviewsGoodsResponse>>(getActivity(), false) {
                    @Override
                    public void onSuccess(NetResult<ReviewsGoodsResponse> result) {
                        // Success fills the list and updates paging; a null result ends paging and
                        // shows the empty state on page 1; any other reply shows the error state
                        // and fails load-more. The adapter is refreshed in every case.
                        if (result.isSuccess()) {
                            applyReviews(result.result.list);
                            handleLoadMoreState(result.result.total);
                        } else if (result.isResultNull()) {
                            if (pageNumber == 1) {
                                statusView.showEmpty();
                            }
                            loadMoreModule.loadMoreEnd(false);
                        } else {
                            statusView.showError();
                            loadMoreModule.loadMoreFail();
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Stops the pull-to-refresh indicator once the request ends.
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        super.onError(e);
                        if (pageNumber == 1) {
                            statusView.showError();
                        } else {
                            // A failed later page steps pageNumber back so the next load-more asks
                            // for it again: a failure at page 3 leaves 2, and the next scroll
                            // raises it back to 3.
                            pageNumber--;
                        }
                        loadMoreModule.loadMoreFail();
                    }
                });
    }

    /**
     * 弹出一个评价界面
     */

    public void openWriteReview(CommonGoodsBean reviews, int clickedPosition) {

        try {
            // Recorded first so onActivityResult knows which row to drop once the review is
            // submitted.
            this.clickedPosition = clickedPosition;

            Intent intent = new Intent(getContext(), WriteReviewActivity.class);
            intent.putExtra("productId", reviews.goods_id);
            intent.putExtra("photos", reviews.goods_img_list);
            intent.putExtra("GOOD_TITLE", reviews.goods_title);
            intent.putExtra("sku", reviews.goods_sn);
            // Color and size names are joined by the slash helper; a missing color or size adds an
            // empty string.
            intent.putExtra("attr",StringUtils.joinWithSlash(reviews.color == null ? "" : reviews.color.attr_name_lang_real,reviews.size == null ? "" : reviews.size.attr_name_lang_real));
            // The result returns to onActivityResult under the same requestCode.
            startActivityForResult(intent, requestCode);

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * 刷新列表数据
     *
     */

    public final void resetAndLoad() {
        // Empties the per-page counts and returns to page 1 before requesting.
        reviewCounts.clear();
        pageNumber = 1;
        loadReviews(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == this.requestCode) {
                try {
                    // Only an in-range clickedPosition is removed; the counter for the current
                    // page then goes from 0 to 1 on the first removal, and up by one on each later
                    // one.
                    if (reviews != null && clickedPosition != -1 && clickedPosition < reviews.size()) {

                        KLog.debug("ZXQ评价回调当前位置======="+clickedPosition);

                        reviews.remove(clickedPosition);
                        adapter.notifyDataSetChanged();
                        if (reviewCounts != null) {
                            int count = reviewCounts.size() > 0 ? reviewCounts.get(pageNumber) : 0;
                            reviewCounts.put(pageNumber, count + 1);
                        }
                        // Posts the event type that onRefreshReviewedEvent in both review list
                        // fragments handles by reloading page 1.
                        postEvent(new RefreshReviewedEvent(1));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        clearReviews();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkConnectionEvent(ConnectionState connectionEvent) {
        if (connectionEvent != null && connectionEvent.connected) {
            statusView.showLoading();
            resetAndLoad();
        }
    }

    @Subscribe(threadMode =  ThreadMode.MAIN)
    public void onRefreshReviewedEvent(final RefreshReviewedEvent event) {
        // There is no review-type check here, so any non-null event reloads from page 1.
        if (event == null) return;
        pageNumber = 1;
        resetAndLoad();
    }

    @Override
    public void onViewCreated(@androidx.annotation.NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView.setBackgroundColor(getContext().getResources().getColor(2131099755));

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        adapter = new WaitGoodReviewAdapter(reviews,this);
        recyclerView.setAdapter(adapter);
        View footerView = LayoutInflater.from(getActivity()).inflate(2131558645, null);
        adapter.addFooterView(footerView);
        swipeRefreshLayout.setOnRefreshListener(() -> resetAndLoad());

        findView(R.id.tv_status_action).setOnClickListener(v -> {
            startActivity(new Intent(Settings.ACTION_SETTINGS));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        loadMoreModule = adapter.getLoadMoreModule();
        // Raises pageNumber before each load-more request; onError lowers it on failure.
        loadMoreModule.setOnLoadMoreListener(() -> {
            pageNumber++;
            loadReviews(false);
        });


        statusView.showLoading();
        // Initial load of page 1.
        resetAndLoad();
    }

    @Override
    @LayoutRes
    public int getDefaultLayoutId() {
        return 2131558567;
    }

}
