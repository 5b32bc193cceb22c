/*
 * Shows one order's details for the ORDER_ID passed in the fragment arguments. onViewCreated looks
 * up the views, builds the goods adapter, wires the listeners and calls loadOrderDetail. That call
 * either sends the user to log in or fetches the order and hands it to bindOrderDetail.
 * bindOrderDetail fills the goods list, the price rows, the address and the status, then calls
 * refreshStatusView to choose the countdown and action buttons. The orderDetail field holds the
 * last loaded order and is shared by every click handler. A login result, a countdown finishing, a
 * retry, or event codes 8 and 19 all reload through loadOrderDetail.
 */
package com.jalravel.soulmia.moudel.order.fragment;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.ArrayMap;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.event.ResultEvent;
import app.logger.KLog;
import app.util.NetworkUtils;
import app.util.NumberUtils;
import app.util.ResourceUtils;
import app.util.StringUtils2;
import app.util.ToastUtils;
import app.net.api.UserRepository;
import app.http.callback.ApiSubscriber;
import app.session.UserManager;
import app.events.RefreshUserInfoEvent;
import app.order.adapter.OrderAdapter;
import app.util2.DayCountdownTimer;
import app.util2.EventTracker;
import app.util2.MaskFormatter;
import app.util2.TimeFormatter;
import app.util2.UnitUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.base.AbsBaseFragment;
import com.jalravel.soulmia.bean.product.CommonEntityBean;
import com.jalravel.soulmia.bean.user.OrderTimerBean;
import com.jalravel.soulmia.model.bean.user.OrderDetailResponse;
import com.jalravel.soulmia.moudel.order.activity.DeliversActivity;
import com.jalravel.soulmia.moudel.order.activity.MyGoodsReviewActivity;
import com.jalravel.soulmia.moudel.order.activity.OrderArrivedActivity;
import com.jalravel.soulmia.moudel.product.ProductDetailActivity;
import com.jalravel.soulmia.remote.config.base.NetResult;
import com.jalravel.soulmia.track.RecyclerViewTrack;
import com.jalravel.soulmia.view.activity.user.LoginActivity;
import com.jalravel.soulmia.view.dialog.CancelOrderDialog;
import com.jalravel.soulmia.view.dialog.PayFailDialog;
import com.jalravel.soulmia.view.widget.CountDownTimerView;
import com.jalravel.soulmia.view.widget.CurrencyTextView;
import com.jalravel.soulmia.webview.payment.CommonPayResultActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 订单详情列表
 */
public class OrderDetailFragment extends AbsBaseFragment implements View.OnClickListener {
    /**
     * Order id string read from the "ORDER_ID" argument; loadOrderDetail parses it to an int for
     * the request, and it is also passed to the cancel dialog and the arrival screen.
     */
    public String orderId;
    public CountDownTimerView countDownView;
    /**
     * Last successful response, null until the first load completes; refreshStatusView and the
     * click handlers read this field rather than a parameter.
     */
    public OrderDetailResponse orderDetail;

    public TextView consigneeText;
    public TextView phoneText;
    public ImageView addressArrowIcon;
    public TextView addressText;
    public TextView vatText;

    public TextView statusText;
    public ImageView statusHintIcon;

    public TextView shippingNameText;
    public TextView payNameText;
    public TextView orderTimeText;
    public TextView orderSnText;
    public TextView copyOrderSnButton;

    public TextView totalQuantityText;
    public CurrencyTextView subtotalText;
    public RelativeLayout taxLayout;
    public CurrencyTextView taxText;
    public RelativeLayout couponLayout;
    public TextView couponText;
    public RelativeLayout marketSavingLayout;
    public TextView marketSavingText;
    public RelativeLayout shippingLayout;
    public CurrencyTextView shippingFeeText;
    public CurrencyTextView orderAmountText;
    public RelativeLayout insureLayout;
    public CurrencyTextView insureFeeText;

