/*
 * A base class for a paged list. It puts a RecyclerView inside a multi-state container that has
 * loading, no-network, error and empty layouts. A subclass supplies the adapter and fetchData.
 * requestData or onLoadMore starts a request, guarded by a network check and the requesting flag.
 * Results come back through setData or postData, which post handleData to the RecyclerView.
 * handleData replaces or appends items according to requestType and updates the adapter's
 * load-more module. updateState then picks the visible layout and clears requesting. page starts
 * at 1, is advanced by onLoadMore and is reset by reload.
 */
package com.jalravel.soulmia.moudel.home.widget;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import app.util.NetworkUtils;
import lib.app.core.view.listener.SingleClickListener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.view.widget.MyMultiStateView;

import java.util.List;
import java.util.Objects;

public abstract class AbstractRecyclerView<ADAPTER extends BaseQuickAdapter> extends MyMultiStateView {

    public Context context;
    public RecyclerView recyclerView;
    public RecyclerView.LayoutManager layoutManager;
    public ADAPTER adapter;

    public boolean requesting = false;
    // 18: first page request (shows the loading view), 19: load more (appends data)
    public int requestType = 18;
    public BaseLoadMoreModule loadMoreModule;
    public int page = 1;
    public int pageSize = 20;

    /**
     * getAdapter, getItemDecoration, getLayoutManager and getItemAnimator are called from this
     * constructor. Their overrides therefore run before the subclass's field initializers and
     * constructor body, and must not rely on them. A null adapter or layout manager throws
     * NullPointerException, while a null decoration is skipped by addDecoration.
     */
    public AbstractRecyclerView(Context context) {
        super(context);
        this.context = context;
        setNestedScrollingEnabled(true);

        recyclerView = new RecyclerView(context);
        recyclerView.setId(R.id.swipe_target);

        adapter = getAdapter();
        Objects.requireNonNull(adapter, "RecyclerView adapter can't be empty.");

        setLoadingViewResId(R.layout.state_common_loading);
        setNoNetworkViewResId(R.layout.state_common_no_network);
        setErrorViewResId(R.layout.state_common_error);
        setEmptyViewResId(R.layout.state_common_empty);

        addDecoration(getItemDecoration());
        layoutManager = getLayoutManager();
        Objects.requireNonNull(layoutManager, "RecyclerView layout manager can't be empty.");

        recyclerView.setItemAnimator(getItemAnimator());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(true);

        loadMoreModule = adapter.getLoadMoreModule();
        if(loadMoreModule != null) {
            // Load more starts disabled. handleData sets it from the complete flag only when
            // isLoadMoreEnabled() returns true.
            loadMoreModule.setEnableLoadMore(false);
            loadMoreModule.setOnLoadMoreListener(this::onLoadMore);
        }

        addView(recyclerView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        // 设置重试事件
        setTryClickListener(getErrorView());
        setTryClickListener(getNoNetworkView());
    }

    public void setParams(Object obj) {

    }

    /*********************************************** abstract 事件 ***********************************************/

    /**
     * 获取视图适配器
     */
    @NonNull
    public abstract ADAPTER getAdapter();

    /**
     * 拉取数据接口
     */
    public abstract boolean fetchData();

    /**
     * 获取列表分隔线
     */
    public RecyclerView.ItemDecoration getItemDecoration() {
        return null;
    }

    /**
     * 获取layout manager
     */
    public RecyclerView.LayoutManager getLayoutManager() {return new CustomLinearLayoutManager(context);
    }

    /**
     * 获取item的动画效果
     */
    public RecyclerView.ItemAnimator getItemAnimator() {
        return new DefaultItemAnimator();
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public final void addDecoration(RecyclerView.ItemDecoration itemDecoration) {
        if (itemDecoration != null && recyclerView != null) {
            recyclerView.addItemDecoration(itemDecoration);
        }
    }

    public boolean isNetworkCheckRequired() {
        return true;
    }

    public boolean isLoadMoreEnabled() {
        return true;
    }

    public void setRequestType(int type) {
        requestType = type;
    }

    public final void setTryClickListener(View view) {
        bindRetryClick(view, R.id.btn_try);
    }

    /**
     * Called by the load-more module. Without a network it ends load more instead of requesting.
     * While a request is in flight it returns, so page is not advanced twice. Otherwise page moves
     * on, for example from 1 to 2, and an appending load (19) is requested.
     */
    public final void onLoadMore() {
        if (!NetworkUtils.checkNetworkWithContext(context)) {
            if (loadMoreModule != null) {
                loadMoreModule.loadMoreEnd(true);
            }
            return;
        } else if (requesting) {
            return;
        } else {
            page++;
            requestData(19);
        }
    }

    /**
     * The bound tap shows the loading layout and calls fetchData directly, keeping the current
     * page and requestType. A null view, or no child with resId, leaves nothing bound.
     */
    public void bindRetryClick(View view, @IdRes int resId) {
        if (view != null) {
            View retry = view.findViewById(resId);
            if (retry != null) {
                retry.setOnClickListener(new SingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        showLoadingView();
                        fetchData();
                    }
                });
            }
        }
    }

