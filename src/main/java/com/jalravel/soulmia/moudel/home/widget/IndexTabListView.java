/*
 * Shows one home tab's goods as a two-column paged list, loads each page from the home API and
 * reports clicks and impressions for analytics. setParams takes the tab info and starts the first
 * load, after which fetchData sends a request for the current page. The shared callback passes the
 * result to applyResponse, which either appends goods or ends paging. The exposure tracker and the
 * click handler read tabId and the adapter's data, so their analytics labels depend on setParams
 * having run first.
 */
package com.jalravel.soulmia.moudel.home.widget;

import android.content.Context;
import android.content.Intent;
import android.util.ArrayMap;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.logger.KLog;
import app.util.StringUtils2;
import app.net.api.HomeApi;
import app.http.callback.ApiSubscriber;
import app.ui.spacing.DefaultSpacingDecoration;
import app.adapter.TabInfo;
import app.home.decor.GridSpacingDecoration;
import app.util2.CommonUtils;
import app.util2.EventTracker;
import app.util2.StringUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalravel.soulmia.model.bean.home.GoodsIndexTabRequest;
import com.jalravel.soulmia.model.bean.home.GoodsIndexTabResponse;
import com.jalravel.soulmia.model.bean.product.CommonGoodsBean;
import com.jalravel.soulmia.moudel.product.ProductDetailActivity;
import com.jalravel.soulmia.moudel.product.ProductDetailRecommendAdapter;
import com.jalravel.soulmia.remote.config.base.NetResult;
import com.jalravel.soulmia.track.RecyclerViewTrack;

import java.util.List;

public class IndexTabListView extends AbstractRecyclerView<ProductDetailRecommendAdapter> {
    /**
     * Tab info from the last setParams call; while it is null, fetchData sends no request.
     */
    public TabInfo params;
    /**
     * Tab key sent with each request; the value "1" switches analytics labels from "home-other" to
     * "home-like".
     */
    public String tabId;
    /**
     * Ensures only the first setParams call triggers reload; later calls update params and tabId
     * without reloading.
     */
    public boolean dataLoaded;

    // goods already reported as exposed, keyed by goods_sn
    public ArrayMap<String, Boolean> exposedGoods = new ArrayMap<>();

    /**
     * Shared by every page request, so each response, whatever its page, goes through
     * applyResponse.
     */
    public ApiSubscriber<NetResult<GoodsIndexTabResponse>> indexTabCallback = new ApiSubscriber<NetResult<GoodsIndexTabResponse>>(context, false) {
        @Override
        public void onSuccess(NetResult<GoodsIndexTabResponse> netResult) {
            applyResponse(netResult.result);
        }

        @Override
        public void onError(@NonNull Throwable e) {
            super.onError(e);
            // Runs after the parent's error handling so the view can switch to its failure state.
            updateState(true);
        }
    };

