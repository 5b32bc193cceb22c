/*
 * Shows a paged list of a product's reviews under a summary header, with pull-to-refresh,
 * load-more, retry and a reload when the network comes back. onViewCreated builds the adapter over
 * the shared reviews list, adds the header and calls reloadReviews, which resets to page 1 and
 * calls requestReviews. Each response goes through appendReviews, checkLoadMoreEnd and bindSummary
 * before the adapter is notified. pageNumber is raised by load-more and stepped back after a
 * failed later page. An exit shared-element callback maps a returning image transition onto the
 * tapped review's image.
 */
package com.jalravel.soulmia.moudel.order.fragment;

import android.app.SharedElementCallback;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.network.ConnectionState;
import app.util.NetworkUtils;
import app.net.api.GoodsApi;
import app.http.callback.ApiSubscriber;
import app.util2.CommonUtils;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.base.AbsBaseActivity;
import com.jalravel.soulmia.base.AbsBaseListFragment;
import com.jalravel.soulmia.model.bean.product.GoodsReviewsResponse;
import com.jalravel.soulmia.moudel.order.activity.GoodsAllReviewsActivity;
import com.jalravel.soulmia.moudel.order.adapter.GoodsAllReviewAdapter;
import com.jalravel.soulmia.remote.config.base.NetResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AllReviewsFragment extends AbsBaseListFragment {

    /**
     * Backing list handed to the adapter; appendReviews and clearReviews change it in place, and
     * the adapter is notified after each response.
     */
    public List<GoodsReviewsResponse.ReviewListBean> reviews = new ArrayList<>();
    public SparseIntArray pagePositions = new SparseIntArray();
    public GoodsAllReviewAdapter reviewAdapter;
    public String goodsId;
    public View headerView;

    public BaseLoadMoreModule loadMoreModule;

    public void clearReviews(){
        if (reviews!=null){
            reviews.clear();
        }
    }

    /**
     * Page 1 clears the list first, so a refresh replaces the list instead of appending to it. An
     * empty first page shows the empty status, and any non-empty page shows content and is
     * appended. An empty later page leaves the list and status unchanged.
     */
    public final void appendReviews(List<GoodsReviewsResponse.ReviewListBean> reviewList){
        try{
            if (pageNumber == 1) {
                clearReviews();
            }

            if(pageNumber == 1 && (reviewList == null || reviewList.size()<=0)){
                statusView.showEmpty();
            }

            if(reviewList!=null && reviewList.size()>0){
                statusView.showContent();
                reviews.addAll(reviewList);
            }

            swipeRefreshLayout.setRefreshing(false);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Compares the server's total with the number of loaded items. With a total of 45 and 40
     * loaded, the footer is reset for another page; once 45 are loaded, loading ends, and the flag
     * passed is true only when this happens on page 1.
     */
    public void checkLoadMoreEnd(int count){
        if(count<=reviewAdapter.getData().size()){
            loadMoreModule.loadMoreEnd(pageNumber == 1);
        }else{
            loadMoreModule.loadMoreComplete();
        }
    }

    /**
     * Returns without a request when there is no network. Otherwise it requests pageNumber and
     * pageSize for goodsId, sorted by add_time descending.
     */
    public final void requestReviews(){

        if(!NetworkUtils.checkNetwork(true)){
            return;
        }

        statusView.showStatus(6);

        GoodsApi.getInstance().searchGoods(getActivity(), pageNumber, pageSize, goodsId, "add_time DESC", new ApiSubscriber<NetResult<GoodsReviewsResponse>> (getContext(), false) {
            @Override
            public void onComplete() {
                // Stops the refresh spinner once the request completes.
                super.onComplete();

                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);

                // A failed first page has nothing to show, so the full error status replaces the
                // list. Later pages keep the loaded items and only mark the footer failed.
                if(pageNumber==1){
                    statusView.showError();
                }else{
                    // Steps back so the retry requests the same page again.
                    pageNumber--;
                }

                loadMoreModule.loadMoreFail();
            }

            @Override
            public void onSuccess(NetResult<GoodsReviewsResponse> result) {
                // appendReviews must run before checkLoadMoreEnd, which counts the adapter's data
                // after the append. A null result ends loading and shows the empty status on page
                // 1; other failures mark the footer failed. The adapter is notified in every
                // branch.
                if (result.isSuccess()) {
                    appendReviews(result.result.review_list);

                    checkLoadMoreEnd(result.result.total);

                    bindSummary(result.result);

                }else if(result.isResultNull()){
                    if(pageNumber == 1){
                        statusView.showEmpty();
                    }
                    loadMoreModule.loadMoreEnd(false);
                }else{
                    loadMoreModule.loadMoreFail();
                }

                reviewAdapter.notifyDataSetChanged();
            }

        });
    }

    /**
     * Clears the stored page positions and restarts at page 1, so the next response replaces the
     * list.
     */
    public final void reloadReviews(){
        pagePositions.clear();
        pageNumber = 1;

        requestReviews();
    }

    /**
     * Puts the total in the toolbar title: a total of 45 gives the entry string followed by
     * "(45)". It also sets the average rating, the star bar from roundToHalf, and the three
     * size-fit bars with their percentage labels. It assumes the host is GoodsAllReviewsActivity
     * and that headerView is already inflated.
     */
    public final void bindSummary(GoodsReviewsResponse reviewsResponse){
        GoodsAllReviewsActivity srcActivity = ((GoodsAllReviewsActivity)getActivity());

        srcActivity.toolbar.setTitle(getString(R.string.goods_all_reviews_entry) + "("+ reviewsResponse.total +")");
        ((TextView)headerView.findViewById(R.id.goods_all_reviews_value)).setText(""+reviewsResponse.rate_all_avg);
        ((RatingBar)headerView.findViewById(R.id.goods_all_reviews_rating)).setRating(CommonUtils.roundToHalf(reviewsResponse.rate_all_avg));
        ((ProgressBar)headerView.findViewById(R.id.goods_all_pg_small_size)).setProgress(reviewsResponse.size_small);
        ((ProgressBar)headerView.findViewById(R.id.goods_all_pg_true_size)).setProgress(reviewsResponse.size_true);
        ((ProgressBar)headerView.findViewById(R.id.goods_all_pg_large_size)).setProgress(reviewsResponse.size_large);

        ((TextView)headerView.findViewById(R.id.goods_all_size_ratio_small)).setText(reviewsResponse.size_small+"%");
        ((TextView)headerView.findViewById(R.id.goods_all_size_ratio_true)).setText(reviewsResponse.size_true+"%");
        ((TextView)headerView.findViewById(R.id.goods_all_size_ratio_large)).setText(reviewsResponse.size_large+"%");
    }


    /**********************************************        LIFECYCLE       *****************************************************/

    @Override
    public void onDestroy() {
        super.onDestroy();
        clearReviews();
    }



    /**********************************************        EVENTS       *****************************************************/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkConnectionEvent(ConnectionState connState){
        if(connState==null || !connState.connected ){
            return;
        }

        statusView.showLoading();

        reloadReviews();
    }


    /**********************************************        UI       *****************************************************/
    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // goodsId comes from the host activity's intent and must be set before reloadReviews below
        // sends the first request.
        goodsId = getActivity().getIntent().getStringExtra("goods_id");

        recyclerView.setBackgroundColor(getContext().getResources().getColor(R.color.general_white_color));

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        reviewAdapter = new GoodsAllReviewAdapter(reviews, this);

        recyclerView.setAdapter(reviewAdapter);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reloadReviews();
            }
        });

        findView(R.id.status_net_error_close).setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Settings.ACTION_SETTINGS));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        findView(R.id.v_status_retry).setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                reloadReviews();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The load-more module comes from the adapter, so the adapter must exist first. Each
        // load-more advances pageNumber before fetching.
        loadMoreModule = reviewAdapter.getLoadMoreModule();
        loadMoreModule.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                pageNumber++;
                requestReviews();
            }
        });

        // The header is attached before the first request, so bindSummary finds its views when a
        // response arrives.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.order_all_reviews_top,null,false);
        reviewAdapter.addHeaderView(headerView);

        statusView.showLoading();

        reloadReviews();

        /**  positon flash**/
        getActivity().setExitSharedElementCallback(new SharedElementCallback() {
            @Override
            public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                super.onMapSharedElements(names, sharedElements);

                // reenterExtras carries the outer item position and the inner image index; without
                // it, the default mapping stays.
                Bundle mBundleTemp = ((AbsBaseActivity) getActivity()).reenterExtras;

                if (mBundleTemp ==null){
                    return;
                }

                View itemView = recyclerView.getLayoutManager().findViewByPosition(mBundleTemp.getInt("RC_ITME_POSITION"));
                if (itemView==null){
                    return;
                }
                RecyclerView recyclerView=itemView.findViewById(R.id.product_details_img_list);
                // Only when the inner image list has children is the image at "index" mapped under
                // the name "original". Clearing reenterExtras afterwards makes the remap happen
                // once per return.
                if (recyclerView.getChildCount()>0){
                    View shareElement = recyclerView.getLayoutManager().findViewByPosition(mBundleTemp.getInt("index"));
                    sharedElements.clear();
                    sharedElements.put("original",shareElement);
                    ((AbsBaseActivity) getActivity()).reenterExtras = null;
                }
            }
        });

    }
}
