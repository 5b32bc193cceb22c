/*
 * Shows a two-column grid of recommended goods derived from the user's recently viewed products.
 * loadRecentViews reads the history through the injected HistoryPresenter, joins the goods ids and
 * passes them to fetchRecommend. fetchRecommend asks GoodsApi for up to recommendLimit items and
 * fills the adapter, while the status view moves between loading, content, empty and error. The
 * loaded flag is set only when a non-empty list arrives, so onResume keeps retrying until then;
 * onDestroyView resets it. Item clicks open the product detail screen, and items scrolling out of
 * view are reported once each as impressions, keyed by goods_sn in reportedGoods.
 */
package com.jalravel.soulmia.moudel.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.ArrayMap;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import app.util.NetworkUtils;
import app.util.StringUtils2;
import app.data.store.ResultCallback;
import app.events.RefreshDiscoverEvent;
import app.ui.spacing.DefaultSpacingDecoration;
import app.presenter.HistoryPresenter;
import app.http.callback.ApiSubscriber;
import app.util2.StringUtils;
import app.util2.EventTracker;
import app.logger.KLog;
import app.net.api.GoodsApi;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalravel.soulmia.MyApplication;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.base.AbsBaseListFragment;
import com.jalravel.soulmia.bean.db.RecentViewsBean;
import com.jalravel.soulmia.model.bean.product.CommonGoodsBean;
import com.jalravel.soulmia.model.bean.product.GoodsRecommendResponse;
import com.jalravel.soulmia.model.bean.product.GoodsReviewsUtils;
import com.jalravel.soulmia.moudel.product.ProductDetailActivity;
import com.jalravel.soulmia.moudel.product.ProductDetailRecommendAdapter;
import com.jalravel.soulmia.remote.config.base.NetResult;
import com.jalravel.soulmia.track.RecyclerViewTrack;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DiscoverFragment extends AbsBaseListFragment {
    @Inject
    public HistoryPresenter presenter;
    public ProductDetailRecommendAdapter recommendAdapter;
    /**
     * True once a non-empty recommendation list is shown; onResume reads it to decide whether to
     * load.
     */
    public boolean loaded = false;
    /**
     * Sent as the item count of the recommendation request.
     */
    public int recommendLimit = 4;
    /**
     * goods_sn values whose impression has already been sent, so each is reported at most once per
     * fragment instance.
     */
    public ArrayMap<String, Boolean> reportedGoods = new ArrayMap<>();


    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

    /**
     * A retry from the error state restarts the whole chain from the history lookup.
     */
    @Override
    public void retryLoad() {
        super.retryLoad();
        loadRecentViews();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshDiscoverEvent(RefreshDiscoverEvent event) {
        loadRecentViews();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Injects presenter; this must run before any loadRecentViews call, and onResume makes its
        // call after this.
        registerEventBus();
        // Pull-to-refresh is off; reloads come from onResume, retryLoad and RefreshDiscoverEvent.
        swipeRefreshLayout.setEnabled(false);
        // Registers custom layouts for the status view's states 3 and 2.
        statusView.inflateStatusView(3, R.layout.layout_recommend_empty);
        statusView.inflateStatusView(2, R.layout.layout_load_error_goods);
        recommendAdapter = new ProductDetailRecommendAdapter(false);
        GridLayoutManager recommendManager = new GridLayoutManager(getContext(), 2);
        DefaultSpacingDecoration spacingDecoration = new DefaultSpacingDecoration();
        recyclerView.setLayoutManager(recommendManager);
        recyclerView.setBackgroundColor(ContextCompat.getColor(view.getContext(), R.color.color_f5f5f5));
        recyclerView.addItemDecoration(spacingDecoration);
        recyclerView.setAdapter(recommendAdapter);
        recommendAdapter.setOnItemChildClickListener((adapter, view1, position) -> {
            onRecommendItemClick(adapter, view1, position);

        });

        try {
            // Wrapped so that an exception while attaching tracking does not stop the rest of the
            // view setup.
            new RecyclerViewTrack(recyclerView).attach(getLifecycle(), new RecyclerViewTrack.ItemExposureListener() {
                @Override
                public void onItemViewInvisible(int position, long showTime) {
                    Log.i("TAG", "onItemViewInvisible: position = " + position + "showTime = " + showTime);
                    try {
                        List<CommonGoodsBean> data = recommendAdapter.getData();
                        // The bounds check guards against a position that no longer exists after
                        // the list was replaced.
                        if (data.size() > 0 && data.size() > position) {
                            CommonGoodsBean commonGoodsBean = data.get(position);
                            if (reportedGoods != null && !reportedGoods.containsKey(commonGoodsBean.goods_sn)) {
                                reportedGoods.put(commonGoodsBean.goods_sn, false);
                                // The rank is one-based: position 0 is reported as "1".
                                EventTracker.getInstance().trackGoodsImpression("recommend", null, commonGoodsBean.goods_sn, "normal", null, (position + 1) + "", commonGoodsBean.cat_id);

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

    /**
     * Registered as a child-click listener, so this fires for clickable children inside an item.
     */
    private void onRecommendItemClick(BaseQuickAdapter adapter, View view, int position) {
        CommonGoodsBean goods = (CommonGoodsBean) adapter.getData().get(position);
        Context context = getContext();
        if (goods == null || context == null) {
            return;
        }
        Intent intent = new Intent(context, ProductDetailActivity.class);
        intent.putExtra("productId",goods.goods_id);
        intent.putExtra("goods_url_action","recommend");
        // Prefers the thumbnail and falls back to the image list field when the thumbnail is
        // blank.
        if (!StringUtils2.isBlank(goods.goods_thumb)) {
            intent.putExtra("productImg",goods.goods_thumb);
        } else {
            intent.putExtra("productImg",goods.goods_img_list);
        }
        context.startActivity(intent);
        // The price label is "flash" when price_info has price_type 4, and "normal" otherwise,
        // including when price_info is null.
        EventTracker.getInstance().trackGoodsClick("recommend", null, null, (position + 1) + "", "starlink", goods.goods_sn, goods.goods_title, goods.cat_id, null, goods.market_price, goods.shop_price, goods.price_info != null && goods.price_info.price_type == 4 ? "flash" : "normal");
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!loaded) {
            loadRecentViews();
        }
    }

    public final void registerEventBus() {
        MyApplication.getFragmentComponent(this).inject(this);
    }


    /**
     * 获取推荐商品
     */
    public final void fetchRecommend(String idsString) {
        // Stays shown until the callback switches to content, empty or error.
        statusView.showLoading();
        GoodsApi.getInstance().getGoodsPrice(getActivity(), recommendLimit
                , idsString, new ApiSubscriber<NetResult<GoodsRecommendResponse>>(getContext(), false) {

                    @Override
                    public void onSuccess(NetResult<GoodsRecommendResponse> response) {

                        // Content is shown first, then replaced by the empty state when the
                        // response failed, had no result or had an empty list.
                        statusView.showContent();
                        if (response.isSuccess() && response.result != null && !StringUtils.isListEmpty(response.result.list)) {
                            DiscoverFragment.this.loaded = true;
                            recommendAdapter.setList(response.result.list);
                        } else {
                            statusView.showEmpty();
                        }
                        recommendAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        statusView.showError();
                    }
                });
    }

    public final void loadRecentViews() {
        // Without a network nothing is shown or changed and loaded stays false, so the next
        // onResume tries again.
        if (!NetworkUtils.checkNetwork(false)) {
            return;
        }
        List<RecentViewsBean> recentViews = new ArrayList<>();
        presenter.loadRecentViewsByStation(new ResultCallback<List<RecentViewsBean>>() {
            @Override
            public void onSuccess(List<RecentViewsBean> t) {
                if (t != null && t.size() > 0) {
                    recentViews.addAll(t);
                    // Builds the id string for the recommendation request; a blank result means no
                    // usable ids and is shown as empty.
                    String s = GoodsReviewsUtils.joinGoodsIds(recentViews);
                    if (!StringUtils2.isNullOrBlank(s)) {
                        fetchRecommend(s);
                    } else {
                        statusView.showEmpty();
                    }

                } else {
                    statusView.showEmpty();
                }


            }

            @Override
            public void onFailure(String msg) {
                KLog.error("onFailure   " + msg);
                // A history read failure shows the error state, from which retryLoad restarts the
                // chain.
                statusView.showError();
            }
        });

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropped with the view; onViewCreated injects a new one. loaded is reset so a recreated
        // view loads again.
        presenter = null;
        loaded = false;
    }
}
