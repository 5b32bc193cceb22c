/*
 * Loads the home index from HomeApi and shows it as a two-column staggered list of
 * DiscoverAdapterEntity rows: a marquee row, one row per valid venue, and a tab row last. onResume
 * starts loading while dataLoaded is false. Login, logout, network return, pull-to-refresh and
 * retry each clear dataLoaded and force a reload. When the parent is HomeFragment, scrolling calls
 * its collapseSearch and expandSearch and records the choice in searchCollapsed, which
 * HomeFragment reads back and onResume reapplies. Venue countdown timers held in the rows are
 * cancelled whenever the list is cleared.
 */
package com.jalravel.soulmia.moudel.home;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.logger.KLog;
import app.network.ConnectionState;
import app.util.NetworkUtils;
import app.net.api.HomeApi;
import app.http.callback.ApiSubscriber;
import app.model.user.UserEmpty;
import app.model.user.UserEvent;
import app.adapter.TabInfo;
import app.home.decor.GridOffsetDecoration;
import app.util2.CommonUtils;
import app.util2.DeepLinkRouter;
import app.util2.StringUtils;

import com.jalravel.soulmia.R;
import com.jalravel.soulmia.base.AbsBaseFragment;
import com.jalravel.soulmia.model.bean.home.IndexDataResponse;
import com.jalravel.soulmia.moudel.home.adapter.DiscoverAdapterEntity;
import com.jalravel.soulmia.moudel.home.adapter.NewDiscoverAdapter;
import com.jalravel.soulmia.moudel.home.widget.IndexTabListView;
import com.jalravel.soulmia.remote.config.base.NetResult;
import com.jalravel.soulmia.view.widget.home.CustomSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewDiscoverFragment extends AbsBaseFragment {

    /**
     * Owned by this fragment and passed to the adapter; bindIndexData rebuilds it in place.
     */
    public List<DiscoverAdapterEntity> entities = new LinkedList<>();
    public CustomSwipeRefreshLayout swipeRefreshLayout;
    public NewDiscoverAdapter adapter;
    public RecyclerView recyclerView;

    /**
     * True after a successful response; onResume loads only while it is false.
     */
    public boolean dataLoaded = false;
    public boolean searchCollapsed = false; // 用来记录当前 HomeFragment 状态

    public static NewDiscoverFragment newInstance() {
        return new NewDiscoverFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.new_fragment_discover;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        this.swipeRefreshLayout = (CustomSwipeRefreshLayout) findView(R.id.swipeRefresh);
        this.recyclerView = (RecyclerView) findView(R.id.recyclerView);
        // statusView comes from the base class and shows loading until the first response or
        // error.
        statusView.showLoading();

        recyclerView.setHasFixedSize(true);
        recyclerView.setItemViewCacheSize(10);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        StaggeredGridLayoutManager lm = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // GAP_HANDLING_NONE keeps the layout manager from moving items between columns to fill
        // gaps while scrolling.
        lm.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);

        // Spacing of dp_12 between grid items.
        GridOffsetDecoration gridOffsetDecoration = new GridOffsetDecoration(
                getResources().getDimensionPixelOffset(R.dimen.dp_12)
        );

        recyclerView.setBackgroundColor(ContextCompat.getColor(view.getContext(), R.color.mtb_bg_eff2f4));
        recyclerView.setLayoutManager(lm);

        adapter = new NewDiscoverAdapter(entities, this);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(gridOffsetDecoration);

        // 监听列表滚动，控制 HomeFragment 的搜索栏
        if (getParentFragment() instanceof HomeFragment) {
            // The listener is registered only when the parent is HomeFragment at view creation;
            // the parent is looked up again on each scroll.
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    int firstVisibleItemPosition = CommonUtils.getFirstVisiblePosition(recyclerView);

                    Fragment parent = getParentFragment();
                    if (parent instanceof HomeFragment) {
                        HomeFragment home = (HomeFragment) parent;
                        // Scrolling down once the first visible position is 1 or more collapses
                        // the search bar; scrolling up with it at 1 or less expands it. A dy of 0
                        // changes nothing, and at position 1 the direction decides.
                        if (dy > 0 && firstVisibleItemPosition >= 1) {
                            home.collapseSearch();
                            searchCollapsed = true;
                        } else if (dy < 0 && firstVisibleItemPosition <= 1) {
                            home.expandSearch();
                            searchCollapsed = false;
                        }
                    }
                }
            });
        }

        setupRefresh();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the rows on destroy so venue timers stop with the fragment.
        clearEntities();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccessEvent(UserEvent userEvent) {
        dataLoaded = false;
        loadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(UserEmpty userEvent) {
        dataLoaded = false;
        loadData();
    }

    /**
     * 网络连接事件处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkConnectionEvent(ConnectionState state) {
        if (state != null && state.connected) {
            // A reconnect reloads only while statusView.currentStatus is 0; in any other status
            // the list is left as is.
            if (statusView.currentStatus == 0) {
                dataLoaded = false;
                loadData();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the last scroll choice to HomeFragment. collapseSearch and expandSearch return
        // at once if the bar is already in that state or is animating.
        updateHomeSearch(searchCollapsed);
        if (!dataLoaded) {
            loadData();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void retryLoad() {
        super.retryLoad();
        dataLoaded = false;
        loadData(); // 重新加载数据
    }

    /**
     * 取消倒计时并清空列表数据
     */
    public void clearEntities() {
        try {
            for (DiscoverAdapterEntity entity : entities) {
                // Rows of type 12 hold a VenuesBean. Its countdown timer is cancelled and detached
                // from its view so it no longer runs or keeps a reference to the view.
                if (entity.itemType == 12) {
                    IndexDataResponse.VenuesBean venuesBean = (IndexDataResponse.VenuesBean) entity.data;
                    if (venuesBean.venues_count_down.orderTimerBean != null) {
                        venuesBean.venues_count_down.orderTimerBean.cancel();
                        venuesBean.venues_count_down.orderTimerBean.countDownTimerView = null;
                        venuesBean.venues_count_down.orderTimerBean = null;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // An exception in the loop above ends that loop early, but this separate try still empties
        // the list.
        try {
            entities.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 绑定数据
     */
    public void bindIndexData(IndexDataResponse indexDataResponse) {
        clearEntities();

        // The marquee row, type 7, is always added first when present.
        if (StringUtils.isNotEmptyList(indexDataResponse.marquee)) {
            DiscoverAdapterEntity marqueeEntity = new DiscoverAdapterEntity();
            marqueeEntity.itemType = 7;
            marqueeEntity.data = indexDataResponse.marquee;
            entities.add(marqueeEntity);
        }

        if (StringUtils.isNotEmptyList(indexDataResponse.venues)) {
            for (int i = 0; i < indexDataResponse.venues.size(); i++) {
                IndexDataResponse.VenuesBean datum = indexDataResponse.venues.get(i);
                // Every venue gets its 1-based position in the response, including those skipped
                // below.
                datum.venues_type_soft = i + 1;
                int itemType = DiscoverAdapterEntity.validateItemType(datum.venues_module_type);
                // validateItemType returns -1 for module types the list does not show, and those
                // venues are dropped.
                if (itemType != -1) {
                    //判断倒计时是否过期，过期则不显示
                    if (itemType == 12 && datum.venues_count_down != null) {
                        long currentSeconds = System.currentTimeMillis() / 1000;
                        long endSeconds = datum.venues_count_down.end_time;
                        // Seconds are compared with end_time. Now 1000 with end 999 drops the row,
                        // while equal values keep it.
                        if (currentSeconds > endSeconds) {
                            KLog.debug("倒计时已过期");
                            continue;
                        }
                    }

                    DiscoverAdapterEntity entity = new DiscoverAdapterEntity();
                    entity.itemType = itemType;
                    entity.data = datum;
                    entities.add(entity);
                }
            }
        }

        // 处理 tab_list
        List<IndexDataResponse.TabListBean> tabList = indexDataResponse.tab_list;
        if (null != tabList && tabList.size() > 0) {
            List<TabInfo> tabInfoList = new ArrayList<>();
            for (IndexDataResponse.TabListBean tabListBean : tabList) {
                Bundle bundle = new Bundle();
                bundle.putString("key_chanel_tab_id", tabListBean.tab_id);
                // Each tab becomes an IndexTabListView page, with its tab_id in the bundle under
                // key_chanel_tab_id.
                TabInfo tabInfo = new TabInfo(tabListBean.tab_name, bundle, IndexTabListView.class);
                tabInfoList.add(tabInfo);
            }
            DiscoverAdapterEntity tabListEntity = new DiscoverAdapterEntity();
            tabListEntity.itemType = 8;
            tabListEntity.data = tabInfoList;
            entities.add(tabListEntity);
        }

        // The list was rebuilt in place, and setting the adapter again makes the RecyclerView
        // discard its current views and rebind every row.
        recyclerView.setAdapter(adapter);
    }

    /**
     * 下拉刷新逻辑
     */
    public final void setupRefresh() {
        //下拉刷新
        swipeRefreshLayout.setOnRefreshListener(this::onRefresh);
    }

    private void onRefresh() {
        if (adapter != null) {
            // Marks the adapter's first-load state before reloading.
            adapter.setFirstLoad(true);
        }
        dataLoaded = false;
        loadData();
    }

    /**
     * 点击跳转
     */
    public void showToast(String deepLink) {
        // Routes the given deep link through DeepLinkRouter from the host activity; no toast is
        // shown.
        DeepLinkRouter.handleDeepLink(getActivity(), deepLink);
    }

    /**
     * 加载数据
     */
    public void loadData() {
        // With no network the refresh spinner stops, and the error view shows only when no rows
        // exist, so old content stays visible.
        if (!NetworkUtils.checkNetwork(true)) {
            swipeRefreshLayout.setRefreshing(false);
            if (entities.size() == 0) {
                statusView.showError();
            }
            return;
        }
        HomeApi.getInstance().getHomeIndex(getActivity(), new ApiSubscriber<NetResult<IndexDataResponse>>(getContext(), false) {
            @Override
            public void onSuccess(NetResult<IndexDataResponse> indexDataResponse) {
                // On success, dataLoaded is set before binding. A result marked null shows the
                // error view, and other unsuccessful results leave the status as it is.
                if (indexDataResponse.isSuccess()) {
                    dataLoaded = true;
                    statusView.showContent();
                    bindIndexData(indexDataResponse.result);

                } else if (indexDataResponse.isResultNull()) {
                    statusView.showError();
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // Stops the pull-to-refresh spinner once the request completes.
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                statusView.showError();
            }
        });
    }

    public final void updateHomeSearch(boolean collapse) {
        // Looks for HomeFragment as the direct parent; any other parent leaves the search bar and
        // searchCollapsed unchanged.
        Fragment parent = getParentFragment();
        if (parent instanceof HomeFragment) {
            HomeFragment home = (HomeFragment) parent;
            // The searchCollapsed flag is recorded even when HomeFragment ignores the call because
            // an animation is running.
            if (collapse) {
                home.collapseSearch();
                searchCollapsed = true;
            } else {
                home.expandSearch();
                searchCollapsed = false;
            }
        }
    }
}
