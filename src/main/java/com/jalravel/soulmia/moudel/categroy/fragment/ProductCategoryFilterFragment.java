/*
 * Loads and shows a two-column, paged grid of goods for the category or search screen hosted by
 * CategoryDetailActivity. onViewCreated wires up the list, then starts loading. Non-search screens
 * go through loadCategoryData, which fetches the category tree and the first goods page together.
 * Search screens, retries, refreshes and further pages go through loadGoods, requestGoods and
 * CategoriesSubscriber. Both paths share pageNumber, pageSize2, totalPages, goodsList and
 * categoriesResponse. setupRecyclerView must run before any load, because every response handler
 * writes to adapter, loadMoreModule and statusView.
 */
package com.jalravel.soulmia.moudel.categroy.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.http.callback.ApiSubscriber;
import app.http.callback.BaseSubscriber;
import app.session.UserManager;
import app.util2.EventTracker;
import app.util2.StringUtils;
import app.touch.DisallowInterceptListener;
import app.net.api.CategoryApi;
import app.net.client.ApiFactory;
import app.net.client.ApiUrls;
import app.ui.spacing.DefaultSpacingDecoration;
import app.logger.KLog;
import app.util.NetworkUtils;
import app.util.NumberUtils;
import app.util.StringUtils2;
import app.util.ToastUtils;
import lib.common.app.view.listener.ScrollListener;
import lib.gson.GsonBuilderFactory;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.fenvatec.library.BaseApplication;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.base.AbsBaseListFragment;
import com.jalravel.soulmia.model.bean.category.CategoriesAllResponse;
import com.jalravel.soulmia.model.bean.category.CategoriesRequest;
import com.jalravel.soulmia.model.bean.category.CategoriesResponse;
import com.jalravel.soulmia.model.bean.category.CategoriesTreeAllResponse;
import com.jalravel.soulmia.model.bean.category.CategoriesTreeResponse;
import com.jalravel.soulmia.model.bean.product.CommonGoodsBean;
import com.jalravel.soulmia.moudel.categroy.activity.CategoryDetailActivity;
import com.jalravel.soulmia.moudel.categroy.adapter.CategoryDetailAdapter;
import com.jalravel.soulmia.moudel.product.ProductDetailActivity;
import com.jalravel.soulmia.remote.config.base.NetResult;
import com.jalravel.soulmia.track.RecyclerViewTrack;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * Builds each goods query from filter, sort, price and keyword state read from the host activity
 * on every call. It hands each parsed response back to the activity through
 * applyCategoriesResponse and hideFilterLayout.
 */
public class ProductCategoryFilterFragment extends AbsBaseListFragment implements SwipeRefreshLayout.OnRefreshListener {
    public CategoryDetailAdapter adapter;
    public BaseLoadMoreModule loadMoreModule;
    public String recommend;
    public CategoryDetailActivity activity;

    /**
     * Backing list given to CategoryDetailAdapter. It is changed in place, so every change is
     * followed by a notify call on the adapter.
     */
    public List<CommonGoodsBean> goodsList = new LinkedList<>();

    /**
     * Latest successful page result, replaced on each success and returned by getResponse.
     */
    public CategoriesResponse categoriesResponse = new CategoriesResponse();
    /**
     * Set only when the host context implements DisallowInterceptListener, otherwise it stays
     * null, so the scroll listener checks it before each use.
     */
    public DisallowInterceptListener callback;
    /**
     * Page size sent with every request. It starts at 60, then takes the server's size_page after
     * each successful response.
     */
    public int pageSize2 = 60;
    /**
     * Page count derived from the last response. onLoadMore requests the next page only while
     * pageNumber is below it.
     */
    public int totalPages;
    /**
     * recommend is sent only while this is true. onLoadMore sets it to false and nothing resets
     * it, so later requests (refresh, retry, filter clear) omit recommend.
     */
    public boolean useRecommend = true;
    /*已经曝光过的goods_sn*/
    public ArrayMap<String, Boolean> exposedGoods = new ArrayMap<>();

