/*
 * Lists the goods of one special, chosen by a special id passed in the arguments from newInstance,
 * as a two-column staggered grid. onViewCreated reads the id, builds the grid and the adapter over
 * the items list, and loads. Pull-to-refresh and retry load again. A tap opens product details for
 * a logged-in user and the login screen otherwise. Without a special id the empty state is shown.
 */
package com.jalravel.soulmia.moudel.categroy.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.util.NetworkUtils;
import app.session.UserManager;
import app.ui.spacing.DefaultSpacingDecoration;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.base.AbsBaseListFragment;
import com.jalravel.soulmia.moudel.categroy.adapter.ZeroActiveAdapter;
import com.jalravel.soulmia.moudel.categroy.bean.ZeroActive;
import com.jalravel.soulmia.moudel.product.ProductDetailActivity;
import com.jalravel.soulmia.model.bean.RequestParam;
import com.jalravel.soulmia.view.activity.user.LoginActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 零元活动列表
 */
public class ZeroActiveFragment extends AbsBaseListFragment {

    /**
     * Created in onViewCreated and shared with the adapter; the click handler reads it by
     * position.
     */
    public List<ZeroActive.ListBean> items;
    public ZeroActiveAdapter adapter;
    public String specialId;

    @Override
    public void retryLoad() {
        loadData(true);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Null when there are no arguments and "" when the key is absent; loadData treats both as
        // a missing id.
        specialId = getArguments() == null ? null : getArguments().getString("special_id", "");

        Context context = view.getContext();
        int spanCount = 2;
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(spanCount,
                StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recyclerView.setBackgroundColor(ContextCompat.getColor(context, R.color.bg_main));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DefaultSpacingDecoration());
        items = new ArrayList<>();
        adapter = new ZeroActiveAdapter(items);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Logged-out users go to login instead of details, whichever item was tapped.
                if (UserManager.getInstance().isLoggedIn()) {
                    // Guards against a position outside the list, such as after the list shrank,
                    // and against null entries.
                    if (items == null || position >= items.size()) {
                        return;
                    }
                    ZeroActive.ListBean item = items.get(position);
                    if (item == null) {
                        return;
                    }
                    Intent intent = new Intent(context, ProductDetailActivity.class);
                    intent.putExtra("productId", item.goods_id);
                    intent.putExtra("productWid", item.wid);
                    intent.putExtra("special_id", item.specialId);
                    intent.putExtra("SHARE_IMAGE_URL", item.goods_img);
                    intent.putExtra("productImg", item.goods_img);
                    context.startActivity(intent);
                } else {
                    Intent toLogin = new Intent(context, LoginActivity.class);
                    // NEW_TASK keeps the start working even when the view's context is not an
                    // activity; CLEAR_TOP returns to an existing LoginActivity in the task.
                    toLogin.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(toLogin);
                }
            }
        });
        recyclerView.setAdapter(adapter);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh passes isFirst false; the first load and retry pass true.
                loadData(false);
            }
        });
        loadData(true);
    }

    public final void loadData(boolean isFirst) {
        // isEmpty covers both null and "", so a fragment made without a special id shows the empty
        // state and never checks the network.
        if (TextUtils.isEmpty(specialId)) {
            statusView.showEmpty();
            return;
        }
        // Offline shows the error state; online, a request parameter set keyed "specialId" is
        // built.
        if (NetworkUtils.checkNetwork(true)) {
            new RequestParam().put("specialId", specialId);
        } else {
            statusView.showError();
        }
    }

    /**
     * Stores the id under "special_id", the key onViewCreated reads back, so it is kept when the
     * fragment is recreated.
     */
    public static ZeroActiveFragment newInstance(String specialId) {
        ZeroActiveFragment fragment = new ZeroActiveFragment();
        Bundle args = new Bundle();
        args.putString("special_id", specialId);
        fragment.setArguments(args);
        return fragment;
    }
}
