/*
 * Shows the current user's already-reviewed items as a paged, pull-to-refresh list and keeps it in
 * step with the write-review flow. onViewCreated wires the adapter, swipe refresh and load-more
 * listener, then resetAndLoad starts at page 1. loadReviews asks UserRepository for the current
 * pageNumber, and its callback feeds applyReviews and then handleLoadMoreState; these share the
 * reviews list and the inherited pageNumber. Load-more raises pageNumber before each request, and
 * onError lowers it again on failure. Network-restored events and RefreshReviewedEvent restart
 * from page 1, and an exit shared-element callback maps a tapped image back to its thumbnail when
 * the user returns.
 */
package com.jalravel.soulmia.moudel.order.fragment;

import android.app.Activity;
import android.app.SharedElementCallback;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.NetworkUtils;
import app.events.RefreshReviewedEvent;
import app.net.api.UserRepository;
import app.http.callback.ApiSubscriber;
import app.network.ConnectionState;
import app.logger.KLog;

import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.base.AbsBaseActivity;
import com.jalravel.soulmia.base.AbsBaseListFragment;
import com.jalravel.soulmia.model.bean.user.ReviewsMineResponse;
import com.jalravel.soulmia.moudel.order.adapter.GoodReviewedAdapter;
import com.jalravel.soulmia.remote.config.base.NetResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/** Fragment displaying the list of reviewed items for the current user. */
public class GoodReviewedFragment extends AbsBaseListFragment {

    /**
     * Backing list handed to the adapter in onViewCreated; applyReviews clears it on page 1 and
     * appends later pages, and onActivityResult removes single rows from it.
     */
    public List<ReviewsMineResponse.ReviewListBean> reviews = new ArrayList<>();

    public GoodReviewedAdapter adapter;
    /**
     * Request code checked in onActivityResult; only results that carry this code and RESULT_OK
     * change the list.
     */
    public int requestCode = 200;
    /**
     * Taken from the adapter in onViewCreated, so the network callbacks that use it expect the
     * view to exist already.
     */
    public BaseLoadMoreModule loadMoreModule;

    /**
     * Read from the review_type argument, which the tab host sets to its tab index; a value of 0
     * makes onRefreshReviewedEvent ignore refresh events.
     */
    public int reviewType = 0;

    /**
     * Row that onActivityResult acts on; -1 means none, and a value at or past the list size is
     * ignored there.
     */
    public int clickedPosition = -1;

    /**
     * Counts, per page number, how many rows were removed after review results; resetAndLoad
     * empties it.
     */
    public SparseIntArray reviewCounts = new SparseIntArray();