    public void refreshState() {
        updateState(false);
    }

    /**
     * Content stays visible whenever the adapter already holds items, so a failed load after
     * earlier data keeps the old list. Only an empty adapter chooses between the empty layout and
     * the error layout. Clearing requesting here is what lets the next requestData or onLoadMore
     * run.
     */
    public void updateState(boolean isEmpty) {
        if (adapter.getItemCount() > 0) {
            showContentView();
        } else {
            if (isEmpty) {
                showEmptyView();
            } else {
                showErrorView();
            }
        }
        requesting = false;
    }

    public void scrollToTop() {
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
    }

    /**
     * page is reset and requestType is set back to the first page request before fetchData().
     */
    public final void reload() {
        // fetchData is called directly here, so unlike requestData this skips the network and
        // requesting checks and does not update requesting.
        page = 1;
        requestType = 18;
        fetchData();
    }

    /**
     * fetchData's result becomes requesting, so it should return true only when a request actually
     * started. The loading layout is shown only for a first-page request (18), which keeps the
     * list on screen during load more.
     */
    public void requestData(int type) {
        if (isNetworkCheckRequired() && !NetworkUtils.checkNetworkWithContext(context)) {
            return;
        } else if (requesting) {
            return;
        }

        requestType = type;
        requesting = fetchData();
        if (requesting) {
            if (requestType == 18) {
                showLoadingView();
            }
        }
    }

    /**
     * Runs on the UI thread through postData, as adapter changes require. A null or empty list
     * leaves the adapter untouched; otherwise 19 appends and any other type replaces. When
     * isLoadMoreEnabled(), load more stays enabled only if complete is true.
     */
    public final void handleData(List<?> data, boolean complete, boolean hasMoreLimit) {
        recyclerView.stopScroll();

        if (data != null && data.size() > 0) {
            if (requestType == 19) {
                adapter.addData(data);
            } else {
                adapter.setList(data);
            }
        }

        if (loadMoreModule != null) {
            if (complete) {
                loadMoreModule.loadMoreComplete();
            } else {
                loadMoreModule.loadMoreEnd(hasMoreLimit);
            }
            if (isLoadMoreEnabled()) {
                loadMoreModule.setEnableLoadMore(complete);
            }
        }


        // A non-null list counts as a successful load. With an empty adapter, an empty list shows
        // the empty layout and null shows the error layout.
        updateState(data != null);
    }

    public void setData(List<?> data, boolean complete) {
        postData(data, complete, false);
    }

    /**
     * Queues handleData on the RecyclerView's handler, so callers on any thread get the update
     * applied later on the UI thread. setData uses this with hasMoreLimit false.
     */
    public void postData(final List<?> data, final boolean complete, final boolean hasMoreLimit) {
        if (recyclerView != null) {
            recyclerView.post(() -> applyData(data, complete, hasMoreLimit));
        }
    }

    private void applyData(final List data, final boolean complete, final boolean hasMoreLimit) {
        handleData(data, complete, hasMoreLimit);
    }
}
