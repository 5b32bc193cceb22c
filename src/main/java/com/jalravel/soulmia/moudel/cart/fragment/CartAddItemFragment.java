/*
 * Shows a paged list of goods from the category API, filtered by values read from the host
 * CartAddItemActivity, with pull-to-refresh and load-more paging. onAttach picks up the
 * scroll-intercept listener, onViewCreated casts the host, builds the list in initView and starts
 * the first fetch. Every fetch goes through fetchIfActive and fetchCategories, and
 * CategoriesCallback then fills or extends goodsList, which the adapter reads directly. pageNumber
 * and firstPage, both inherited, are shared by the load-more handler, the refresh and retry paths
 * and the callback. Tapping a goods image opens its detail screen, while the colour icon loads
 * details and attributes in parallel and shows a selection dialog.
 */
package com.jalravel.soulmia.moudel.cart.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.session.UserManager;
import app.http.callback.ApiSubscriber;
import app.http.callback.BaseSubscriber;
import app.touch.DisallowInterceptListener;
import app.net.api.CategoryApi;
import app.net.client.ApiFactory;
import app.net.client.ApiUrls;
import app.util2.EventTracker;
import lib.gson.GsonBuilderFactory;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import app.logger.KLog;
import app.util.NetworkUtils;
import app.util.StringUtils2;
import lib.common.app.view.listener.ScrollListener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.base.AbsBaseListFragment;
import com.jalravel.soulmia.model.bean.category.CategoriesRequest;
import com.jalravel.soulmia.model.bean.category.CategoriesResponse;
import com.jalravel.soulmia.model.bean.product.CommonGoodsBean;
import com.jalravel.soulmia.model.bean.product.GoodsDetailsAllResponse;
import com.jalravel.soulmia.model.bean.product.GoodsDetailsAttributeAllResponse;
import com.jalravel.soulmia.model.bean.product.GoodsDetailsAttributeResponse;
import com.jalravel.soulmia.model.bean.product.GoodsDetailsResponse;
import com.jalravel.soulmia.moudel.cart.activity.CartAddItemActivity;
import com.jalravel.soulmia.moudel.cart.adapter.CartAddItemAdapter;
import com.jalravel.soulmia.moudel.product.ProductDetailActivity;
import com.jalravel.soulmia.remote.config.base.NetResult;
import com.jalravel.soulmia.track.RecyclerViewTrack;
import com.jalravel.soulmia.view.dialog.ProductDetailsDialog;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class CartAddItemFragment extends AbsBaseListFragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * The adapter is built over this same list instance, so the callback edits it in place and
     * then calls a notify method; replacing the reference would detach it from the adapter.
     */
    public List<CommonGoodsBean> goodsList = new LinkedList<>();
    public CartAddItemAdapter adapter;
    public BaseLoadMoreModule loadMoreModule;
    /**
     * Sent as the page size and overwritten with the server's size_page after every successful
     * response.
     */
    public int sizePerPage = 20;
    /**
     * Assigned in onViewCreated before initView runs; the filter getters, the finishing checks and
     * the background colour all depend on it.
     */
    public CartAddItemActivity activity;
    /**
     * Stays null unless the hosting context implements DisallowInterceptListener.
     */
    public DisallowInterceptListener listener;
    public CategoriesResponse categories = new CategoriesResponse();

    /**
     * Keys are goods_sn values already reported as impressions, so each item is reported once per
     * load; the Boolean value is never read, and the map is cleared on pull-to-refresh.
     */
    public ArrayMap<String, Boolean> trackedGoodsSns = new ArrayMap<>();

    /**
     * Must run after activity is set. It also inflates the status layout at index 2, which
     * showNoData later looks up to change its text.
     */
    public void initView() {
        // 更新状态
        statusView.inflateStatusView(2, R.layout.loading_status_view_carthome);

        adapter = new CartAddItemAdapter(goodsList);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        // 设置下拉刷新监听器
        swipeRefreshLayout.setOnRefreshListener(this);

        recyclerView.setBackgroundColor(ContextCompat.getColor(activity, R.color.gray_f0f9f9));

        // 加载更多处理
        loadMoreModule = adapter.getLoadMoreModule();
        // After a successful response, firstPage holds the total page count. For example, a total
        // of 45 with a page size of 20 gives 3, so load-more asks for pages 2 and 3 and then ends.
        loadMoreModule.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                try {
                    if (pageNumber < firstPage) {
                        pageNumber++;
                        // Passing false keeps the full-screen loading view hidden during paging.
                        fetchIfActive(false);
                    } else if (adapter != null) {
                        loadMoreModule.loadMoreEnd();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

        //设置点击购物车
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (activity == null || activity.isFinishing()) {
                    return;
                }

                // The position indexes the adapter's data, which is the same list as goodsList.
                CommonGoodsBean goodsBean = (CommonGoodsBean) adapter.getData().get(position);
                Context context = getContext();
                if (goodsBean == null || context == null) {
                    return;
                }
                switch (view.getId()) {
                    case R.id.id_iv_add_cart_choose_color:
                        // The colour-choice icon fetches details and attributes, and the dialog
                        // opens only if both parse.
                        loadProductDetails(goodsBean.goods_id);
                        break;

                    case R.id.id_iv_add_cart_goods:
                        Intent intent = new Intent(context, ProductDetailActivity.class);
                        intent.putExtra("productId", goodsBean.goods_id);
                        intent.putExtra("goods_url_action", "cart_free_shipping");

                        // The thumbnail is preferred and the image-list field is the fallback when
                        // the thumbnail is blank.
                        if (!StringUtils2.isBlank(goodsBean.goods_thumb))
                            intent.putExtra("productImg", goodsBean.goods_thumb);
                        else intent.putExtra("productImg", goodsBean.goods_img_list);

                        context.startActivity(intent);

                        // 数据埋点
                        EventTracker.getInstance().trackGoodsClick("cart_free_shipping", null, null, ""+(position+1), "lumora",
                                goodsBean.goods_sn, goodsBean.goods_title, goodsBean.cat_id, null, goodsBean.market_price, goodsBean.shop_price,
                                goodsBean.price_info != null && goodsBean.price_info.price_type == 4 ? "flash" : "normal");

                        break;
                }
            }
        });

        // Shows the loading state before the first fetch, which onViewCreated starts right after
        // initView returns.
        statusView.showLoading();

        // 根据列表滑动状态通知宿主是否拦截滑动
        recyclerView.addOnScrollListener(new ScrollListener() {
            @Override
            public void onScrollDown() {
                // Asks the host not to intercept only when there are goods to scroll; scrolling up
                // always hands interception back.
                if (goodsList != null && goodsList.size() > 0) {
                    if (listener != null) {
                        listener.onDisallowInterceptChanged(true);
                    }
                }
            }

            @Override
            public void onScrollUp() {
                if (listener != null) {
                    listener.onDisallowInterceptChanged(false);
                }
            }
        });

        //数据埋点
        try {
            // Impressions are reported from the invisible callback, and the visible callback does
            // nothing.
            new RecyclerViewTrack(recyclerView).attach(getLifecycle(), new RecyclerViewTrack.ItemExposureListener() {
                @Override
                public void onItemViewInvisible(int position, long id) {
                    try {
                        List<CommonGoodsBean> goodsBeans = adapter.getData();
                        // Checks the bounds because the data may have shrunk, for example after a
                        // refresh, before the tracker reports an old position.
                        if (goodsBeans.size() > 0 && goodsBeans.size() > position) {
                            CommonGoodsBean bean = goodsBeans.get(position);
                            // goods_sn is the dedup key, so two items with the same goods_sn
                            // produce one impression.
                            if (trackedGoodsSns != null && !trackedGoodsSns.containsKey(bean.goods_sn)) {
                                trackedGoodsSns.put(bean.goods_sn, false);
                                EventTracker.getInstance().trackGoodsImpression("cart_free_shipping", null,
                                        bean.goods_sn, "normal", null, "" + (position + 1), bean.cat_id);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onItemViewVisible(int position) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        try {
            // 初始化操作
            activity = (CartAddItemActivity) getActivity();
            // initIntent only calls getIntent on the host and discards the result.
            initIntent();
            initView();


            // The error button refetches with the loading view shown, keeping whatever pageNumber
            // currently holds.
            View errorView = findView(R.id.btn_load_error);
            errorView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    fetchIfActive(true);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            // The first fetch uses true so that onRequestStart shows the loading view.
            fetchIfActive(true);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public final void initIntent() {
        activity.getIntent();
    }

    @Override
    public void onRefresh() {
        try {
            // Resetting to page 1 makes the callback clear and replace goodsList instead of
            // appending to it.
            pageNumber = 1;
            trackedGoodsSns.clear();
            fetchIfActive(false);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Every fetch path goes through this guard so that no request starts once the host is gone or
     * finishing.
     */
    public final void fetchIfActive(boolean noTransition) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        fetchCategories(noTransition);
    }

    public void fetchCategories(boolean noTransition) {
        // The offline check stops only the first page and shows the error view; for later pages
        // the request is still sent.
        if (NetworkUtils.checkNetwork(true) == false && pageNumber == 1) {
            statusView.showError();
            return;
        }

        CategoriesRequest request = new CategoriesRequest();

        request.type = activity.getSortType();

        // cat_id and sort_id are set only when non-blank, while the prices, page, size and
        // add_price_to_free_ship values are always sent as strings.
        if (!StringUtils2.isNullOrBlank(activity.getCatId())) {
            request.cat_id = activity.getCatId();
        }
        if (!StringUtils2.isNullOrBlank(activity.getSortId())) {
            request.sort_id = activity.getSortId();
        }
        request.min_price = activity.getMinPriceValue() + "";
        request.max_price = activity.getMaxPriceValue() + "";
        request.page = pageNumber + "";
        request.size = sizePerPage + "";
        request.add_price_to_free_ship = activity.getActionValue() + "";

        CategoryApi.getInstance().queryCategories(getActivity(), request, new CategoriesCallback(getContext(), noTransition));
    }

    public CategoriesResponse getCategoriesResponse() {
        return categories;
    }

    /**
     * Handles one category request; refresh decides whether the full-screen loading view appears
     * when the request starts.
     */
    public class CategoriesCallback extends ApiSubscriber<NetResult<CategoriesResponse>> {
        public boolean refresh;

        public CategoriesCallback(Context context, boolean refresh) {
            super(context, false);
            this.refresh = refresh;
        }

        @Override
        public void onSuccess(NetResult<CategoriesResponse> response) {
            // The content view is shown before the success check, and the error branches below
            // then switch it to the error state when needed.
            statusView.showContent();
            if (response.isSuccess()) {
                if (response.result != null) {
                    CategoriesResponse result = response.result;
                    categories = result;
                    // The host receives the whole response, even when the goods list turns out to
                    // be empty.
                    activity.onCategoriesLoaded(getCategoriesResponse());

                    // The double casts prevent integer truncation. For example, a total of 41 with
                    // a size_page of 20 gives ceil(2.05) = 3 pages.
                    firstPage = (int) Math.ceil((double) result.total / (double) result.size_page);
                    sizePerPage = result.size_page;

                    // An empty first page shows the empty state and returns before any list or
                    // load-more update.
                    if (pageNumber == 1) {
                        if (result.goods_list == null || result.goods_list.size() == 0) {
                            showNoData();
                            return;
                        }
                    }

                    if (result.goods_list != null && result.goods_list.size() > 0) {
                        if (pageNumber == 1) {
                            goodsList.clear();
                            goodsList.addAll(result.goods_list);
                            scrollToPosition(0);
                            adapter.notifyDataSetChanged();
                            loadMoreModule.loadMoreComplete();
                        } else {
                            // When appending, the insert position is the old size. For example, 20
                            // existing and 15 new items notify an insert of 15 items at position
                            // 20.
                            int insertPosition = goodsList.size();
                            goodsList.addAll(result.goods_list);
                            int count = result.goods_list.size();
                            adapter.notifyItemRangeInserted(insertPosition, count);
                            loadMoreModule.loadMoreComplete();
                        }

                    } else {
                        // An empty later page means nothing remains, so load-more is ended.
                        if (pageNumber > 1) {
                            loadMoreModule.loadMoreEnd();
                        }
                    }
                }
            } else if (response.statusCode == 202) {
                // statusCode 202 is treated as no data rather than as an error.
                showNoData();
            } else {
                // A failed later page rolls pageNumber back, so the next load-more asks for the
                // same page again. For example, a failure on page 3 returns it to 2, and the next
                // scroll increments it back to 3.
                if (pageNumber > 1) {
                    pageNumber--;
                    loadMoreModule.loadMoreFail();
                } else {
                    statusView.showError();
                }
                response.showError(getContext());
            }
        }

        @Override
        public void onComplete() {
            super.onComplete();
            // Runs after both success and failure handling, so the pull-to-refresh spinner always
            // stops.
            swipeRefreshLayout.setRefreshing(false);
        }

        @Override
        public void onRequestStart() {
            super.onRequestStart();
            if (refresh) {
                statusView.showLoading();
            }
        }

        @Override
        public void onError(Throwable e) {
            // Hides the host's mask, then applies the same rollback as the failure branch of
            // onSuccess: the error view on page 1, otherwise the page is decremented and load-more
            // is marked failed.
            super.onError(e);
            KLog.debugWithTag("tano", "CategoriesRequest=onError");
            try {
                activity.hideMask();
                if (pageNumber == 1) {
                    statusView.showError();
                } else {
                    if (pageNumber > 1) {
                        pageNumber--;
                    }
                    loadMoreModule.loadMoreFail();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public void scrollToPosition(int pos) {
        // Guarded because the RecyclerView may not exist yet or may already be gone when a
        // response arrives.
        if (recyclerView != null) {
            recyclerView.scrollToPosition(pos);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The listener is taken from the host only when it implements the interface; otherwise the
        // scroll callbacks skip it.
        if (context instanceof DisallowInterceptListener) {
            listener = (DisallowInterceptListener) context;
        }
    }

    public final void showNoData() {
        if (activity == null || activity.isFinishing()) {
            return;
        }

        // Index 2 is the status layout inflated in initView, whose empty-state text is replaced
        // here.
        View view = statusView.getStatusView(2);
        TextView noDataTextView = view.findViewById(R.id.loading_none_data_tv);
        noDataTextView.setText(getActivity().getResources().getString(R.string.fragment_filtered_result_none_data));

        statusView.showEmpty();
    }

    @Override
    public void retryLoad() {
        try {
            pageNumber = 1;
            fetchIfActive(true);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 加载商品详情
     *
     * @param productId 商品id
     */
    public final void loadProductDetails(String productId) {
        // Both requests share the same bearer header built from the current user token.
        String auth = "Bearer " + UserManager.getInstance().getUserToken();
        String detailPath = ApiUrls.getApiBaseUrl() + ApiUrls.goodsDetailPath;
        String attrPath = ApiUrls.getApiBaseUrl() + ApiUrls.sameGoodsPath;
        Flowable<String> detail = ApiFactory.getGoodsApi().getGoodsDetail(detailPath, auth, productId);

        Flowable<String> attr = ApiFactory.getGoodsApi().getGoodsAttribute(attrPath, auth, productId);

        // zip waits for one emission from each request and pairs them into a map keyed by response
        // type. The work runs on the io scheduler, results arrive on the main thread, and
        // AutoDispose ends the subscription with the fragment's lifecycle.
        Flowable.zip(detail, attr, (json1, json2) -> {
            HashMap<String, String> map = new HashMap<>();
            map.put("GoodsDetail", json1);
            map.put("GoodsAttribute", json2);
            return map;
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new BaseSubscriber<HashMap<String, String>>(getContext(), true) {
                    @Override
                    public void onNext(HashMap<String, String> map) {
                         String detailJson = map.get("GoodsDetail");
                         String attrJson = map.get("GoodsAttribute");

                         // 解析商品详情
                         GoodsDetailsResponse details = null;
                         // If the detail JSON cannot be parsed, the handler returns with no
                         // dialog; a non-200 status leaves details null, which showProductDetails
                         // also rejects.
                         if (!StringUtils2.isBlank(detailJson)) {
                             Gson gson = GsonBuilderFactory.newGsonBuilder().create();
                             GoodsDetailsAllResponse allResponse = null;
                             try {
                                 allResponse = gson.fromJson(detailJson, GoodsDetailsAllResponse.class);
                             } catch (JsonSyntaxException e) {
                                 e.printStackTrace();
                             }
                             if (allResponse == null) {
                                 return;
                             }
                             if (allResponse.statusCode == 200) {
                                 details = allResponse.result;
                             }
                         }

                        // 解析商品属性
                        GoodsDetailsAttributeResponse attribute = null;
                        if (!StringUtils2.isBlank(attrJson)) {
                            Gson gson = GsonBuilderFactory.newGsonBuilder().create();
                            GoodsDetailsAttributeAllResponse allResponse = null;
                            try {
                                // Parsing attributes follows the same rules: unparseable JSON
                                // returns early, and a non-200 status leaves attribute null.
                                allResponse = gson.fromJson(attrJson, GoodsDetailsAttributeAllResponse.class);
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }
                            if (allResponse == null) {
                                return;
                            }
                            if (allResponse.statusCode == 200) {
                                attribute = allResponse.result;
                            }
                        }

                        // 弹框
                        showProductDetails(details, attribute);
                    }
                });
    }

    public final void showProductDetails(GoodsDetailsResponse product, GoodsDetailsAttributeResponse productAttr) {
        // The dialog needs both the product and its attributes, so a missing or failed response
        // from either request shows nothing.
        if (product == null || productAttr == null) {
            return;
        }

        ProductDetailsDialog dialog = new ProductDetailsDialog();
        Bundle args = new Bundle();
        args.putSerializable("extra_product_data", product);
        args.putSerializable("extra_product_attribute_data", productAttr);
        // Besides the two serialized objects, the dialog receives the entrance tag addcart_order
        // and is added to the child fragment manager under select_attr_dialog.
        args.putString("shoppingcart_entrance", "addcart_order");

        dialog.setArguments(args);
        dialog.show(getChildFragmentManager(), "select_attr_dialog");
    }
}