    public IndexTabListView(Context context) {
        super(context);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        adapter.setOnItemChildClickListener(((quickAdapter, view, position) -> onItemClick(context, quickAdapter, view, position)));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView listView, int newState) {
                super.onScrollStateChanged(listView, newState);
                // Only applies when the layout manager is staggered; at idle with the top row
                // showing (position 0, or -1 when nothing is visible), spans are reassigned so
                // columns realign after scrolling back up.
                if ((listView.getLayoutManager() instanceof StaggeredGridLayoutManager) && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int position = CommonUtils.getFirstVisiblePosition(listView);
                    if (position <= 0)
                        ((StaggeredGridLayoutManager) listView.getLayoutManager()).invalidateSpanAssignments();
                }
            }
        });
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        // The load-more footer takes both columns so it is centred; e.g. with 10 goods the footer
        // at position 10 gets span 2 and every item gets 1.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (loadMoreModule != null && loadMoreModule.getLoadMoreViewPosition() == position) {
                    return 2;
                }
                return 1;
            }
        });
        DefaultSpacingDecoration defaultSpacingDecoration = new DefaultSpacingDecoration();
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addItemDecoration(defaultSpacingDecoration);
        setLoadingViewResId(2131558603);
        // Exposure tracking needs a lifecycle, so it is attached only when the context is an
        // AppCompatActivity; otherwise no impressions are sent.
        try {
            if (context instanceof AppCompatActivity) {
                RecyclerViewTrack track = new RecyclerViewTrack(recyclerView);
                track.attach(((AppCompatActivity) context).getLifecycle(), new RecyclerViewTrack.ItemExposureListener() {
                    @Override
                    public void onItemViewVisible(int i10) {
                        KLog.debug("dev1----position" + i10);
                    }

                    @Override
                    public void onItemViewInvisible(int i10, long j10) {
                        // Impressions are reported when an item leaves view, not when it appears.
                        KLog.debug("dev0----position" + i10);
                        try {
                            List<CommonGoodsBean> allData = adapter.getData();
                            // Guards against positions past the current data, for example after
                            // the list was replaced.
                            if (allData.size() > 0 && allData.size() > i10) {
                                CommonGoodsBean goodsBean = allData.get(i10);
                                if (exposedGoods != null && !exposedGoods.containsKey(goodsBean.goods_sn)) {
                                    exposedGoods.put(goodsBean.goods_sn, false);
                                    // Position is sent 1-based, so the item at index 0 is reported
                                    // as "1".
                                    EventTracker.getInstance().trackGoodsImpression(
                                            "1".equals(tabId) ? "home-like" : "home-other",
                                            null,
                                            goodsBean.goods_sn,
                                            "normal",
                                            null,
                                            (i10 + 1) + "",
                                            goodsBean.cat_id);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isNetworkCheckRequired() {
        return false;
    }

    @Override
    public RecyclerView.ItemDecoration getItemDecoration() {
        return new GridSpacingDecoration(getResources().getDimensionPixelOffset(2131165423));
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        return staggeredGridLayoutManager;
    }

    @NonNull
    @Override
    public ProductDetailRecommendAdapter getAdapter() {
        return new ProductDetailRecommendAdapter(false);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void setParams(Object object) {
        this.params = (TabInfo) object;
        if (params != null && params.args != null) {
            // The key is read only when both params and args exist; if it is absent, tabId becomes
            // "0". If args is missing, tabId keeps its previous value.
            tabId = params.args.getString("key_chanel_tab_id", "0");
        }
        if (!dataLoaded) {
            dataLoaded = true;
            reload();
        }
    }

    private void onItemClick(Context c, BaseQuickAdapter adapter, View view, int i) {
        // Takes the item from this view's adapter by position, not from the callback's adapter
        // argument.
        CommonGoodsBean projectInfoBean = this.adapter.getItem(i);
        if (projectInfoBean != null && c != null) {
            openProductDetail(projectInfoBean);
            // Price type 4 is labelled "flash"; any other type, or a missing price_info, is
            // labelled "normal".
            EventTracker.getInstance().trackGoodsClick("1".equals(tabId) ? "home-like" : "home-other",
                    null,
                    null,
                    (i + 1) + "",
                    "acmeshop",
                    projectInfoBean.goods_sn,
                    projectInfoBean.goods_title,
                    projectInfoBean.cat_id,
                    projectInfoBean.cat_id,
                    projectInfoBean.market_price,
                    projectInfoBean.shop_price,
                    projectInfoBean.price_info == null ? "normal" : projectInfoBean.price_info.price_type == 4 ?
                            "flash" : "normal");
        }
    }

    @Override
    public boolean fetchData() {
        // Only the first page shows the full loading view; later pages rely on the load-more
        // footer.
        if (page == 1) {
            showLoadingView();
        }
        if (params != null) {
            GoodsIndexTabRequest goodsIndexTabRequest = new GoodsIndexTabRequest();
            goodsIndexTabRequest.page = page;
            goodsIndexTabRequest.size = pageSize;
            goodsIndexTabRequest.tab_id = tabId;
            // The context must be a FragmentActivity, or this cast throws ClassCastException.
            HomeApi.getInstance().getGoodsIndexTab((FragmentActivity) context, goodsIndexTabRequest, indexTabCallback);
        }
        return false;
    }

    public final void applyResponse(GoodsIndexTabResponse response) {
        // An empty or missing list ends paging. On page 1 loadMoreEnd is passed true, on later
        // pages false, so only later pages keep the end-of-list footer.
        if (response == null || StringUtils.isListEmpty(response.goods_list)) {
            if (page > 1) {
                loadMoreModule.loadMoreEnd(false);
            } else {
                refreshState();
                loadMoreModule.loadMoreEnd(true);
            }
            refreshState();
            return;
        }
        // A full page means more may follow; with pageSize 20, 20 goods pass true and 13 goods
        // pass false.
        if (!StringUtils.isListEmpty(response.goods_list)) {
            // a full page means more data may follow
            setData(response.goods_list, response.goods_list.size() == pageSize);
        }
    }

    public void openProductDetail(CommonGoodsBean productItem) {
        if (productItem != null && context != null) {
            Intent intent = new Intent(context, ProductDetailActivity.class);
            intent.putExtra("productId", productItem.goods_id);
            intent.putExtra("SHARE_IMAGE_URL", productItem.goods_thumb);
            intent.putExtra("source", "like");
            intent.putExtra("goods_url_action", "home-like");
            // A blank thumbnail falls back to the image list field for the detail screen's image.
            if (!StringUtils2.isBlank(productItem.goods_thumb)) {
                intent.putExtra("productImg", productItem.goods_thumb);
            } else {
                intent.putExtra("productImg", productItem.goods_img_list);
            }
            context.startActivity(intent);
        }
    }
}
