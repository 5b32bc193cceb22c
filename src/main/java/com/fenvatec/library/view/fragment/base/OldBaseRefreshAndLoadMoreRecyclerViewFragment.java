/*
 * Runs a pull-to-refresh, paged RecyclerView list. onViewReady finds the SwipeRefreshLayout and
 * SmartRecyclerView, binds the layout manager and adapter, and starts the first request.
 * requestData and onLoadMore set requestType and page before calling sendRequest, and the subclass
 * hands results back through setPageData or finishLoad, which merge the data and choose the state
 * layout. The isLoading flag, taken from sendRequest's result and cleared by finishLoadWithHasMore
 * and onDestroyView, blocks overlapping requests; isRequesting also blocks list touches during
 * refresh requests. An optional floating view scrolls the list to the top and hides or shows as
 * the list scrolls.
 */
package com.fenvatec.library.view.fragment.base;

import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.logger.KLog;
import app.mvp.Presenter;
import app.recycler.BaseRecyclerAdapter;
import app.util.NetworkUtils;
import app.util.ResourceUtils;

import lib.common.app.view.contract.RefreshCallback;
import lib.common.app.view.listener.ScrollListener;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.fenvatec.library.R;
import com.fenvatec.library.view.widget.SmartRecyclerView;

import java.util.List;
import java.util.Objects;

/**
 * 刷新加载更多 列表 Fragment
 */
