/*
 * Shows the user's recently viewed products as a two-column grid, or a single full-width
 * placeholder when there are none. onResume calls loadRecentViews while loaded is false, and the
 * presenter's result goes to renderRecentViews or showEmpty. Both rewrite viewedItems, the list
 * given to ViewedAdapter, and then notify the adapter. A DetailMarker event clears loaded so the
 * list is re-read on the next resume. Clicks on products open the detail screen and are tracked,
 * and products leaving the screen are reported once each as impressions.
 */
package com.jalravel.soulmia.moudel.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import app.logger.KLog;
import app.util.NumberUtils;
import app.data.store.ResultCallback;
import app.model.detail.DetailMarker;
import app.account.item.MultiItem;
import app.ui.spacing.DefaultSpacingDecoration;
import app.util2.EventTracker;
import app.presenter.HistoryPresenter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalravel.soulmia.MyApplication;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.base.AbsBaseListFragment;
import com.jalravel.soulmia.bean.db.RecentViewsBean;
import com.jalravel.soulmia.moudel.product.ProductDetailActivity;
import com.jalravel.soulmia.track.RecyclerViewTrack;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ViewedFragment extends AbsBaseListFragment {
    /**
     * Backing list passed to the adapter; the render methods mutate it in place and then notify
     * the adapter, rather than replacing it.
     */
    public List<MultiItem<RecentViewsBean>> viewedItems;
    public GridLayoutManager layoutManager;
    public ViewedAdapter adapter;

    @Inject
    public HistoryPresenter presenter;
    /**
     * Set after any successful history read, even an empty one.
     */
    public boolean loaded = false;
    public ArrayMap<String, Boolean> reportedGoods = new ArrayMap<>();

    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

    /**
     * Marks the list stale; the reload happens on the next onResume.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecentViewsEventEvent(DetailMarker event) {
        loaded = false;

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Injects presenter, which loadRecentViews needs; this runs before onResume.
        registerEventBus();
        swipeRefreshLayout.setEnabled(false);
        viewedItems = new ArrayList<>();
        // Reset so a recreated view loads on its next resume.
        loaded = false;
        adapter = new ViewedAdapter(viewedItems);
        layoutManager = new GridLayoutManager(getContext(), 2);
        recyclerView.setBackgroundColor(ContextCompat.getColor(view.getContext(), R.color.color_f5f5f5));
        DefaultSpacingDecoration spacingDecoration = new DefaultSpacingDecoration();
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(spacingDecoration);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter, view1, position) -> {
            onViewedItemClick(adapter, view1, position);

        });
        statusView.showContent();

        try {
            new RecyclerViewTrack(recyclerView).attach(getLifecycle(), new RecyclerViewTrack.ItemExposureListener() {
                @Override
                public void onItemViewInvisible(int position, long showTime) {
                    KLog.infoWithTag("TAG","onItemViewInvisible: position = "+position+"showTime = "+showTime);
                    try {
                        List<MultiItem<RecentViewsBean>> data = adapter.getData();
                        RecentViewsBean recentViewsBean = data.get(position).data;
                        if (data.size() > 0 && data.size() > position) {
                            // Each goods_sn is reported once per fragment instance, with a
                            // one-based rank: position 2 is sent as "3".
                            if (reportedGoods != null && !reportedGoods.containsKey(recentViewsBean.getGoods_sn())) {
                                reportedGoods.put(recentViewsBean.getGoods_sn(), false);
                                EventTracker.getInstance().trackGoodsImpression("recently_viewed", null, recentViewsBean.getGoods_sn(), "normal", null, (position + 1) + "", null);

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

    private void onViewedItemClick(BaseQuickAdapter adapter, View view, int position) {
        MultiItem<RecentViewsBean> item = (MultiItem<RecentViewsBean>) adapter.getData().get(position);
        // The placeholder has type 0 and no data, so clicks on it are ignored.
        if (item.itemType == 0) {
            return;
        }
        RecentViewsBean recentViewsBean = item.data;
        Context context = getContext();
        if (recentViewsBean == null || context == null) {
            return;
        }
        Intent intent = new Intent(context, ProductDetailActivity.class);
        intent.putExtra("productId", NumberUtils.valueOf(recentViewsBean.getGoods_id()));
        intent.putExtra("productWid", NumberUtils.valueOf(recentViewsBean.getWid()));
        intent.putExtra("source", "recently");
        intent.putExtra("SHARE_IMAGE_URL", recentViewsBean.getGoods_thumb());
        intent.putExtra("productImg", recentViewsBean.getGoods_thumb());
        intent.putExtra("goods_url_action", "recently_viewed");
        context.startActivity(intent);
        // The detail screen has already started; a price that does not parse only skips the click
        // event.
        try {
            double v = Double.parseDouble(recentViewsBean.getGoods_price());
            // The market price is sent as 0 and the category as null.
            EventTracker.getInstance().trackGoodsClick("recently_viewed", null, null, (position + 1) + "", "starlink", recentViewsBean.getGoods_sn(), recentViewsBean.getGoods_name(), null, null, 0, v, "normal");
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    public final void registerEventBus() {
        MyApplication.getFragmentComponent(this).inject(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!loaded) {
            loadRecentViews();
        }
    }

    public final void loadRecentViews() {
        presenter.loadRecentViewsByStation(new ResultCallback<List<RecentViewsBean>>() {
            @Override
            public void onSuccess(List<RecentViewsBean> recentViewsBeans) {
                loaded = true;
                statusView.showContent();
                if (recentViewsBeans != null && recentViewsBeans.size() > 0) {
                    renderRecentViews(recentViewsBeans);
                } else {
                    showEmpty();
                }
            }

            @Override
            public void onFailure(String s) {
                // A failure shows the placeholder, not an error state, and loaded stays false so
                // the next resume retries.
                showEmpty();
                KLog.error("onFailure   " + s);
            }
        });
    }

    /**
     * Each bean becomes a type 1 item; the previous contents, including any placeholder, are
     * cleared first.
     */
    public final void renderRecentViews(List<RecentViewsBean> recentViewsBeans) {
        viewedItems.clear();
        for (RecentViewsBean product : recentViewsBeans) {
            MultiItem<RecentViewsBean> item = new MultiItem<RecentViewsBean>();
            item.itemType = 1;
            item.data = product;
            viewedItems.add(item);
        }
        // Restores two columns after showEmpty switched to one.
        layoutManager.setSpanCount(2);
        adapter.notifyDataSetChanged();
    }

    public final void showEmpty() {
        viewedItems.clear();
        viewedItems.add(createEmptyItem());
        // One column so the placeholder spans the full width.
        layoutManager.setSpanCount(1);
        adapter.notifyDataSetChanged();
        statusView.showEmpty();
    }

    /**
     * A type 0 item with no data, which ViewedAdapter binds to the placeholder layout.
     */
    public final MultiItem<RecentViewsBean> createEmptyItem() {
        MultiItem<RecentViewsBean> item = new MultiItem<RecentViewsBean>();
        item.itemType = 0;
        return item;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropped with the view; onViewCreated injects a new one.
        presenter = null;
    }
}