    /**
     * Restarts from page 1 with refresh=false, so the loading state is not shown.
     */
    @Override
    public void retryLoad() {
        try {
            pageNumber = 1;
            loadGoods(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the same request as requestGoods, without the search key, and zips it with a
     * category-tree request. Both results reach onNext only after both calls emit; an error in
     * either call goes to onError.
     */
    public final void loadCategoryData() {
        CategoriesRequest categoriesRequest = new CategoriesRequest();
        categoriesRequest.type = activity.getActionType();
        if (!StringUtils.isBlank(recommend) && useRecommend) {
            categoriesRequest.recommend = recommend;
        }

        if (!StringUtils2.isNullOrBlank(activity.getCategoryId())) {
            categoriesRequest.cat_id = activity.getCategoryId();
        }
        if (!StringUtils2.isNullOrBlank(activity.getSortId())) {
            categoriesRequest.sort_id = activity.getSortId();
        }

        if (activity.getSelectedFilterValues() != null && activity.getSelectedFilterValues().size() > 0) {
            categoriesRequest.filter = activity.getSelectedFilterValues();
        }
        // A negative price means no bound, so 0 is still sent, as "0".
        if (activity.getMinPrice() >= 0) {
            categoriesRequest.min_price = "" + activity.getMinPrice();
        }
        if (activity.getMaxPrice() >= 0) {
            categoriesRequest.max_price = "" + activity.getMaxPrice();
        }

        categoriesRequest.page = "" + pageNumber;
        categoriesRequest.size = "" + pageSize2;

        // date_code is added only for the "new" listing type, and only when the activity has a
        // non-blank code.
        if (TextUtils.equals(categoriesRequest.type, "new")) {
            if (!StringUtils2.isBlank(activity.getCategoryCode())) {
                categoriesRequest.date_code = activity.getCategoryCode();
            }
        }

        String token = "Bearer " + UserManager.getInstance().getUserToken();
        String catUrl = ApiUrls.getApiBaseUrl() + ApiUrls.categoriesPath;
        String queryUrl = ApiUrls.getApiBaseUrl() + ApiUrls.categoriesQueryPath;

        // The combiner stores both raw JSON bodies in a map under fixed keys, so onNext can parse
        // and check each one separately.
        Flowable.zip(ApiFactory.getCategoryApi().getCategoryTree(catUrl, token), ApiFactory.getCategoryApi().queryCategories(queryUrl, token, categoriesRequest), (categoriesTree, queryResult) -> {
            HashMap<String, String> map = new HashMap<>();
            map.put("CategoriesTree", categoriesTree);
            map.put("Categories", queryResult);
            return map;
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new BaseSubscriber<HashMap<String, String>>(getContext(), false) {

                    @Override
                    public void onNext(HashMap<String, String> map) {
                        String categoriesTreeJson = map.get("CategoriesTree");
                        String queryResultJson = map.get("Categories");

                        // The tree is handled first. A parse failure or a non-200 status returns
                        // early, and the goods result in the same map is then not applied at all.
                        // A blank tree body skips straight to the goods part.
                        if (!StringUtils2.isBlank(categoriesTreeJson)) {
                            Gson gson = GsonBuilderFactory.newGsonBuilder().create();
                            CategoriesTreeAllResponse catRes = null;
                            try {
                                catRes = gson.fromJson(categoriesTreeJson, CategoriesTreeAllResponse.class);
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }

                            if (catRes == null) {
                                return;
                            }

                            if (catRes.statusCode == 200) {
                                CategoriesTreeResponse categoriesTreeResponse = catRes.result;
                                activity.applyTreeResponse(categoriesTreeResponse);
                            } else {
                                // A non-200 tree status shows the server message as a toast and
                                // leaves the current list and status view as they were.
                                ToastUtils.show(catRes.message);
                                return;
                            }

                        }

                        if (!StringUtils2.isBlank(queryResultJson)) {
                            Gson gson = GsonBuilderFactory.newGsonBuilder().create();
                            CategoriesAllResponse categoriesAllResponse = null;
                            try {
                                categoriesAllResponse = gson.fromJson(queryResultJson, CategoriesAllResponse.class);
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }

                            // A goods body that fails to parse leaves the status view unchanged.
                            if (categoriesAllResponse == null) {
                                return;
                            }

                            if (categoriesAllResponse.statusCode == 200) {
                                CategoriesResponse response = categoriesAllResponse.result;
                                categoriesResponse = response;
                                activity.applyCategoriesResponse(categoriesResponse);

                                // Rounds up, e.g. total 125 with size_page 60 gives ceil(2.083) =
                                // 3 pages. With size_page 0 the division gives Infinity, which
                                // casts to Integer.MAX_VALUE, or NaN when total is also 0, which
                                // casts to 0.
                                totalPages = (int) Math.ceil(response.total / (double) response.size_page);
                                pageSize2 = response.size_page;
                                // An empty first page shows the empty view. An empty later page
                                // only marks load-more as ended.
                                if (pageNumber == 1 && (response.goods_list == null || response.goods_list.size() == 0)) {
                                    showEmptyView();
                                } else {
                                    statusView.showContent();
                                    if (response.goods_list != null && response.goods_list.size() > 0) {
                                        // Page 1 replaces the list, scrolls to the top and redraws
                                        // everything. Later pages append and notify only the new
                                        // range, e.g. 60 rows held plus 60 new gives
                                        // notifyItemRangeInserted(60, 60).
                                        if (pageNumber == 1) {
                                            goodsList.clear();
                                            goodsList.addAll(response.goods_list);

                                            scrollToPosition(0);
                                            adapter.notifyDataSetChanged();
                                            loadMoreModule.loadMoreComplete();
                                        } else {
                                            int startPosition = goodsList.size();
                                            goodsList.addAll(response.goods_list);
                                            adapter.notifyItemRangeInserted(startPosition, response.goods_list.size());
                                            loadMoreModule.loadMoreComplete();
                                        }
                                    } else if (pageNumber > 1) {
                                        loadMoreModule.loadMoreEnd();
                                    }
                                }
                            } else {
                                // A non-200 goods status hides the filter panel and shows the
                                // error state.
                                activity.hideFilterLayout();
                                statusView.showError();
                            }
                        } else {
                            // A blank goods body is shown as the empty state, not as an error.
                            activity.hideFilterLayout();
                            statusView.showEmpty();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                        // Hides the filter panel and shows the error view on any failure of either
                        // zipped request; pageNumber is not changed here.
                        activity.hideFilterLayout();
                        statusView.showError();
                    }
                });

    }

    public CategoriesResponse getResponse() {
        return categoriesResponse;
    }

    public final void readIntent() {
        Intent intent = activity.getIntent();
    }

    /**
     * Opens product detail for one goods item. The image extra prefers the thumbnail and falls
     * back to the image list. The source is recorded as "search" with the keyword when a keyword
     * exists, otherwise as "cate" with the category id.
     */
    public final void openProductDetail(String goods_id, String goods_thumb, String goods_img_list) {
        Intent intent = new Intent(BaseApplication.getAppContext(), ProductDetailActivity.class);
        // CLEAR_TOP: if a ProductDetailActivity is already in the task, the activities above it
        // are closed instead of stacking a new copy on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        intent.putExtra("productId", NumberUtils.valueOf(goods_id));
        if (!StringUtils2.isBlank(goods_thumb)) {
            intent.putExtra("productImg", goods_thumb);
        } else {
            intent.putExtra("productImg", goods_img_list);
        }
        if (!StringUtils2.isNullOrBlank(activity.getKeyword())) {
            intent.putExtra("key_word", activity.getKeyword());
            intent.putExtra("goods_url_detail", activity.getKeyword());
            intent.putExtra("goods_url_action", "search");
        } else {
            intent.putExtra("goods_url_detail", activity.getCategoryId());
            intent.putExtra("goods_url_action", "cate");
        }

        startActivity(intent);
    }


    /**
     * Creates the adapter, load-more module, listeners and exposure tracking. It must run before
     * any request, since the response handlers use adapter and loadMoreModule without null checks.
     */
    public void setupRecyclerView() {
        recyclerView.setBackgroundColor(getResources().getColor(R.color.white));
        // Status slot 2 gets the no-results layout. showEmptyView later reads slot 2 to set its
        // text, so this inflate must come first.
        statusView.inflateStatusView(2, R.layout.layout_status_view_no_home_tips);
        adapter = new CategoryDetailAdapter(goodsList, this);
        GridLayoutManager mLayoutManager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(mLayoutManager);

        DefaultSpacingDecoration decoration = new DefaultSpacingDecoration();
        recyclerView.addItemDecoration(decoration);

        recyclerView.setAdapter(adapter);

        swipeRefreshLayout.setOnRefreshListener(this);

        loadMoreModule = adapter.getLoadMoreModule();
        loadMoreModule.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                try {
                    // Cleared before the page check, so even a load-more that finds no further
                    // page stops recommend from being sent.
                    useRecommend = false;
                    // E.g. with totalPages 3: at pageNumber 2 it moves to 3 and requests; at 3 it
                    // ends load-more. The increment happens before the request, and
                    // CategoriesSubscriber rolls it back on failure.
                    if (pageNumber < totalPages) {
                        pageNumber++;

                        loadGoods(false);
                    } else {
                        if (adapter != null) {
                            loadMoreModule.loadMoreEnd();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        adapter.setSource(activity.getKeyword());
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (activity == null || activity.isFinishing()) {
                    return;
                }

                // position indexes the adapter's data, which is goodsList itself.
                CommonGoodsBean data = (CommonGoodsBean) adapter.getData().get(position);
                Context mContext = ProductCategoryFilterFragment.this.getContext();
                if (data == null || mContext == null) {
                    return;
                }

                switch (view.getId()) {
                    case R.id.ll_product_container:
                        String goodsId = data.goods_id;
                        String thumb = data.goods_thumb;
                        String goods_img_list = data.goods_img_list;

                        // With more than one variant, the selected variant's id and images replace
                        // the item's own. The loop does not break, so if several are flagged, the
                        // last flagged one wins.
                        if (data.all_products != null && data.all_products.size() > 1) {
                            for (int i = 0; i < data.all_products.size(); i++) {
                                if (data.all_products.get(i).isSelected) {
                                    KLog.debug("alex==all_products===position==" + i);
                                    goodsId = data.all_products.get(i).goods_id;
                                    thumb = data.all_products.get(i).goods_thumb;
                                    goods_img_list = data.all_products.get(i).goods_img_list;
                                    CommonGoodsBean.ProductsInfo products = data.all_products.get(i);
                                }
                            }
                        }
                        openProductDetail(goodsId, thumb, goods_img_list);

                        // Search-result clicks are reported only when a keyword exists. serialNo
                        // is 1-based, e.g. position 0 is sent as "1".
                        if (!TextUtils.isEmpty(activity.getKeyword())) {
                            String sourceType = activity.getKeywordType();
                            String serialNo = String.valueOf(position + 1);
                            String sid = data.goods_sn;
                            String productName = data.goods_title;
                            String categoryId = null;
                            String brandId = null;
                            EventTracker.getInstance().trackSearchResultClick(activity.getKeyword(), sourceType, categoryId, brandId, serialNo, sid, null, productName);
                        }

                        // Every container click is also reported as a goods click: source "cate"
                        // with cat_id when there is no keyword, "search" with the keyword
                        // otherwise, and the 1-based position.
                        EventTracker.getInstance().trackGoodsClick(StringUtils2.isNullOrBlank(activity.getKeyword()) ? "cate" : "search",
                                StringUtils2.isNullOrBlank(activity.getKeyword()) ?
                                        data.cat_id : activity.getKeyword(), activity.getKeyword(), "" + (position + 1),
                                "northwind", data.goods_sn, data.goods_title, data.cat_id, data.cat_id, data.market_price, data.shop_price, "normal");

                        break;

                    case R.id.tv_add_cart:
                        // Changes the item's pos field and redraws the whole list rather than one
                        // row.
                        data.pos += 2;
                        adapter.notifyDataSetChanged();
                        break;
                }
            }
        });

        // Tells the host whether to let the parent intercept touches: scrolling up releases it,
        // and scrolling down claims it only when the list has items.
        recyclerView.addOnScrollListener(new ScrollListener() {
            @Override
            public void onScrollUp() {
                if (callback != null) {
                    callback.onDisallowInterceptChanged(false);
                }
            }

            @Override
            public void onScrollDown() {
                if (goodsList != null && goodsList.size() > 0) {
                    if (callback != null) {
                        callback.onDisallowInterceptChanged(true);
                    }
                }
            }
        });

        // 接入数据上报
        RecyclerViewTrack recyclerViewTrack = new RecyclerViewTrack(recyclerView);
        recyclerViewTrack.attach(getLifecycle(), new RecyclerViewTrack.ItemExposureListener() {
            @Override
            public void onItemViewInvisible(int pos, long duration) {
                // Reports an impression when a row leaves the screen. The size check skips
                // positions that no longer exist, e.g. after a refresh shrank the list.
                try {
                    String keyword = activity.getKeyword();
                    if (goodsList.size() > 0 && goodsList.size() > pos) {
                        CommonGoodsBean data = goodsList.get(pos);
                        if (exposedGoods != null && !exposedGoods.containsKey(data.goods_sn)) {
                            // The entry is stored before reporting, so a goods_sn that appears
                            // twice, e.g. on two pages, is reported only once until the next
                            // refresh.
                            exposedGoods.put(data.goods_sn, false);

                            EventTracker.getInstance().trackGoodsImpression(StringUtils2.isNullOrBlank(keyword) ? "cate" : "search",
                                    StringUtils2.isNullOrBlank(keyword) ? data.cat_id : keyword,
                                    data.goods_sn, "normal",
                                    keyword, "" + (pos + 1), data.cat_id);

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onItemViewVisible(int pos) {

            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Hosts that do not implement the listener leave callback null, which turns off intercept
        // control.
        if (context instanceof DisallowInterceptListener) {
            callback = (DisallowInterceptListener) context;
        }
    }

    /**
     * Reloads page 1 with refresh=true, so CategoriesSubscriber shows the loading view. The
     * exposure map is cleared so visible items are reported again.
     */
    @Override
    public void onRefresh() {
        try {
            pageNumber = 1;
            loadGoods(true);

            exposedGoods.clear();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Order matters: activity is cast first, because every later step reads it. If the host is not
     * a CategoryDetailActivity, the cast throws and is caught, so nothing loads. recommend is read
     * before the first load so that request can carry it.
     */
    @Override
    public void onViewCreated(@androidx.annotation.NonNull View root, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        try {
            activity = (CategoryDetailActivity) getActivity();
            readIntent();
            setupRecyclerView();
            // Clears the host's selected filters in place, then reloads page 1. Sort and price
            // bounds stay as they are.
            findView(R.id.tv_clear).setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (activity.getSelectedFilterValues() != null) {
                        activity.getSelectedFilterValues().clear();
                    }
                    pageNumber = 1;
                    loadGoods(false);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            recommend = activity.getRecommendData();

            // Non-search screens also need the category tree, so they use the zipped path. Search
            // goes straight to requestGoods, which adds the keyword.
            if (!TextUtils.equals(activity.getActionType(), "search")) {
                loadCategoryData();
            } else {
                loadGoods(false);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Drops the request when the host is missing or finishing, because requestGoods and its
     * subscriber read the activity.
     */
    public final void loadGoods(boolean refresh) {
        if (activity != null && !activity.isFinishing()) {
            requestGoods(refresh);
        }
    }

    public void requestGoods(boolean refresh) {
        // Offline blocks only the first page, which shows the error state. Later pages still send
        // the request and rely on the subscriber's failure handling.
        if (!NetworkUtils.checkNetwork(true) && pageNumber == 1) {
            activity.hideFilterLayout();
            statusView.showError();
        } else {
            CategoriesRequest categoriesRequest = new CategoriesRequest();
            categoriesRequest.type = activity.getActionType();
            if (!StringUtils.isBlank(recommend) && useRecommend) {
                categoriesRequest.recommend = recommend;
            }

            if (!StringUtils2.isNullOrBlank(activity.getCategoryId())) {
                categoriesRequest.cat_id = activity.getCategoryId();
            }
            if (!StringUtils2.isNullOrBlank(activity.getSortId())) {
                categoriesRequest.sort_id = activity.getSortId();
            }

            if (activity.getSelectedFilterValues() != null && activity.getSelectedFilterValues().size() > 0) {
                categoriesRequest.filter = activity.getSelectedFilterValues();
            }
            if (activity.getMinPrice() >= 0) {
                categoriesRequest.min_price = "" + activity.getMinPrice();
            }
            if (activity.getMaxPrice() >= 0) {
                categoriesRequest.max_price = "" + activity.getMaxPrice();
            }

            categoriesRequest.page = "" + pageNumber;
            categoriesRequest.size = "" + pageSize2;

            // The keyword is sent only for search; loadCategoryData never sets it.
            if (TextUtils.equals(categoriesRequest.type, "search")) {
                categoriesRequest.key = activity.getKeyword();
            }

            if (TextUtils.equals(categoriesRequest.type, "new")) {
                if (!StringUtils2.isBlank(activity.getCategoryCode())) {
                    categoriesRequest.date_code = activity.getCategoryCode();
                }
            }
            try {
                KLog.debug(" categoriesRequest.filter" + categoriesRequest.filter);
                KLog.debugWithTag("alex", "CategoriesRequest=" + "page=" + pageNumber + "=getCatId=" + activity.getCategoryId() + "=getOrderBy=" + activity.getSortId()
                        + "getFilterData" + activity.getSelectedFilterValues() + "activity.getMinPrice()" + activity.getMinPrice()
                        + "activity.getMaxPrice()" + activity.getMaxPrice());
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The subscriber carries the refresh flag, so only pull-to-refresh shows the loading
            // view.
            CategoryApi.getInstance().queryCategories(getActivity(), categoriesRequest,
                    new CategoriesSubscriber(getContext(), refresh));
        }
    }

    public void scrollToPosition(int position) {
        if (recyclerView != null) {
            recyclerView.scrollToPosition(position);
        }
    }

    /**
     * Sets the no-results text on status slot 2, which setupRecyclerView inflated, then hides
     * filters and switches to the empty state. It returns early when the host is gone.
     */
    public final void showEmptyView() {
        if (activity == null || activity.isFinishing()) {
            return;
        }

        View emptyView = statusView.getStatusView(2);
        TextView tvEmpty = emptyView.findViewById(R.id.tv_empty);
        tvEmpty.setText(getActivity().getResources().getString(R.string.sorry_not_found_text));
        activity.hideFilterLayout();
        statusView.showEmpty();
    }

    /**
     * Inner subscriber that applies one goods page to the fragment's shared list and paging state.
     */
    public class CategoriesSubscriber extends ApiSubscriber<NetResult<CategoriesResponse>> {
        public boolean refreshing;

        public CategoriesSubscriber(Context context, boolean refreshing) {
            super(context, false);
            this.refreshing = refreshing;
        }

        @Override
        public void onRequestStart() {
            super.onRequestStart();
            // Only a refresh switches to the loading view. Retries and load-more keep the current
            // content visible.
            if (refreshing) {
                statusView.showLoading();
            }
        }

        @Override
        public void onSuccess(NetResult<CategoriesResponse> response) {
            // Content is shown before the result is checked. Branches below may switch it to empty
            // or error.
            activity.hideFilterLayout();
            statusView.showContent();

            if (response.isSuccess()) {
                CategoriesResponse data = response.result;
                if (data != null) {
                    categoriesResponse = data;
                    activity.applyCategoriesResponse(categoriesResponse);
                    // Same ceiling as in loadCategoryData, e.g. total 61 with size_page 60 gives 2
                    // pages.
                    totalPages = (int) Math.ceil(data.total / (double) data.size_page);
                    pageSize2 = data.size_page;
                    if (pageNumber == 1 && (data.goods_list == null || data.goods_list.size() == 0)) {
                        showEmptyView();
                    } else {
                        if (data.goods_list != null && data.goods_list.size() > 0) {
                            if (pageNumber == 1) {
                                goodsList.clear();
                                goodsList.addAll(data.goods_list);

                                scrollToPosition(0);
                                adapter.notifyDataSetChanged();
                                loadMoreModule.loadMoreComplete();
                            } else {
                                int startPosition = goodsList.size();
                                goodsList.addAll(data.goods_list);
                                adapter.notifyItemRangeInserted(startPosition, data.goods_list.size());
                                loadMoreModule.loadMoreComplete();
                            }
                        } else if (pageNumber > 1) {
                            loadMoreModule.loadMoreEnd();
                        }
                    }
                }
            } else {
                // Status 202 is handled as no results and shows the empty view.
                if (response.statusCode == 202) {
                    showEmptyView();
                } else {
                    // A failed later page undoes the increment from onLoadMore, so the next
                    // load-more asks for the same page again. E.g. a failure at page 3 sets
                    // pageNumber back to 2, and the next scroll requests page 3 again.
                    if (pageNumber > 1) {
                        pageNumber--;
                        loadMoreModule.loadMoreFail();
                    } else {
                        statusView.showError();
                    }

                    activity.hideFilterLayout();
                    response.showError(ProductCategoryFilterFragment.this.getContext());
                }
            }
        }

        @Override
        public void onComplete() {
            super.onComplete();
            // Stops the pull-to-refresh spinner after a completed request.
            swipeRefreshLayout.setRefreshing(false);
        }

        @Override
        public void onError(Throwable t) {
            super.onError(t);
            KLog.debugWithTag("alex", "CategoriesRequest=" + "onError");
            try {
                activity.hideFilterLayout();
                // A page-1 failure shows the error view. A later page rolls back pageNumber and
                // marks load-more as failed so it can be retried.
                if (pageNumber == 1) {
                    activity.hideFilterLayout();
                    statusView.showError();
                } else {
                    if (pageNumber > 1) {
                        pageNumber--;
                    }

                    loadMoreModule.loadMoreFail();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
