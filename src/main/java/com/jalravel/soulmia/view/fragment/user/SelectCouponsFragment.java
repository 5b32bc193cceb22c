/*
 * Lists the user's unused coupons and lets one be picked or unpicked. requestCoupons loads the
 * list and sends the result to showCoupons or showError, both of which stop the pull-to-refresh
 * spinner. Tapping a row updates the adapter's selection and reports the chosen code, or an empty
 * code when deselecting, to a host that implements CouponListener; the host also receives the
 * coupon count after each load. The pre-selected code passes through a static field set in
 * newInstance and read in onViewReady.
 */
package com.jalravel.soulmia.view.fragment.user;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.util.ResourceUtils;
import app.util.StringUtils2;
import app.util.ToastUtils;
import app.ui.adapter3.CouponAdapter;
import app.touch.RecyclerItemTouchListener;
import app.presenter.UserPresenter;
import app.http.callback.ApiSubscriber;
import app.net.api.UserRepository;
import app.util2.StringUtils;

import com.fenvatec.library.view.widget.SmartRecyclerView;
import com.jalravel.soulmia.MyApplication;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.model.bean.user.MyCouponsResponse;
import com.jalravel.soulmia.remote.config.base.NetResult;
import com.jalravel.soulmia.view.fragment.base.BaseFragment;
import com.jalravel.soulmia.view.widget.ProgressLayout;

public class SelectCouponsFragment extends BaseFragment<UserPresenter, Void> {

    public SmartRecyclerView recyclerView;
    public LinearLayout emptyLayout;
    public SwipeRefreshLayout refreshLayout;
    public ProgressLayout progressLayout;
    /**
     * Static, so it is shared by all instances; the most recent newInstance call decides what
     * every later onViewReady pre-selects.
     */
    public static String couponCode;
    public CouponAdapter adapter;
    /**
     * Set in onAttach only when the host context implements CouponListener; otherwise it stays
     * null and every callback is skipped.
     */
    public CouponListener listener;
    public interface CouponListener {
        void onCouponSelected(String code);

        void onCouponCountChanged(int count);
    }
    public static SelectCouponsFragment newInstance(String code) {
        couponCode = code;
        SelectCouponsFragment fragment = new SelectCouponsFragment();
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_select_coupons;
    }

    @Override
    public void initViews() {
        MyApplication.getFragmentComponent(this).inject(this);
    }

    /**
     * The status is always "unused". A reply with isSuccess goes to showCoupons, a failed reply to
     * showError with its status code, and a thrown error to showError with 0.
     */
    public final void requestCoupons() {
        String status = "unused";
        UserRepository.getInstance().loadProfileWithLoading(getActivity(), status,
                new ApiSubscriber<NetResult<MyCouponsResponse>>(this.context, false) {
                    @Override
                    public void onSuccess(NetResult<MyCouponsResponse> data) {
                        if (data.isSuccess()) {
                            showCoupons(data.result);
                        } else {
                            showError(data.statusCode);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        showError(0);
                    }
                });
    }


    public final void showError(int statusCode) {
        refreshLayout.setRefreshing(false);
        ToastUtils.show(ResourceUtils.getString2(R.string.load_data_failed));

        // The retry action shows the loading state and then repeats the same request.
        progressLayout.showError((v) -> {
            // 重新加载数据
            progressLayout.showLoading();
            requestCoupons();
        }, statusCode);
    }

    public final void showCoupons(MyCouponsResponse response) {

        refreshLayout.setRefreshing(false);
        progressLayout.showContent();

        // The adapter is reset to the "unused" status and re-attached at the end on every load,
        // the refresh after a swipe included.
        adapter.setStatus("unused");

        // On a null or empty list the empty view is shown, the adapter is cleared and a count of
        // zero is reported.
        if (response == null || StringUtils.isListEmptyAny(response.list)) {
            adapter.setData(new ArrayList<>());
            if (listener != null) {
                listener.onCouponCountChanged(0);
            }
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            adapter.setData(response.list);
            if (listener != null) {
                listener.onCouponCountChanged(response.list.size());
            }
            // 显示数据
            emptyLayout.setVisibility(View.GONE);
        }
        recyclerView.setAdapter(adapter);
    }

    public void bindListeners() {
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestCoupons();
            }
        });
        recyclerView.addOnItemTouchListener(
                new RecyclerItemTouchListener(recyclerView, new RecyclerItemTouchListener.ItemTouchCallback() {

                    @Override
                    public void onItemClick(View view, int position) {
                        // Out-of-range or negative positions and a missing adapter list are
                        // ignored.
                        if (adapter == null || adapter.getData() == null || adapter.getData().size() <= position || position < 0) {
                            return;
                        }
                        String code = ((MyCouponsResponse.CouponBean) adapter.getData().get(position)).code;
                        // Tapping the coupon that is already selected deselects it: e.g. with
                        // "A10" selected, tapping the "A10" row sends "" to the listener and
                        // stores position -1 and code "".
                        if (!StringUtils2.isBlank(adapter.getSelectedCode()) && adapter.getSelectedCode().equals(code)) {
                            position = -1;
                            code = "";
                        }
                        if (listener != null) {
                            listener.onCouponSelected(code);
                        }
                        adapter.setSelectedPosition(position);
                        adapter.setSelectedCode(code);
                        // A full refresh is used so the old and new rows both redraw their
                        // selection state.
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onItemLongClick(View view, int position) {

                    }
                })
        );
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof CouponListener) {
            listener = (CouponListener) context;
        }
    }

    @Override
    public void initLoadingDialog(Bundle savedInstanceState) {
        super.initLoadingDialog(savedInstanceState);
    }

    @Override
    public void onViewReady(View rootView, Bundle savedInstanceState) {
        super.onViewReady(rootView, savedInstanceState);
        recyclerView = (SmartRecyclerView) findView(R.id.coupon_list);
        emptyLayout = (LinearLayout) findView(R.id.empty_layout);
        refreshLayout = (SwipeRefreshLayout) findView(R.id.refresh_layout);
        progressLayout = (ProgressLayout) findView(R.id.progress_layout);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(RecyclerView.VERTICAL);
        // The adapter is created and given the pre-selected code before requestCoupons, so
        // showCoupons has an adapter to fill and its list opens with that coupon selected.
        adapter = new CouponAdapter(getActivity());
        adapter.setSelectedCode(couponCode);
        recyclerView.setLayoutManager(manager);
        requestCoupons();
        bindListeners();
    }
}