public abstract class OldBaseRefreshAndLoadMoreRecyclerViewFragment<ADAPTER extends BaseRecyclerAdapter, ENTITY, PRESENTER extends Presenter,
        RESPONSE>
        extends OldBaseListFragment<SmartRecyclerView, ADAPTER, ENTITY, PRESENTER, RESPONSE>
        implements RefreshCallback<ADAPTER>, SmartRecyclerView.OnLoadMoreListener {
    //总页数
    public      int                totalPages      = 1;
    /**
     * Found by id in onViewReady; onViewReady sets its refresh listener without a null check, so
     * the layout must contain swipe_refresh_layout.
     */
    public      SwipeRefreshLayout swipeRefreshLayout;
    //请求类型：1 刷新，2 加载更多
    public      int                requestType     = 1;
    /**
     * Result of the last finish; reused when offline so the list is finished again with unchanged
     * values.
     */
    public      boolean            mIsLoadSuccess;
    public      boolean            hasMore;
    /**
     * Comes from createFloatingView, which returns null by default, so there is no floating view
     * unless a subclass supplies one.
     */
    public      View               fab;
    /**
     * When true, the floating view starts hidden in onViewReady and then moves with scroll
     * direction.
     */
    public      boolean            fabAutoHide     = true;
    //是否启用
    public      boolean            fabEnabled      = false;
    /**
     * Set only by requestData and cleared on finish or destroy; the list's touch listener consumes
     * events while it is true.
     */
    public      boolean            isRequesting;
    /**
     * Reset in onViewReady and set by every finish; setUserVisibleHint uses it to start the
     * deferred first load only once.
     */
    public      boolean            isDataLoaded    = false;
    /**
     * When true and the network check fails, requestData finishes with the old values instead of
     * sending a request.
     */
    public      boolean            isCacheEnabled  = true;

    public static boolean isFragmentRequesting(OldBaseRefreshAndLoadMoreRecyclerViewFragment fragment) {
        return fragment.isRequesting;
    }

    /**
     * 设置 Fab 是否启用
     *
     * @param enabled 是否启用
     */
    public final void setFabEnabled(boolean enabled) {
        KLog.debug("enabledFloatingActionButton>>>enabled=" + enabled);
        this.fabEnabled = enabled;
        if (fab != null) {
            fab.setVisibility(enabled ? View.VISIBLE : View.GONE);
            fab.setEnabled(enabled);
        }
    }

    /**
     * Fab 单击监听事件
     */
    public View.OnClickListener createFabClickListener() {
        return new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                scrollToTop();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        };
    }

    /**
     * Fab 布局参数
     */
    public ViewGroup.LayoutParams createFabLayoutParams() {
        // onViewReady passes these to addFloatingView only because they are FrameLayout params,
        // and onFabScroll casts the view's params back to FrameLayout.LayoutParams to read
        // bottomMargin.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.START | Gravity.BOTTOM;
        params.rightMargin = ResourceUtils.getDimenPixelSize(R.dimen.fab_margin);
        params.bottomMargin = ResourceUtils.getDimenPixelSize(R.dimen.fab_margin);
        return params;
    }

    /**
     * 隐藏加载画面
     */
    public final void finishLoad(boolean ok) {
        // Derives hasMore from the page counter; for example, page 2 with totalPages 3 gives true,
        // while page 3 gives false.
        finishLoadWithHasMore(ok, page < totalPages);
    }

    /**
     * 准备数据完毕！
     *
     * @param ok      是否加载成功
     * @param hasMore 是否有更多
     */
    public final void finishLoadWithHasMore(boolean ok, boolean hasMore) {
        KLog.debug("loadDataFinish>>>isLoadSuccess=" + ok + ",hasMore=" + hasMore);
        mIsLoadSuccess = ok;
        isRequesting = false;
        this.hasMore = hasMore;
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        isDataLoaded = true;
        isLoading = false;
        // With items present the state is 20 even after a failure; a successful but empty load
        // gives 16; a failure with no items, or a null adapter, gives 23.
        if ((adapter != null) && (adapter.getItemCount() > 0)) {
            KLog.debugWithTag("loadDataFinish>>>isLoadSuccess=", "mAdapter is not null");
            setFabEnabled(fabEnabled);
            showStateLayout(20);
        } else if (adapter != null && ok && (adapter.getItemCount() <= 0)) {
            KLog.debugWithTag("loadDataFinish>>>isLoadSuccess=", "ERROR_TYPE_NO_DATA");
            showStateLayout(16);
        } else {
            KLog.debugWithTag("loadDataFinish>>>isLoadSuccess=", "CONTENT_AND_TIME_OUT");
            showStateLayout(23);
        }
        if (listView != null) {
            // The value passed combines hasMore with isAutoLoadMoreEnabled, so turning auto
            // load-more off makes it false.
            listView.setLoadMoreFinish((hasMore && isAutoLoadMoreEnabled()));
        }
    }

    /**
     * 准备数据失败
     */
    public final void finishLoadFailure() {
        finishLoad(false);
    }

    /**
     * 设置分页数据
     *
     * @param data       数据
     * @param totalPages 总页数
     */
    public final void setPageData(List<ENTITY> data, int totalPages) {
        setPageData(data, totalPages, false);
    }

    /**
     * 设置分页数据
     *
     * @param data       数据
     * @param totalPages 总页数
     * @param isClearPre 是否清除 之前的分页数据
     */
    public final void setPageData(List<ENTITY> data, int totalPages, boolean isClearPre) {
        // The adapter must be non-null here, because clearData is called without a check.
        if (isClearPre) {
            adapter.clearData();
        }
        this.totalPages = totalPages;
        addAdapterData(data);
        // Example: with requestType 2, page 2 and totalPages 2, the data is appended and
        // finishLoad reports no more pages.
        finishLoad(true);
    }


    public View createFloatingView() {
        return null;
    }


    /**
     * 滚动到指定的位置
     *
     * @param position 位置
     */
    public final void scrollToPosition(int position) {
        if (listView != null) {
            listView.scrollToPosition(position);
        }
    }

    /**
     * 滚动到 顶部
     */
    public final void scrollToTop() {
        scrollToPosition(0);
    }

    /**
     * 设置分页数据
     *
     * @param data 填充数据
     */
    public final void addAdapterData(List<ENTITY> data) {
        // Null or empty data leaves the adapter untouched; requestType 1 replaces the contents, 2
        // appends, and any other value is ignored.
        if (adapter != null && data != null && data.size() > 0) {
            if (requestType == 1) {
                adapter.setData(data);
            } else if (requestType == 2) {
                adapter.addData(data);
            }
        }
    }

    /**
     * 重新加载
     */
    @Override
    public void onLoadData() {
        requestData(17);
    }

    /**
     * 请求数据
     */
    public final void requestData(int state) {
        // When offline with caching on, no request is sent; state 17 is shown only when the
        // adapter is null or empty. With caching off, the request goes ahead even offline.
        if (!NetworkUtils.checkNetwork(true) && isCacheEnabled) {
            finishLoadWithHasMore(mIsLoadSuccess, hasMore);
            if (adapter == null || adapter.getItemCount() == 0) {
                //没有网络没有缓存啊！
                showStateLayout(17);
            }
            return;
        }
        KLog.debug("isLoadingData:" + isLoading);
        // A request already in flight stops the spinner and does not start a second one.
        if (isLoading) {
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(false);
            }
        } else {
            // State 17 switches the layout to state 18 and 16 starts the swipe spinner; other
            // states do neither but still request.
            switch (state) {
                case 17:
                    showStateLayout(18);
                    break;
                case 16:
                    if (swipeRefreshLayout != null) {
                        swipeRefreshLayout.setRefreshing(true);
                    }
                    break;
            }
            // Every accepted request here is a refresh from page 1.
            requestType = 1;
            page = 1;
            // A false result from sendRequest leaves both flags false, so a later call can try
            // again.
            isLoading = sendRequest();
            isRequesting = isLoading;
        }
    }


    @Override
    public void initLoadingDialog(Bundle savedInstanceState) {
        // Injection runs before super creates the adapter, and the click listener is set after it,
        // once requireNonNull has confirmed the adapter exists.
        injectComponent();
        super.initLoadingDialog(savedInstanceState);
        //recyclerView item click event
        adapter.setItemClickListener(new BaseRecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A null item produces no callback; a failed cast or an exception in the subclass
                // handler is printed and swallowed.
                Object entity = adapter.getItem(position);
                if (entity != null) {
                    try {
                        OldBaseRefreshAndLoadMoreRecyclerViewFragment.this.onItemClick(view, (ENTITY) entity, position);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * A null decoration is ignored; listView must already be found, so this is only valid from
     * onViewReady on.
     */
    public final void addItemDecoration2(RecyclerView.ItemDecoration mItemDecoration) {
        if (mItemDecoration != null) {
            listView.addItemDecoration(mItemDecoration);
        }
    }

    @Override
    public void onViewReady(View view, Bundle savedInstanceState) {
        super.onViewReady(view, savedInstanceState);
        swipeRefreshLayout = findView(R.id.swipe_refresh_layout);
        listView = findView(R.id.recycler_view);
        fab = createFloatingView();
        if (fab != null) {
            //初始化 fab
            setFabEnabled(fabEnabled);
            ViewGroup.LayoutParams lp = createFabLayoutParams();
            // FrameLayout params are passed along; any other params, or null, fall back to the
            // one-argument addFloatingView.
            if (lp != null && lp instanceof FrameLayout.LayoutParams) {
                addFloatingView(fab, lp);
            } else {
                addFloatingView(fab);
            }
        }
        // createLayoutManager is called twice, once for this check and again below, so it must
        // return non-null on every call.
        Objects.requireNonNull(createLayoutManager(), "recyclerView layoutManager not be empty!");
        addItemDecoration2(createItemDecoration());
        listView.setAutoLoadMoreEnable(isAutoLoadMoreEnabled());
        listView.setLayoutManager(createLayoutManager());
        listView.setAdapter((RecyclerView.Adapter) adapter);
        // Hides the floating view even if setFabEnabled just showed it; a later scroll-up brings
        // it back.
        if (fabAutoHide && fab != null) {
            fab.setVisibility(View.GONE);
        }
        isDataLoaded = false;
        // isLoadOnVisible defaults to true, so loading starts at once; when it is overridden to
        // false and the fragment is not visible, state 18 is shown and setUserVisibleHint starts
        // the load later.
        if (this.isLoadOnVisible()||getUserVisibleHint()) {
            requestData(17);
        } else {
            showStateLayout(18);
        }
        listView.setOnRecycleViewLoadMoreListener(this);
        listView.addOnScrollListener(new ScrollListener() {
            @Override
            public void onScrollDown() {
                onFabScroll(4098);
            }

            @Override
            public void onScrollUp() {
                onFabScroll(4099);
            }
        });
        swipeRefreshLayout.setOnRefreshListener(this);
        if (fab != null) {
            fab.setOnClickListener(createFabClickListener());
        }
        // Returning isRequesting consumes touches during refresh requests; onLoadMore does not set
        // isRequesting, so touches still pass while a further page loads.
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 请求中屏蔽事件
                return isFragmentRequesting(OldBaseRefreshAndLoadMoreRecyclerViewFragment.this);
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        KLog.debug("setUserVisibleHint>>>isVisibleToUser:" + isVisibleToUser);
        //对于延迟加载的fragment，在可见的时候也找不到视图
        if (getRootView() != null && !isDataLoaded && !isLoadOnVisible() && isVisibleToUser) {
            requestData(17);
        }
    }

    /**
     * 是否开启自动加载更多
     */
    public boolean isAutoLoadMoreEnabled() {
        return true;
    }

    /**
     * onVisible 是否立马自动加载数据
     */
    public boolean isLoadOnVisible(){
       return true;
    }
    /**
     * 滚动监听事件 回调 处理 Fab
     *
     * @param state 状态 码：4098 向下滚动隐藏，4099 向上滚动显示
     */
    public void onFabScroll(int state) {
        // Nothing happens unless the floating view exists, is enabled and is set to auto-hide.
        if (fabEnabled && fab != null && fabAutoHide) {
            if (state == 4098) {
                int margin = ((FrameLayout.LayoutParams) fab.getLayoutParams()).bottomMargin;
                int height = fab.getHeight();
                // Before layout the height is 0, so the fab_size_normal dimension is used; for
                // example, 112 px plus a 32 px margin slides the view down 144 px.
                if (height == 0) {
                    height = ResourceUtils.getDimenPixelSize(R.dimen.fab_size_normal);
                }
                fab.animate().translationY(height + margin).setInterpolator(new AccelerateInterpolator(2)).start();
            } else if (state == 4099) {
                fab.setVisibility(View.VISIBLE);
                fab.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2)).start();
            }
        }
    }

    @Override
    public final void onRefresh() {
        // Emptying the adapter first means the list is empty while the refresh request is in
        // flight.
        if (adapter != null) {
            adapter.clearData();
        }
        requestData(16);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.include_refresh_smart_recycler_view;
    }

    @Override
    public void onStateChanged(View stateView, int state) {
        // States 16, 17, 19 and 23 show both the state view and the list, 20 shows only the list,
        // 18 hides the state view, and any other state changes nothing.
        switch (state) {
            case 16:
            case 17:
            case 19:
            case 23:
                stateView.setVisibility(View.VISIBLE);
                listView.setVisibility(View.VISIBLE);
                break;
            case 20:
                listView.setVisibility(View.VISIBLE);
                break;
            case 18:
                stateView.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (adapter != null) {
            //释放数据
            adapter.clearData();
        }
        this.isLoading = false;
        this.isRequesting = false;
        // Dropping the adapter makes the next onCreateView create a new one through
        // initLoadingDialog.
        this.adapter = null;
    }

    @Override
    public final void onLoadMore() {
        // Unlike requestData, this offline check ignores isCacheEnabled.
        if (!NetworkUtils.checkNetwork(true)) {
            finishLoadWithHasMore(mIsLoadSuccess, hasMore);
            if (adapter == null || adapter.getItemCount() == 0) {
                showStateLayout(17);
            }
            return;
        }
        if (isLoading) {
            if (listView != null) {
                // While a request is in flight, the list only gets the current hasMore value back
                // and the page is not advanced.
                listView.setLoadMoreFinish(hasMore);
            }
        } else {
            requestType = 2;
            // The page is advanced before sending so sendRequest sees the new number; if it
            // returns false the page is rolled back, so page 3 becomes 4 and then 3 again.
            page++;
            isLoading = sendRequest();
            if (!isLoading) {
                page--;
            }
        }
    }
}
