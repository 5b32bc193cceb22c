/*
 * Shows category goods in a two-column staggered grid, with pull-to-refresh, load-more paging and
 * a tap that opens the product detail screen. onViewCreated wires the adapter over the shared
 * goodsList and then calls loadData. Refresh and retry reset pageNumber to 1 before loading, and
 * load-more steps pageNumber up. Item taps read goodsList by adapter position, so the list and the
 * adapter must stay in step.
 */
package com.jalravel.soulmia.moudel.categroy.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.util.NetworkUtils;
import app.util.NumberUtils;
import app.util.StringUtils2;
import app.ui.spacing.DefaultSpacingDecoration;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.fenvatec.library.BaseApplication;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.base.AbsBaseListFragment;
import com.jalravel.soulmia.bean.product.VmCategoryBean;
import com.jalravel.soulmia.moudel.categroy.adapter.VmCategoryAdapter;
import com.jalravel.soulmia.moudel.product.ProductDetailActivity;

import java.util.LinkedList;
import java.util.List;

/**
 * 分类商品列表
 */
public class VmCategoryFragment extends AbsBaseListFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Backing list handed to the adapter; item clicks index into it by position.
     */
    public List<VmCategoryBean.GoodListBean> goodsList = new LinkedList<>();

    public VmCategoryAdapter adapter;
    public BaseLoadMoreModule loadMoreModule;
    public StaggeredGridLayoutManager layoutManager;

    @Override
    public void retryLoad() {
        this.pageNumber = 1;
        loadData(true, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Extras are read from the host activity's intent, so without an activity nothing is set
        // up.
        if (getActivity() == null) {
            return;
        }
        String types = getActivity().getIntent().getStringExtra("CAT_NAME");
        String cate_id = getActivity().getIntent().getStringExtra("ID");
        String type = getActivity().getIntent().getStringExtra("TYPES");

        adapter = new VmCategoryAdapter(R.layout.vm_item_hot_goods, goodsList);

        int spanCount = 2;
        layoutManager = new StaggeredGridLayoutManager(spanCount,
                StaggeredGridLayoutManager.VERTICAL);
        // GAP_HANDLING_NONE stops the grid from moving items between columns to fill gaps while
        // scrolling.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recyclerView.setLayoutManager(layoutManager);

        //item间隔
        DefaultSpacingDecoration spacingDecoration = new DefaultSpacingDecoration();
        recyclerView.addItemDecoration(spacingDecoration);
        recyclerView.setAdapter(adapter);
        swipeRefreshLayout.setOnRefreshListener(this);

        //加载更多相关
        loadMoreModule = adapter.getLoadMoreModule();
        loadMoreModule.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more advances only while pageNumber is below firstPage, both inherited from
                // AbsBaseListFragment; e.g. with pageNumber 1 and firstPage 3 it loads page 2,
                // then 3, and the next call ends loading.
                if (pageNumber < firstPage) {
                    pageNumber++;
                    loadData(false, false);
                } else {
                    loadMoreModule.loadMoreEnd();
                }
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                VmCategoryBean.GoodListBean goodslistBean = goodsList.get(position);

                Intent intent = new Intent(BaseApplication.getAppContext(), ProductDetailActivity.class);
                // CLEAR_TOP reuses an existing ProductDetailActivity in the task by clearing the
                // activities above it.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("productId", goodslistBean.goods_id);
                intent.putExtra("productWid", NumberUtils.valueOf(goodslistBean.wid));
                intent.putExtra("source", "other");
                intent.putExtra("SHARE_IMAGE_URL", goodslistBean.goods_img);
                intent.putExtra("goods_url_action", "cate");
                // The thumbnail is preferred as the preview image; a blank thumbnail falls back to
                // the full goods image.
                if (!StringUtils2.isBlank(goodslistBean.goods_thumb)) {
                    intent.putExtra("productImg", goodslistBean.goods_thumb);
                } else {
                    intent.putExtra("productImg", goodslistBean.goods_img);
                }

                startActivity(intent);

            }
        });
        recyclerView.setBackgroundColor(ContextCompat.getColor(getActivity(),R.color.bg_main));

        // The first load passes isFirstLoad true; retry passes isFirst true, and refresh and
        // load-more pass both false.
        loadData(false, true);
    }

    public void loadData(boolean isFirst, boolean isFirstLoad) {
        // With no network the status view switches to the error state and nothing is requested.
        if (!NetworkUtils.checkNetwork(true)) {
            statusView.showError();
            return;
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh starts again from page 1.
        this.pageNumber = 1;
        loadData(false, false);
    }
}
