/*
 * Steps of a pull-to-refresh list: the refresh trigger comes from
 * SwipeRefreshLayout.OnRefreshListener, while data loading, the layout manager and the item
 * decoration are supplied separately.
 */
package lib.common.app.view.contract;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * 下拉刷新、加载更多列表的步骤
 */
public interface RefreshCallback<ADAPTER> extends SwipeRefreshLayout.OnRefreshListener {
    void onLoadData();

    RecyclerView.LayoutManager createLayoutManager();

    RecyclerView.ItemDecoration createItemDecoration();

    /**
     * Sends the request for the current page; true while it is under way.
     */
    boolean sendRequest();
}