    public RecyclerView goodsRecyclerView;
    public OrderAdapter goodsAdapter;
    public TextView loadingView;
    public TextView contentView;
    public ImageView footerIcon;

    public RelativeLayout countdownLayout;
    public LinearLayout actionLayout;
    public TextView payNowButton;
    public TextView cancelOrderButton;
    public TextView reviewButton;
    public TextView confirmReceiptButton;
    /**
     * Goods serial numbers already reported as impressions, so each goods item is reported at most
     * once for the life of this fragment instance.
     */
    public ArrayMap<String, Boolean> trackedGoods = new ArrayMap();


    /**
     * Logs a goods click and then opens the product page, but only when NetworkUtils reports a
     * connection. The price string is parsed only for the tracking call; "12.5" gives 12.5, and
     * text that cannot be parsed gives 0. Any exception from tracking is swallowed, so navigation
     * still happens when tracking fails. The pos argument is not used.
     */
    private void openGoodsDetail(OrderDetailResponse.GoodsListBean data, int pos) {
        if (!NetworkUtils.isNetworkConnected(getContext(), true)) return;
        try {
            double priceValue;
            try {
                priceValue = Double.parseDouble(data.goods_price_usd);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                priceValue = 0;
            }
            EventTracker.getInstance().trackGoodsClick("order_detail", orderDetail.order_sn, null, null, "starlink",
                    data.goods_sn, data.goods_name, data.cat_id, null, 0, priceValue, data.item_type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        int goodsId = data.goods_id;
        Intent intent = new Intent(getContext(), ProductDetailActivity.class);
        // CLEAR_TOP reuses an existing product activity in the task instead of stacking a second
        // one on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The int goods id is converted through NumberUtils before it is put in the extras as
        // productId.
        intent.putExtra("productId", NumberUtils.valueOf(goodsId));
        intent.putExtra("productImg", data.goods_img);
        intent.putExtra("goods_url_action", "order_detail");
        startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_order_detail;
    }

    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

    @Override
    public void retryLoad() {
        loadOrderDetail();
    }

    /**
     * Fills the address card. With address "Main St", city "Lyon", province "Rhone", region name
     * "France" and zipcode "69001", the text is "Main St, Lyon, Rhone, France\n69001". A blank
     * street leaves out that segment and its comma, so the text starts at the city. A null region
     * leaves an empty segment after the province.
     */
    public final void bindAddress(OrderDetailResponse.AddressBean address) {
        consigneeText.setText(address.consignee);
        String addressString = (StringUtils2.isBlank(address.address) ? "" : address.address + ", ") + address.city + ", "
                + address.province + ", " + (address.region != null ? address.region.region_name : "") + "\n" + address.zipcode;
        addressText.setText(addressString);

        // The VAT line is hidden when no number is present; otherwise MaskFormatter combines the
        // prefix and the number.
        if (StringUtils2.isBlank(address.vat_number)) {
            vatText.setVisibility(View.GONE);
        } else {
            vatText.setText(MaskFormatter.formatDocument(address.vat_prefix, address.vat_number));
            vatText.setVisibility(View.VISIBLE);
        }

        // The dial code is prefixed only when the region has a non-blank code. Code "33" and tel
        // "612" give "+33 612"; otherwise the bare tel is shown.
        if (address.region != null && !StringUtils2.isBlank(address.region.code)) {
            phoneText.setText("+" + address.region.code + " " + address.tel);
        } else {
            phoneText.setText(address.tel);
        }
        addressArrowIcon.setVisibility(View.GONE);
    }


    /**
     * Opens the review screen with JUMP_TO_THE_FRAGMENT set to index 0.
     */
    public void openUnreviewedList() {
        KLog.debug("DEV===跳转到订单未评论列表");
        Intent intent = new Intent(getContext(), MyGoodsReviewActivity.class);
        intent.putExtra("JUMP_TO_THE_FRAGMENT", 0);
        startActivity(intent);
    }

    /**
     * Reads the orderDetail field, so callers must assign it before calling. A countdown runs only
     * when pay_expire_time is positive and the status is 0 or 21. The status then picks the button
     * set: 0 gives pay and cancel, 1 and 4 give review only, 3 and 20 give confirm receipt plus
     * review, and 6, 10, 11 and 12 hide everything.
     */
    public final void refreshStatusView() {
        OrderDetailResponse data = orderDetail;
        int status = data.order_status;
        boolean enableCountdown = data.pay_expire_time > 0 && (status == 0 || status == 21);
        if (enableCountdown) {
            countdownLayout.setVisibility(View.VISIBLE);
            // The expire time is multiplied by 1000 before it reaches OrderTimerBean, so 90
            // becomes 90000.
            OrderTimerBean countDownTimer = new OrderTimerBean(orderDetail.pay_expire_time * 1000);
            // The bean holds the view weakly, while the view holds the timer strongly through
            // orderTimer. onDestroy and the branch below cancel the timer through that reference.
            countDownTimer.countDownTimerView = new WeakReference<>(countDownView);
            countDownView.orderTimer = countDownTimer.countDownTimer;
            // When the countdown ends, the order is reloaded, so the status and buttons follow the
            // server's new state.
            countDownView.setListener(new CountDownTimerView.CountDownTimerFinishListener() {
                @Override
                public void onFinish(DayCountdownTimer timer) {
                    //倒计时结束的时候刷新界面
                    loadOrderDetail();
                }
            });

        } else {
            countdownLayout.setVisibility(View.GONE);
            // Stops a timer left over from an earlier bind, so it cannot fire the reload listener
            // once no countdown should be shown.
            if (countDownView != null && countDownView.orderTimer != null) {
                countDownView.orderTimer.cancel();
                countDownView.orderTimer = null;
            }
        }


        switch (status) {
            case 0:
                showPayActions();
                break;
            case 1:
                showReviewActions();
                break;
            case 20:
            case 3:
                showConfirmReceiptActions();
                break;
            case 4:
                showReviewActions();
                break;
            case 6:
                hideAllActions();
                break;
            case 10:
                hideAllActions();
                break;
            case 11:
                hideAllActions();
                break;
            case 12:
                hideAllActions();
                break;
            // Other statuses, 21 included, hide only the container and leave each button's
            // visibility as an earlier bind set it.
            default:
                actionLayout.setVisibility(View.GONE);
                break;
        }

    }

    /**
     * Does nothing until an order has loaded; otherwise it opens the delivery screen keyed by the
     * order serial number.
     */
    public final void openDeliveries() {
        if (orderDetail != null) {
            Intent intent = new Intent(getContext(), DeliversActivity.class);
            intent.putExtra("EXTRA_ORDER_SN", orderDetail.order_sn);
            startActivity(intent);
        }
    }

    /**
     * Rebuilds the whole screen from one response, and a null response leaves the screen
     * untouched. Goods are wrapped as adapter entries of type 273 while their goods_number values
     * are summed; quantities 2 and 3 give 5 and the plural string. A total of 0 leaves the
     * quantity text as it was. The adapter receives the order status only when there is at least
     * one goods item.
     */
    public final void bindOrderDetail(OrderDetailResponse data) {
        if (data == null) return;
        List<CommonEntityBean> list = new ArrayList<>();
        list.clear();
        int totalQuantity = 0;
        List<OrderDetailResponse.GoodsListBean> goodsList = data.goods_list;
        if (goodsList != null && goodsList.size() > 0) {
            for (int i = 0; i < goodsList.size(); i++) {
                CommonEntityBean entity = new CommonEntityBean(273, goodsList.get(i));
                list.add(entity);
                totalQuantity += goodsList.get(i).goods_number;
            }
            goodsAdapter.onPositionChanged(data.order_status);
        }
        // setData runs even with an empty list, so goods from a previous load are cleared.
        goodsAdapter.setData(list);
        goodsAdapter.notifyDataSetChanged();
        subtotalText.setText(data.subtotal);
        if (totalQuantity > 1) {
            totalQuantityText.setText(ResourceUtils.getFormattedString(R.string.qty_format_plural, totalQuantity));
        } else if (totalQuantity == 1) {
            totalQuantityText.setText(ResourceUtils.getFormattedString(R.string.qty_format_single, totalQuantity));
        }
        // 列表都有，就都展示，列表没有的，就不展示（设置为隐藏）
        if (!StringUtils2.isEmpty(data.tax)) {
            taxLayout.setVisibility(View.VISIBLE);
            taxText.setText(data.tax);
        } else {
            taxLayout.setVisibility(View.GONE);
        }
        if (!StringUtils2.isEmpty(data.coupon_saving)) {
            couponLayout.setVisibility(View.VISIBLE);
            couponText.setText("-" + data.coupon_saving);
        } else {
            couponLayout.setVisibility(View.GONE);
        }
        if (!StringUtils2.isEmpty(data.market_saving)) {
            marketSavingLayout.setVisibility(View.VISIBLE);
            marketSavingText.setText("-" + data.market_saving);
        } else {
            marketSavingLayout.setVisibility(View.GONE);
        }
        if (!StringUtils2.isEmpty(data.shipping_fee)) {
            shippingLayout.setVisibility(View.VISIBLE);
            shippingFeeText.setText(data.shipping_fee);
        } else {
            shippingLayout.setVisibility(View.GONE);
        }
        if (!StringUtils2.isEmpty(data.insure_fee)) {
            insureLayout.setVisibility(View.VISIBLE);
            insureFeeText.setText(data.insure_fee);
        } else {
            insureLayout.setVisibility(View.GONE);
        }

        orderAmountText.setText(data.order_amount);
        shippingNameText.setText(data.shipping_name);
        payNameText.setText(data.pay_name);
        // 时间戳
        long millis = UnitUtils.parseTimestamp(data.add_time, 0L);
        String timeText = TimeFormatter.formatTimestamp("yyyy-MM-dd HH:mm", millis);
        orderTimeText.setText(timeText);
        orderSnText.setText(data.order_sn);

        statusText.setText(data.order_status_name);
        // 普通提示的情况下，不展示Icon图标
        statusHintIcon.setVisibility(orderDetail.order_status == 12 ? View.VISIBLE : View.GONE);

        bindAddress(data.address);
        // Must come after the orderDetail field is assigned, because refreshStatusView reads the
        // field.
        refreshStatusView();

        // Swaps the loading placeholder for the content and footer once data is bound.
        loadingView.setVisibility(View.GONE);
        contentView.setVisibility(View.VISIBLE);
        footerIcon.setVisibility(View.VISIBLE);

        // The listener is attached on each bind and replaces the previous one; openDeliveries does
        // its own null check.
        findView(R.id.deliveryDetailLayout).setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                openDeliveries();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Must run after goodsAdapter is created in onViewCreated. The shared onClick handles the
     * status hint, confirm receipt and review buttons, and the copy, cancel and pay buttons get
     * their own listener classes.
     */
    public final void initListeners() {
        goodsAdapter.setOrderListener((goods, position) -> openGoodsDetail(goods, position));
        statusHintIcon.setOnClickListener(this);
        copyOrderSnButton.setOnClickListener(new ClipboardCopyListener());
        cancelOrderButton.setOnClickListener(new CancelOrderClickListener());
        payNowButton.setOnClickListener(new PayResultClickListener());
        confirmReceiptButton.setOnClickListener(this);
        reviewButton.setOnClickListener(this);
    }

    /**
     * A user who is not logged in is sent to the login screen with request code 257, which
     * onActivityResult matches. Otherwise the loading state is shown and the order is requested
     * with the parsed id. Success with a non-null result stores and binds it, and a failed result
     * or an error shows the error state.
     */
    public final void loadOrderDetail() {
        if (!UserManager.getInstance().isLoggedIn()) {
            Intent intent = new Intent(getContext(), LoginActivity.class);
            startActivityForResult(intent, 257);
        } else {
            statusView.showLoading();
            try {
                UserRepository.getInstance().cancelOrder(getActivity(), Integer.parseInt(orderId),
                        new ApiSubscriber<NetResult<OrderDetailResponse>>(getContext(), false) {
                            @Override
                            public void onSuccess(NetResult<OrderDetailResponse> result) {
                                if (result.isSuccess() && result.result != null) {
                                    statusView.showContent();
                                    orderDetail = result.result;
                                    bindOrderDetail(orderDetail);
                                } else {
                                    statusView.showError();
                                }

                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                statusView.showError();
                            }
                        });
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Passes the order serial number, the order id as a string and the payment link to the pay
     * result screen. It does nothing before an order has loaded.
     */
    public final void openPayPage() {
        if (orderDetail != null) {

            //订单号
            Bundle bundle = new Bundle();
            bundle.putString("EXTRA_ORDER_SN", orderDetail.order_sn);
            bundle.putString("order_id", orderDetail.order_id + "");
            bundle.putString("payLink", orderDetail.pay_url);

            Intent intent = new Intent();
            intent.setClass(getContext(), CommonPayResultActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * Click handler for the pay button that delegates to openPayPage.
     */
    public class PayResultClickListener implements View.OnClickListener {

        @SensorsDataInstrumented
        @Override
        public void onClick(View view) {
            openPayPage();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }

    /**
     * Copies whatever orderSnText currently shows, trimmed, so after a bind it copies the order
     * serial number and then shows a toast.
     */
    public class ClipboardCopyListener implements View.OnClickListener {

        @SensorsDataInstrumented
        @Override
        public void onClick(View v) {
            ClipboardManager cmb = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setPrimaryClip(ClipData.newPlainText("temp label", orderSnText.getText().toString().trim()));
            ToastUtils.show(ResourceUtils.getString2(R.string.copy_success));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    /**
     * Opens the cancel dialog with the order id, the promotion code and the whole detail object as
     * a serialized argument. The click is still tracked when the network check fails and the
     * dialog is skipped.
     */
    public class CancelOrderClickListener implements View.OnClickListener {

        @SensorsDataInstrumented
        @Override
        public void onClick(View v) {
            if (!NetworkUtils.isNetworkConnected(getContext(), true)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            CancelOrderDialog dialog = new CancelOrderDialog();
            Bundle arguments = new Bundle();
            arguments.putString("order_id", orderId);
            arguments.putString("promotion_code", orderDetail.promotion_code);
            arguments.putSerializable("order_details", orderDetail);
            dialog.setArguments(arguments);
            dialog.show(getFragmentManager(), "cancelOrderDialog");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    /**
     * Button set for status 0: pay and cancel are shown.
     */
    public final void showPayActions() {
        actionLayout.setVisibility(View.VISIBLE);
        cancelOrderButton.setVisibility(View.VISIBLE);
        confirmReceiptButton.setVisibility(View.GONE);
        reviewButton.setVisibility(View.GONE);
        payNowButton.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the container and every button, so no stale button survives a later switch to another
     * set.
     */
    public final void hideAllActions() {
        actionLayout.setVisibility(View.GONE);
        cancelOrderButton.setVisibility(View.GONE);
        confirmReceiptButton.setVisibility(View.GONE);
        reviewButton.setVisibility(View.GONE);
        payNowButton.setVisibility(View.GONE);
    }

    /**
     * Button set for statuses 3 and 20: confirm receipt and review.
     */
    public final void showConfirmReceiptActions() {
        actionLayout.setVisibility(View.VISIBLE);
        cancelOrderButton.setVisibility(View.GONE);
        confirmReceiptButton.setVisibility(View.VISIBLE);
        reviewButton.setVisibility(View.VISIBLE);
        payNowButton.setVisibility(View.GONE);
    }

    /**
     * Button set for statuses 1 and 4: review only.
     */
    public final void showReviewActions() {
        actionLayout.setVisibility(View.VISIBLE);
        cancelOrderButton.setVisibility(View.GONE);
        confirmReceiptButton.setVisibility(View.GONE);
        reviewButton.setVisibility(View.VISIBLE);
        payNowButton.setVisibility(View.GONE);
    }

    /**
     * Handles the login started by loadOrderDetail with code 257. RESULT_OK reloads the order and
     * posts a RefreshUserInfoEvent; any other result closes the host activity, since the order
     * cannot be loaded without a login.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 登录页返回
        if (requestCode == 257) {
            if (resultCode == Activity.RESULT_OK) {
                loadOrderDetail();
                RefreshUserInfoEvent event = new RefreshUserInfoEvent();
                postEvent(event);
            } else {
                getActivity().finish();
            }
        }
    }

    /**
     * Shared handler for the confirm receipt, status hint and review views, dispatched by view id.
     * The click is tracked after the try block, so it is recorded even when a branch throws.
     */
    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        try {
            int id = v.getId();
            if (id == R.id.confirm_receipt_btn) {
                if (orderDetail != null) {
                    Intent intent = new Intent(getContext(), OrderArrivedActivity.class);
                    // The arrival screen receives orderId, not order_sn, under the EXTRA_ORDER_SN
                    // key.
                    intent.putExtra("EXTRA_ORDER_SN", String.valueOf(orderId));
                    startActivity(intent);
                }
            } else if (id == R.id.order_status_hint_icon) {
                // Has no null guard on orderDetail; an exception here is caught by the surrounding
                // try.
                PayFailDialog countdownDialog = new PayFailDialog();
                Bundle bundle = new Bundle();
                bundle.putString("pay_method_name", orderDetail.pay_name);
                countdownDialog.setArguments(bundle);
                countdownDialog.show(getFragmentManager(), "countdown_dialog");
            } else if (id == R.id.review_btn) {
                if (orderDetail != null) {
                    openUnreviewedList();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Looks up every view, reads the order id, sets up the adapter and listeners, starts the first
     * load and attaches exposure tracking. The countdown starts hidden until refreshStatusView
     * decides otherwise.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        consigneeText = (TextView) findView(R.id.consigneeText);
        phoneText = (TextView) findView(R.id.phoneText);
        addressArrowIcon = (ImageView) findView(R.id.addressArrowIcon);
        addressText = (TextView) findView(R.id.addressText);
        vatText = (TextView) findView(R.id.vatText);

        statusText = (TextView) findView(R.id.statusText);
        statusHintIcon = (ImageView) findView(R.id.order_status_hint_icon);
        shippingNameText = (TextView) findView(R.id.shippingNameText);
        payNameText = (TextView) findView(R.id.payNameText);
        orderTimeText = (TextView) findView(R.id.orderTimeText);
        orderSnText = (TextView) findView(R.id.orderSnText);

        copyOrderSnButton = (TextView) findView(R.id.copyOrderSnButton);
        goodsRecyclerView = (RecyclerView) findView(R.id.goodsRecyclerView);
        actionLayout = (LinearLayout) findView(R.id.actionLayout);
        confirmReceiptButton = (TextView) findView(R.id.confirm_receipt_btn);
        reviewButton = (TextView) findView(R.id.review_btn);
        cancelOrderButton = (TextView) findView(R.id.cancel_order_btn);
        payNowButton = (TextView) findView(R.id.pay_now_btn);
        countdownLayout = (RelativeLayout) findView(R.id.countdownLayout);
        countDownView = (CountDownTimerView) findView(R.id.countDownView);
        countdownLayout.setVisibility(View.GONE);

        TextView goodsCountText = (TextView) findView(R.id.goodsCountText);
        totalQuantityText = (TextView) findView(R.id.totalQuantityText);
        subtotalText = (CurrencyTextView) findView(R.id.subtotalText);
        taxLayout = (RelativeLayout) findView(R.id.tax_layout);
        taxText = (CurrencyTextView) findView(R.id.taxText);
        couponLayout = (RelativeLayout) findView(R.id.layout_coupon);
        couponText = (TextView) findView(R.id.couponText);
        marketSavingLayout = (RelativeLayout) findView(R.id.market_saving_layout);
        marketSavingText = (TextView) findView(R.id.marketSavingText);
        shippingLayout = (RelativeLayout) findView(R.id.shipping_layout);
        shippingFeeText = (CurrencyTextView) findView(R.id.shippingFeeText);
        orderAmountText = (CurrencyTextView) findView(R.id.orderAmountText);
        insureLayout = (RelativeLayout) findView(R.id.insureLayout);
        insureFeeText = (CurrencyTextView) findView(R.id.insureFeeText);
        loadingView = (TextView) findView(R.id.loadingView);
        contentView = (TextView) findView(R.id.contentView);
        footerIcon = (ImageView) findView(R.id.iv_logo);

        // 获取数据
        orderId = getArguments().getString("ORDER_ID");

        // finish() does not return, so setup continues; with an empty id the later parse in
        // loadOrderDetail throws and is caught.
        if (StringUtils2.isEmpty(orderId)) {
            getActivity().finish();
        }

        goodsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        goodsAdapter = new OrderAdapter(getContext());
        // Nested scrolling is turned off on the goods list.
        goodsRecyclerView.setNestedScrollingEnabled(false);
        goodsRecyclerView.setAdapter(goodsAdapter);

        // Listeners need goodsAdapter, so this call must follow its creation.
        initListeners();

        loadOrderDetail();

        try {
            RecyclerViewTrack recyclerViewTrack = new RecyclerViewTrack(goodsRecyclerView);
            // Impressions are reported when an item leaves view, not when it appears. The guard
            // skips positions past the list end, and trackedGoods limits each goods_sn to one
            // report. The reported position is 1-based, so position 0 is sent as "1".
            recyclerViewTrack.attach(getLifecycle(), new RecyclerViewTrack.ItemExposureListener() {
                @Override
                public void onItemViewVisible(int position) {
                }

                @Override
                public void onItemViewInvisible(int position, long duration) {
                    Log.i("TAG", "onItemViewInvisible: position = " + position + "showTime = " + duration);

                    try {
                        List<CommonEntityBean> list = goodsAdapter.getData();
                        if (list.size() > 0 && list.size() > position) {
                            OrderDetailResponse.GoodsListBean goodsListBean = (OrderDetailResponse.GoodsListBean) list.get(position).value;
                            if (trackedGoods != null && !trackedGoods.containsKey(goodsListBean.goods_sn)) {
                                trackedGoods.put(goodsListBean.goods_sn, false);
                                EventTracker.getInstance().trackGoodsImpression("order_detail", orderDetail.order_sn, goodsListBean.goods_sn, goodsListBean.item_type, null, position + 1 + "", goodsListBean.cat_id);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancels the payment countdown so its finish listener cannot trigger a reload after the
     * fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countDownView != null && countDownView.orderTimer != null) {
            countDownView.orderTimer.cancel();
            countDownView.orderTimer = null;
        }
    }

    /**
     * Runs on the main thread because a reload touches views. Codes 8 and 19 both reload the
     * order, and all other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ResultEvent message) {
        int code = message.code;
        if (code == 8) {
            loadOrderDetail();
        } else if (code == 19) {
            loadOrderDetail();
        }

    }
}
