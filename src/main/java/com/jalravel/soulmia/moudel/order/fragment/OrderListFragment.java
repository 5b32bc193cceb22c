/*
 * Shows the signed-in user's orders of one type as a paged list with pull-to-refresh, load-more
 * and per-order actions. loadOrders checks the network and login, then requests the current
 * pageNumber through UserRepository. OrderResultObserver hands the response to populateOrders,
 * which turns each order into several typed rows in the items list the adapter was built over.
 * pageNumber is shared state: refresh, retry, login and events reset it to 1, load-more increments
 * it and a failed later page steps it back. onViewCreated must create the adapter and load-more
 * module before initListeners runs or any load returns.
 */
package com.jalravel.soulmia.moudel.order.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.event.ResultEvent;
import app.logger.KLog;
import app.network.ConnectionState;
import app.util.NetworkUtils;
import app.http.callback.ApiSubscriber;
import app.session.UserManager;
import app.events.Counter;
import app.events.RefreshUserInfoEvent;
import app.model.user.UserEvent;
import app.net.api.UserRepository;
import app.order.adapter.TypedItemD;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.base.AbsBaseListFragment;
import com.jalravel.soulmia.model.bean.user.MyOrdersResponse;
import com.jalravel.soulmia.moudel.order.activity.MyGoodsReviewActivity;
import com.jalravel.soulmia.moudel.order.activity.OrderArrivedActivity;
import com.jalravel.soulmia.moudel.order.activity.OrderDetailNewActivity;
import com.jalravel.soulmia.moudel.order.activity.OrderListActivity;
import com.jalravel.soulmia.moudel.order.adapter.OrderListAdapter;
import com.jalravel.soulmia.moudel.order.bean.CodPurchase;
import com.jalravel.soulmia.moudel.order.dialog.OrderDeleteMsgDialog;
import com.jalravel.soulmia.remote.config.base.NetResult;
import com.jalravel.soulmia.view.activity.user.LoginActivity;
import com.jalravel.soulmia.view.dialog.CountDownDialog;
import com.jalravel.soulmia.webview.payment.CommonPayResultActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderListFragment extends AbsBaseListFragment implements OnLoadMoreListener {
    /**
     * Default filter sent with every request; onViewCreated replaces it with the "orders_type"
     * argument when one is present.
     */
    public String ordersType = "all";
    /**
     * Set only after a successful response; onResume starts a load only while this is false, so a
     * failed first load is retried on the next resume.
     */
    public boolean loaded = false;
    /**
     * Flattened rows handed to OrderListAdapter at creation; populateOrders appends here and then
     * notifies the adapter, and cancelTimers empties it.
     */
    public List<TypedItemD> items = new ArrayList<>();
    public OrderListAdapter orderAdapter;
    public BaseLoadMoreModule loadMoreModule;
    public AppCompatTextView closeButton;

    /**
     * Both values go into the arguments bundle under the keys onViewCreated reads back.
     */
    public static OrderListFragment newInstance(String categoria, CodPurchase codPurchase) {

        Bundle args = new Bundle();
        args.putString("orders_type", categoria);
        args.putParcelable("orders_cod_purchase", codPurchase);
        OrderListFragment fragment = new OrderListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Needs statusView, swipeRefreshLayout and orderAdapter to exist, which is why onViewCreated
     * calls it only after building the adapter. The close button lives in the layout of status
     * view 2; it posts a Counter event and finishes the host only when that host is an
     * OrderListActivity.
     */
    public final void initListeners() {
        closeButton = statusView.getStatusView(2).findViewById(R.id.close_button);
        closeButton.setOnClickListener(v -> {
            postEvent(new Counter());
            if (getActivity() instanceof OrderListActivity) {
                getActivity().finish();
            }
        });

        // Refresh restarts at page 1 so populateOrders clears and rebuilds the list instead of
        // appending.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            pageNumber = 1;
            loadOrders(false);
        });

        orderAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            onItemChildClick(adapter, view, position);
        });

    }

    /**
     * The position can point past the current list or at a row with no value, so each guard
     * returns quietly rather than throwing; delete and detail actions also require the value to be
     * an order bean.
     */
    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (items == null) {
            return;
        }

        if (position >= items.size()) {
            return;
        }

        TypedItemD item = items.get(position);

        if (item == null) {
            return;
        }

        if (item.value == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.deleteOrder:
                if (item.value instanceof MyOrdersResponse.MyOrdersBean) {
                    showDeleteDialog((MyOrdersResponse.MyOrdersBean) item.value);
                }
                break;
            case R.id.cl_childConst:
                if (item.value instanceof MyOrdersResponse.MyOrdersBean) {
                    openOrderDetail(((MyOrdersResponse.MyOrdersBean) item.value));
                }
                break;
            case R.id.tv_payNow:
                // Shown for any row with a value; the row's order is not passed to the dialog.
                CountDownDialog countDownDialog = new CountDownDialog();
                countDownDialog.show(getFragmentManager(), "countdown_dialog");
            default:
                break;
        }
    }

    @Override
    public void retryLoad() {
        super.retryLoad();
        // Retrying always goes back to page 1, whatever page failed.
        pageNumber = 1;
        loadOrders(false);
    }

    public void openReviewList() {

        KLog.debug("XYZ===\u8df3\u8f6c\u5230\u8ba2\u5355\u672a\u8bc4\u8bba\u5217\u8868");

        //这里跳转到页面对应的fragment
        Intent intent = new Intent(getContext(), MyGoodsReviewActivity.class);
        // Index 0 selects which page of the review screen opens first.
        intent.putExtra("JUMP_TO_THE_FRAGMENT", 0);
        startActivity(intent);
    }

    /**
     * Each order becomes 2 to 4 rows. An order with status 0 or 21 and pay_expire_time above 0
     * that has two goods gives timer (1), header (0), multi-goods (3), footer (4); an order with
     * one goods and no expiry gives header, single goods (2), footer; an order with no goods gives
     * header and footer only.
     */
    public final void populateOrders(MyOrdersResponse ordersResponse) {

        // Read before cancelTimers can clear the list; on later pages it marks where the new rows
        // start.
        int previousItemCount = items.size();

        if (pageNumber == 1) {
            // Page 1 stops running countdowns and empties items, so the fresh page replaces the
            // old rows.
            cancelTimers();
        }

        // A null or empty result means "nothing at all" on page 1 and "no more pages" on later
        // pages.
        if (ordersResponse == null || ordersResponse.list == null || ordersResponse.list.size() < 1) {
            if (pageNumber == 1) {
                statusView.showEmpty();
            } else {
                loadMoreModule.loadMoreEnd();
            }
        } else {
            statusView.showContent();

            for (MyOrdersResponse.MyOrdersBean order : ordersResponse.list) {

                // 待支付订单
                if ((order.order_status == 0 || order.order_status == 21)
                        && order.pay_expire_time > 0) {
                    TypedItemD<MyOrdersResponse.MyOrdersBean> timerItem = new TypedItemD<>();
                    timerItem.type = 1;
                    // Stamps the moment the timer row was built, as the reference point for its
                    // countdown.
                    order.orderTimerForSystem = System.currentTimeMillis();
                    timerItem.value = order;
                    items.add(timerItem);
                }

                TypedItemD<MyOrdersResponse.MyOrdersBean> headerItem = new TypedItemD<>();
                headerItem.type = 0;
                headerItem.value = order;
                items.add(headerItem);
                if (order.goods_list != null && order.goods_list.size() > 0) {
                    if (order.goods_list.size() > 1) {
                        TypedItemD<MyOrdersResponse.MyOrdersBean> goodsItem = new TypedItemD<>();
                        goodsItem.type = 3;
                        goodsItem.value = order;
                        items.add(goodsItem);
                    } else {
                        TypedItemD<MyOrdersResponse.MyOrdersBean> goodsItem = new TypedItemD<>();
                        goodsItem.type = 2;
                        goodsItem.value = order;
                        items.add(goodsItem);
                    }
                }

                TypedItemD<MyOrdersResponse.MyOrdersBean> footerItem = new TypedItemD<>();
                footerItem.type = 4;
                footerItem.value = order;
                items.add(footerItem);
            }
        }

        // Page 1 redraws everything; a later page notifies only the appended range, e.g. 10 rows
        // before and 7 added gives notifyItemRangeInserted(10, 7), while 0 added ends load-more.
        if (pageNumber == 1) {
            orderAdapter.notifyDataSetChanged();
            loadMoreModule.loadMoreComplete();
        } else {
            int delta = items.size() - previousItemCount;
            if (delta > 0) {
                orderAdapter.notifyItemRangeInserted(previousItemCount, delta);
                loadMoreModule.loadMoreComplete();
            } else {
                loadMoreModule.loadMoreEnd();
            }
        }
    }

    /**
     * Both buttons only dismiss the dialog; it is shown only when not already showing.
     */
    public final void showDeleteDialog(MyOrdersResponse.MyOrdersBean order) {
        OrderDeleteMsgDialog dialog = new OrderDeleteMsgDialog();
        dialog.setListener(new OrderDeleteMsgDialog.DeleteDialogListener() {
            @Override
            public void onConfirm() {
                dialog.dismissAllowingStateLoss();
            }

            @Override
            public void onCancel() {
                dialog.dismissAllowingStateLoss();
            }
        });
        if (!dialog.isDialogShowing()) {
            dialog.show(getFragmentManager(), "DeleteMsgDialog");
        }
    }

    /**
     * 打开订单送达页面
     *
     * @param orderSn ID
     */
    public void openOrderArrived(int orderSn) {
        Intent intent = new Intent(getContext(), OrderArrivedActivity.class);
        // Concatenation turns the number into a string, e.g. 1024 becomes "1024".
        intent.putExtra("EXTRA_ORDER_SN", "" + orderSn);
        startActivity(intent);
    }

    /**
     * Returns without opening anything when there is no network or no order; order_id is sent as a
     * string alongside the order number and pay link.
     */
    public void goToPay(MyOrdersResponse.MyOrdersBean order) {

        if (!NetworkUtils.isNetworkConnected(getActivity(), true)) {
            return;
        }

        if (order != null) {
            Bundle bundle = new Bundle();
            bundle.putString("EXTRA_ORDER_SN", order.order_sn);
            bundle.putString("order_id", "" + order.order_id);
            bundle.putString("payLink", order.pay_url);
            Intent intent = new Intent();
            intent.setClass(getContext(), CommonPayResultActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * Checks run in order: no network shows the error view, no login opens LoginActivity for
     * request 257 (handled in onActivityResult), otherwise the current page is requested.
     * showLoading reaches the observer, which shows the loading view when the request starts.
     */
    public final void loadOrders(boolean showLoading) {
        if (!NetworkUtils.checkNetwork(true)) {
            statusView.showError();
            return;
        }

        if (!UserManager.getInstance().isLoggedIn()) {
            Intent intent = new Intent(getContext(), LoginActivity.class);
            startActivityForResult(intent, 257);
            return;
        }

        UserRepository.getInstance().reportIssue(getActivity(),
                ordersType, pageNumber, pageSize, new OrderResultObserver(getContext(), showLoading));
    }

    public void openOrderDetail(MyOrdersResponse.MyOrdersBean order) {

        // Like goToPay, it needs a network and a non-null order before starting the detail screen.
        if (!NetworkUtils.isNetworkConnected(getActivity(), true)) {
            return;
        }

        if (order != null) {
            Intent detailIntent = new Intent(getActivity(), OrderDetailNewActivity.class);
            detailIntent.putExtra("ORDER_ID", String.valueOf(order.order_id));
            startActivity(detailIntent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 257 is the login request made in loadOrders; only a successful login reloads from page
        // 1.
        if (requestCode == 257
                && resultCode == Activity.RESULT_OK) {
            pageNumber = 1;
            statusView.showLoading();
            loadOrders(false);
        }
    }

    /**
     * For each timer row the countdown is cancelled and both the timer and its view reference are
     * dropped from the order. Then all rows are removed, so callers must notify the adapter
     * afterwards; populateOrders does so on page 1.
     */
    public void cancelTimers() {
        if (items != null) {
            for (TypedItemD item : items) {
                if (item.type == 1) {
                    MyOrdersResponse.MyOrdersBean order = ((MyOrdersResponse.MyOrdersBean) item.value);
                    if (order.orderTimerBean != null) {
                        order.orderTimerBean.cancel();
                        if (order.orderTimerBean.countDownTimerView != null) {
                            order.orderTimerBean.countDownTimerView = null;
                        }
                        order.orderTimerBean = null;
                    }
                }
            }
            items.clear();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        cancelTimers();
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request; onError steps it back if that page fails.
        pageNumber++;
        loadOrders(false);
    }

    @Override
    public int getDefaultLayoutId() {
        return R.layout.fragment_order_list;
    }

    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            ordersType = args.getString("orders_type", ordersType);

            // Read here but not used further in the shown code.
            CodPurchase codPurchase = args.getParcelable("orders_cod_purchase");

        }

        recyclerView.setBackgroundColor(ContextCompat.getColor(view.getContext(), R.color.global_bg_color));

        // The adapter receives this fragment as well as the row list.
        orderAdapter = new OrderListAdapter(items, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(orderAdapter);

        loadMoreModule = orderAdapter.getLoadMoreModule();
        loadMoreModule.setOnLoadMoreListener(this);
        // Load-more does not fire when the first page doesn't fill the screen.
        loadMoreModule.setEnableLoadMoreIfNotFullPage(false);

        initListeners();

        // The loading view stays until a response arrives; the first request is started by
        // onResume.
        statusView.showLoading();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (!loaded) {
            loadOrders(false);
            postEvent(new RefreshUserInfoEvent());
        }
    }

    /******** EVENT ********/

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ResultEvent event) {
        // Events can arrive before onViewCreated builds the adapter, or after the view is gone.
        if (orderAdapter == null || recyclerView == null) {
            return;
        }

        // Code 19 reloads page 1 quietly; codes 8 and 13 reload with the loading view and also ask
        // for user info to refresh.
        switch (event.code) {
            case 19:
                pageNumber = 1;
                loadOrders(false);
                break;
            case 8:
            case 13:
                pageNumber = 1;
                loadOrders(true);
                postEvent(new RefreshUserInfoEvent());
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkConnectionEvent(ConnectionState event) {
        if (event == null) {
            return;
        }
        // Only a reconnect triggers a reload; a disconnect changes nothing.
        if (event.connected) {
            pageNumber = 1;
            statusView.showLoading();
            loadOrders(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccessEvent(UserEvent event) {
        // Any UserEvent reloads from page 1 with the loading view.
        pageNumber = 1;
        statusView.showLoading();
        loadOrders(false);
    }

    /**
     * Inner class so its callbacks can update the fragment's status view, refresh layout,
     * load-more module and pageNumber.
     */
    public class OrderResultObserver extends ApiSubscriber<NetResult<MyOrdersResponse>> {
        public boolean showLoading2;

        public OrderResultObserver(Context context, boolean showLoading2) {
            super(context, false);
            this.showLoading2 = showLoading2;
        }

        @Override
        public void onStart() {
            super.onStart();
            if(showLoading2){
                statusView.showLoading();
            }
        }

        @Override
        public void onSuccess(NetResult<MyOrdersResponse> result) {
            // Success marks the fragment loaded and fills the list; a null result ends load-more;
            // any other failed result changes no view here.
            if (result.isSuccess()) {
                loaded = true;
                populateOrders(result.result);
            } else if (result.isResultNull()) {
                loadMoreModule.loadMoreEnd();
            }
        }

        @Override
        public void onComplete() {
            super.onComplete();
            // Stops the pull-to-refresh spinner that the refresh listener started.
            swipeRefreshLayout.setRefreshing(false);
        }

        @Override
        public void onError(Throwable t) {
            super.onError(t);
            // A failed first page shows the full error view; a failed later page keeps the rows
            // already shown.
            if (pageNumber == 1) {
                statusView.showError();
            } else {
                // Steps back so the retry requests the same page again.
                pageNumber--;
            }
            // Called in both branches so the load-more footer offers another attempt.
            loadMoreModule.loadMoreFail();
        }
    }
}
