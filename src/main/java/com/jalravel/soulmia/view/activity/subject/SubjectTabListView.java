/*
 * Shows one channel tab of a subject page as a paged two-column goods grid. setParams receives the
 * TabInfo built by SubjectFragment, reads the channel and tab ids from its bundle and triggers the
 * first reload. fetchData requests each page through ListRepository with goodsListSubscriber,
 * which passes results to handleGoodsResponse. Tapping an item opens the product detail screen and
 * sends a click event. When an item leaves the screen, an impression is sent once per goods_sn,
 * tracked in exposedGoods.
 */
package com.jalravel.soulmia.view.activity.subject;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.util.StringUtils2;
import app.net.api.ListRepository;
import app.http.callback.ApiSubscriber;
import app.adapter.TabInfo;
import app.home.decor.GridSpacingDecoration;
import app.ui.spacing.DefaultSpacingDecoration;
import app.util2.CommonUtils;
import app.util2.EventTracker;
import app.util2.StringUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.model.bean.product.CommonGoodsBean;
import com.jalravel.soulmia.model.bean.subject.GoodsSubjectTabResponse;
import com.jalravel.soulmia.moudel.home.widget.AbstractRecyclerView;
import com.jalravel.soulmia.moudel.product.ProductDetailActivity;
import com.jalravel.soulmia.moudel.product.ProductDetailRecommendAdapter;
import com.jalravel.soulmia.remote.config.base.NetResult;
import com.jalravel.soulmia.track.RecyclerViewTrack;

import java.util.List;

public class SubjectTabListView extends AbstractRecyclerView<ProductDetailRecommendAdapter> {
    public TabInfo tabInfo;
    public boolean loaded;
    public String channelId;
    public String tabId;
    /**
     * Records goods_sn values that already had an impression sent; nothing here clears it, so a
     * reload does not report them again.
     */
    public ArrayMap<String, Boolean> exposedGoods = new ArrayMap<>();