    /** Clear the reviews cache list. */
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
        // After the base retry handling, reloads from page 1 rather than repeating the page that
        // failed.
        resetAndLoad();
    }

    public static GoodReviewedFragment newInstance(int type) {

        Bundle args = new Bundle();
        // The key must match the one read back in onViewCreated.
        args.putInt("review_type",type);
        GoodReviewedFragment r = new GoodReviewedFragment();
        r.setArguments(args);

        return r;

    }

    @Override
    @LayoutRes
    public int getDefaultLayoutId() {
        return 2131558566;
    }

    /**
     * Page 1 replaces the list, and an empty or null first page shows the empty state; later pages
     * only append, so an empty later page leaves the rows and status as they are. Example: page 1
     * with 20 rows clears the list and adds 20; page 2 with 0 rows adds nothing and keeps the
     * content shown. Exceptions are printed and swallowed, so if an earlier step throws, the
     * spinner stop at the end is skipped.
     */
    public final void applyReviews(List<ReviewsMineResponse.ReviewListBean> res) {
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
     * Stops paging once the adapter holds at least total rows, and otherwise lets the next scroll
     * fetch another page. Example: total 25 with 20 rows calls loadMoreComplete; after page 2
     * brings the count to 25, loadMoreEnd gets false, while a first page that already covers
     * everything passes true. It runs after applyReviews has appended the page.
     */
    public void handleLoadMoreState(int total) {
        if (total <= adapter.getData().size()) {
            loadMoreModule.loadMoreEnd(pageNumber == 1);
        } else {
            loadMoreModule.loadMoreComplete();
        }
    }

    public final void loadReviews(boolean isRefresh) {
        // When offline, shows the no-network state if rows are already listed and the error state
        // otherwise, stops the spinner and sends no request.
        if (!NetworkUtils.checkNetwork(true)) {
            if (reviews.size() > 0) {
                statusView.showNoNetwork();
            }else{
                statusView.showError();
            }
            swipeRefreshLayout.setRefreshing(false);
            return;
        }

        statusView.showStatus(6);

        // Requests pageNumber as it stands at call time, with pageSize and a DESC sort argument;
        // the callback reads pageNumber again when the reply arrives.
        UserRepository
                .getInstance()
                .saveSettings(getActivity(), pageNumber, pageSize, "DESC", new ApiSubscriber<NetResult<ReviewsMineResponse>>(getActivity(), false) {
                    @Override
                    public void onSuccess(NetResult<ReviewsMineResponse> result) {
                        // There are three outcomes. Success fills the list and updates paging; a
                        // null result ends paging and shows the empty state only on page 1; any
                        // other reply shows the error state and marks load-more as failed. Every
                        // branch then refreshes the adapter.
                        if (result.isSuccess()) {
                            applyReviews(result.result.review_list);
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
                        // Stops the pull-to-refresh indicator once the request finishes, whatever
                        // its outcome.
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failed first page shows the error state; a failed later page keeps the
                        // rows already shown.
                        if (pageNumber == 1) {
                            statusView.showError();
                        } else {
                            // Steps back so the retry requests the same page again.
                            pageNumber--;
                        }
                        loadMoreModule.loadMoreFail();
                    }
                });
    }

    public final void resetAndLoad() {
        // Clears the per-page removal counts and goes back to page 1 before loading, so a refresh
        // discards paging progress.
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
                    // Removes the row at clickedPosition only when it is in range, then raises the
                    // counter for the current page. With an empty array and pageNumber 2, count
                    // reads 0 and 1 is stored; a second removal reads 1 and stores 2.
                    if (reviews != null && clickedPosition != -1 && clickedPosition < reviews.size()) {

                        KLog.debug("ZXQ评价回调当前位置======="+clickedPosition);

                        reviews.remove(clickedPosition);
                        adapter.notifyDataSetChanged();
                        if (reviewCounts != null) {
                            int count = reviewCounts.size() > 0 ? reviewCounts.get(pageNumber) : 0;
                            reviewCounts.put(pageNumber, count + 1);
                        }
                        // Posts the event type handled by onRefreshReviewedEvent, which makes
                        // fragments with a non-zero reviewType reload from page 1.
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
        // Drops the cached rows when the fragment is destroyed.
        clearReviews();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkConnectionEvent(ConnectionState connectionEvent) {
        // Only a connected state triggers a reload; disconnect events are ignored.
        if (connectionEvent != null && connectionEvent.connected) {
            statusView.showLoading();
            resetAndLoad();
        }
    }

    @Subscribe(threadMode =  ThreadMode.MAIN)
    public void onRefreshReviewedEvent(final RefreshReviewedEvent event) {
        if (event == null) return;
        // A fragment created with review type 0 skips refresh events.
        if (0 == reviewType) return;
        pageNumber = 1;
        resetAndLoad();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

       // getArguments is assumed non-null, which holds when the fragment comes from newInstance.
       reviewType =  getArguments().getInt("review_type");

        recyclerView.setBackgroundColor(getContext().getResources().getColor(2131099755));

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        adapter = new GoodReviewedAdapter(reviews,this);
        recyclerView.setAdapter(adapter);
        View footerView = LayoutInflater.from(getActivity()).inflate(2131558645, null);
        adapter.addFooterView(footerView);
        // Pulling to refresh reloads from page 1.
        swipeRefreshLayout.setOnRefreshListener(() -> resetAndLoad());

        // The status view's action button opens the system settings screen and reports the click
        // to the analytics helper.
        findView(R.id.tv_status_action).setOnClickListener(v -> {
            startActivity(new Intent(Settings.ACTION_SETTINGS));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        loadMoreModule = adapter.getLoadMoreModule();
        // Raises pageNumber before requesting; onError undoes the increase if the request fails.
        loadMoreModule.setOnLoadMoreListener(() -> {
            pageNumber++;
            loadReviews(false);
        });


        statusView.showLoading();
        // Initial load of page 1.
        resetAndLoad();

        // When the user returns from an activity that set reenterExtras, maps the shared element
        // named original to the image at index inside the nested image list of the row at
        // RC_ITME_POSITION, so the return transition lands on that thumbnail.
        getActivity().setExitSharedElementCallback(new SharedElementCallback() {
            @Override
            public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                super.onMapSharedElements(names, sharedElements);
                Bundle exitExtras = ((AbsBaseActivity) getActivity()).reenterExtras;

                if (exitExtras == null) return;

                View rowView = recyclerView.getLayoutManager()
                        .findViewByPosition(exitExtras.getInt("RC_ITME_POSITION"));
                // A row that is not laid out keeps the default mapping.
                if (rowView == null) return;
                RecyclerView childRc = rowView.findViewById(R.id.review_product_img_list);
                // If the nested list has no children, the default mapping is kept and
                // reenterExtras stays set.
                if (childRc.getChildCount()>0){
                    View shareView = childRc.getLayoutManager()
                            .findViewByPosition(exitExtras.getInt("index"));
                    //将共享元素的名字以及对应 view 放入到映射关系的集合里
                    sharedElements.clear();
                    // The extras are cleared after use, so a later transition without new extras
                    // returns early and keeps the default mapping.
                    sharedElements.put("original", shareView);
                    ((AbsBaseActivity) getActivity()).reenterExtras = null;
                }
            }
        });
    }

}