    public SubjectTabListView(Context context) {
        super(context);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        adapter.setOnItemChildClickListener((adapter1, view, position) -> handleItemClick(context, adapter1, view, position));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only when the manager is a staggered grid, the list has come to rest and the
                // first visible position is 0 or less, are span assignments recomputed so gaps at
                // the top close.
                if (recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager &&
                        newState == RecyclerView.SCROLL_STATE_IDLE &&
                        CommonUtils.getFirstVisiblePosition(recyclerView) <= 0) {
                    StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
                    layoutManager.invalidateSpanAssignments();
                }
            }
        });
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                // The load-more footer spans both columns
                if (loadMoreModule != null && loadMoreModule.getLoadMoreViewPosition() == i) {
                    return 2;
                }
                return 1;
            }
        });
        DefaultSpacingDecoration spacingDecoration = new DefaultSpacingDecoration();
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addItemDecoration(spacingDecoration);
        setLoadingViewResId(R.layout.discover_card_item_layout_not);
        // Exposure tracking is attached only when the context is an AppCompatActivity, and it is
        // tied to that activity's lifecycle. Any exception during setup is printed and swallowed.
        try {
            if (context instanceof AppCompatActivity) {
                new RecyclerViewTrack(recyclerView).attach(((AppCompatActivity) context).getLifecycle(), new RecyclerViewTrack.ItemExposureListener() {
                    @Override
                    public void onItemViewInvisible(int adapterPosition, long itemId) {
                        try {
                            List<CommonGoodsBean> commonGoodsBeans = adapter.getData();
                            int size = commonGoodsBeans.size();
                            // Positions outside the current data are ignored, so a stale callback
                            // after the data shrinks cannot throw.
                            if (size > 0 && commonGoodsBeans.size() > adapterPosition) {
                                CommonGoodsBean datasBean = commonGoodsBeans.get(adapterPosition);
                                // Each goods item is reported once
                                if (exposedGoods != null && !exposedGoods.containsKey(datasBean.goods_sn)) {
                                    exposedGoods.put(datasBean.goods_sn, false);
                                    // The reported position is 1-based, so adapter position 0 is
                                    // sent as "1".
                                    EventTracker.getInstance().trackGoodsImpression("topic", channelId, datasBean.goods_sn, "normal", null, String.valueOf(adapterPosition + 1), datasBean.cat_id);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onItemViewVisible(int adapterPosition) {
                    }

                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleItemClick(Context context, BaseQuickAdapter adapter, View view, int position) {
        // Reads the item from this view's own adapter, not from the callback argument; the event
        // position is again 1-based. The last argument is "flash" only when price_info exists and
        // its price_type is 4.
        final CommonGoodsBean goodsBean = this.adapter.getItem(position);
        if (goodsBean != null && context != null) {
            openProductDetail(goodsBean);
            EventTracker.getInstance()
                    .trackGoodsClick("topic", channelId, null,
                            String.valueOf(position + 1), "northwind",
                            goodsBean.goods_sn,
                            goodsBean.goods_title,
                            goodsBean.cat_id,
                            goodsBean.cat_id,
                            goodsBean.market_price,
                            goodsBean.shop_price,
                            (goodsBean.price_info != null && goodsBean.price_info.price_type == 4) ? "flash" : "normal");
        }

    }

    @Override
    public boolean isNetworkCheckRequired() {
        return false;
    }

    @Override
    public RecyclerView.ItemDecoration getItemDecoration() {
        return new GridSpacingDecoration(getResources().getDimensionPixelOffset(R.dimen.home_item_spacing));
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        StaggeredGridLayoutManager mLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        return mLayoutManager;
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
    public boolean fetchData() {
        // The full loading view is shown only for the first page; later pages rely on the
        // load-more footer.
        if (page == 1) {
            showLoadingView();
        }
        if (tabInfo != null) {
            // The context must be a FragmentActivity, or this cast throws. Nothing is requested
            // until setParams has supplied a TabInfo. This method returns false in every case.
            ListRepository.getInstance().fetchPagedList((FragmentActivity) context, channelId, tabId, page, pageSize, goodsListSubscriber);
        }
        return false;
    }

    @Override
    public void setParams(Object params) {
        tabInfo = (TabInfo) params;
        if (tabInfo != null) {
            Bundle arguments = tabInfo.args;
            if (arguments != null) {
                // A missing key gives "0"; when the bundle itself is null, the ids keep their
                // previous values.
                channelId = arguments.getString("key_home_chanel_id", "0");
                tabId = arguments.getString("key_chanel_tab_id", "0");
            }
        }
        // Load only on the first call
        if (!loaded) {
            // The flag is set before reload, so later setParams calls update the ids but do not
            // fetch again.
            loaded = true;
            reload();
        }
    }

    @Override
    @NonNull
    public ProductDetailRecommendAdapter getAdapter() {
        return new ProductDetailRecommendAdapter(false);
    }

    /**
     * A null response and an empty goods list are handled the same way: a later page just ends
     * load-more, and the first page refreshes state and ends with true. Otherwise more pages are
     * expected only on a full page; with pageSize 20, 20 items give true and 13 give false.
     */
    public final void handleGoodsResponse(GoodsSubjectTabResponse response) {
        if (response == null) {
            if (page > 1) {
                loadMoreModule.loadMoreEnd(false);
            } else {
                refreshState();
                loadMoreModule.loadMoreEnd(true);
            }
            return;
        }
        if (StringUtils.isListEmpty(response.goods_list)) {
            if (page > 1) {
                loadMoreModule.loadMoreEnd(false);
            } else {
                refreshState();
                loadMoreModule.loadMoreEnd(true);
            }
            return;
        }
        if (!StringUtils.isListEmpty(response.goods_list)) {
            setData(response.goods_list, response.goods_list.size() == pageSize);
        }
    }

    /**
     * This field initializer runs after the superclass constructor returns, so it uses the context
     * the superclass has set. On error, updateState(true) is called.
     */
    public ApiSubscriber goodsListSubscriber = new ApiSubscriber<NetResult<GoodsSubjectTabResponse>>(context, false) {
        @Override
        public void onSuccess(NetResult<GoodsSubjectTabResponse> model) {
            handleGoodsResponse(model.result);
        }

        @Override
        public void onError(@NonNull Throwable e) {
            super.onError(e);
            updateState(true);
        }
    };

    /**
     * productImg falls back to goods_img_list when goods_thumb is blank; the channel id is sent as
     * goods_url_detail.
     */
    public void openProductDetail(CommonGoodsBean goodsBean) {
        if (goodsBean != null && context != null) {
            Intent intent = new Intent(context, ProductDetailActivity.class);
            intent.putExtra("productId", goodsBean.goods_id);
            intent.putExtra("SHARE_IMAGE_URL", goodsBean.goods_thumb);
            intent.putExtra("source", "like");
            intent.putExtra("goods_url_detail", channelId);
            intent.putExtra("goods_url_action", "topic");
            if (!StringUtils2.isBlank(goodsBean.goods_thumb)) {
                intent.putExtra("productImg", goodsBean.goods_thumb);
            } else {
                intent.putExtra("productImg", goodsBean.goods_img_list);
            }
            context.startActivity(intent);
        }
    }

}
