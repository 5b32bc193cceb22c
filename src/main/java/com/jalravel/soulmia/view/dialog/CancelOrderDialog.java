/*
 * Shows a bottom sheet where the user picks one reason and confirms cancelling an order. onCreate
 * reads the order id, promotion code and optional order details from the arguments, then
 * onCreateDialog builds the list. That list first shows six local reasons, which the server's list
 * replaces whenever it arrives non-empty. Confirming sends the chosen reason type to applyRefund.
 * Success closes the sheet, opens the order-result screen, posts ResultEvent 13, logs analytics
 * when details are present and finishes the host activity.
 */
package com.jalravel.soulmia.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.AppsFlyerHelper;
import app.analytics.BranchEventTracker;
import app.http.callback.ApiSubscriber;
import app.session.UserManager;
import app.net.api.UserRepository;
import app.util2.SiteManager;
import app.event.ResultEvent;
import app.logger.KLog;
import app.util.ResourceUtils;
import app.util.ScreenUtils;
import app.util.ToastUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.fenvatec.library.view.dialog.base.BaseDialogFragment;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.bean.user.CodReasonBean;
import com.jalravel.soulmia.model.bean.product.GoodsConvertUtils;
import com.jalravel.soulmia.model.bean.user.OrderDetailResponse;
import com.jalravel.soulmia.model.bean.user.OrdersReasonResponse;
import com.jalravel.soulmia.moudel.order.activity.OrderResultActivity;
import com.jalravel.soulmia.moudel.order.adapter.CodReasonAdapter;
import com.jalravel.soulmia.remote.config.base.NetResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class CancelOrderDialog extends BaseDialogFragment {
    public RecyclerView recyclerView;
    /**
     * Backs the adapter and holds the isChecked flags. The tap handler indexes it by adapter
     * position, so it must stay the same list given to reasonAdapter.
     */
    public List<CodReasonBean> reasons;
    public CodReasonAdapter reasonAdapter;
    public AppCompatButton dismissButton;
    public AppCompatButton confirmButton;

    /**
     * The last reason tapped. It is compared by type, not identity, to decide whether a tap
     * changes the selection.
     */
    public CodReasonBean selectedReason;
    public String orderId;
    public OrderDetailResponse orderDetails;
    public String promotionCode;

    @SensorsDataInstrumented
    private void onDismissClicked(View view) {
        dismissAllowingStateLoss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * reasons must already be allocated, as onCreateDialog does before calling this. The six
     * fallback reasons with types 1 to 6 show at once, so the list is never empty while the
     * request is pending or if it fails.
     */
    public final void loadReasons() {
        reasons.clear();

        // 默认兜底数据
        reasons.add(new CodReasonBean(1, getString(R.string.delinquent_payer)));
        reasons.add(new CodReasonBean(2, getString(R.string.forgot_to_place)));
        reasons.add(new CodReasonBean(3, getString(R.string.found_better_price)));
        reasons.add(new CodReasonBean(4, getString(R.string.out_of_delivery_area)));
        reasons.add(new CodReasonBean(5, getString(R.string.unclear_return_protection)));
        reasons.add(new CodReasonBean(6, getString(R.string.wrong_address)));

        reasonAdapter.setList(reasons);

        // 请求网络数据
        UserRepository.getInstance().fetchMessages(getActivity(), new ApiSubscriber<NetResult<OrdersReasonResponse>>(context,
                false) {
            @Override
            public void onSuccess(NetResult<OrdersReasonResponse> result) {
                if (result.isSuccess()) {
                    // Only a successful, non-empty server list replaces the defaults. Null or
                    // empty results leave the local six in place.
                    if (result.result != null && result.result.list != null && result.result.list.size() > 0) {
                        // 网络数据不为空时清空默认数据
                        reasons.clear();
                        for (int i = 0; i < result.result.list.size(); i++) {
                            reasons.add(new CodReasonBean(result.result.list.get(i).type,
                                    result.result.list.get(i).reason));
                        }
                        reasonAdapter.setList(reasons);
                        reasonAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    public final void setupListeners() {
        reasonAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull final BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Any tap enables confirm. Until then it stays disabled from onCreateDialog, so
                // confirm cannot fire before a first selection.
                confirmButton.setEnabled(true);
                CodReasonBean reasonBean = reasons.get(position);
                if (selectedReason != null) {
                    // Tapping the already selected type returns early, so a selection cannot be
                    // cleared. A different tap unchecks the previous item before flipping the new
                    // one, keeping at most one item checked through taps.
                    if (selectedReason.type == reasonBean.type) {
                        return;
                    } else {
                        selectedReason.isChecked = false;
                    }
                }
                reasonBean.isChecked = !reasonBean.isChecked;
                adapter.notifyDataSetChanged();
                selectedReason = reasonBean;
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                CodReasonBean selectReasonBean = null;
                // Picks the last checked item in list order. If nothing is checked, no request is
                // sent.
                for (CodReasonBean reasonBean : reasons) {
                    if (reasonBean.isChecked)
                        selectReasonBean = reasonBean;
                }
                if (selectReasonBean != null) {
                    // 用户取消订单
                    cancelOrder(selectReasonBean.type);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public final void cancelOrder(int type) {
        final Activity host = getActivity();
        // orderId is parsed here, so a null or non-numeric id throws NumberFormatException before
        // any request. host is captured first so the async callback starts and finishes the
        // activity that was current at click time.
        UserRepository.getInstance().applyRefund(getActivity(), Integer.parseInt(orderId), type,
                promotionCode, new ApiSubscriber<NetResult<String>>(getContext(),
                        false) {
                    @Override
                    public void onSuccess(NetResult<String> result) {
                        // Success is judged by statusCode 200 alone. Any other code shows the
                        // failure toast and keeps the sheet open.
                        if (result.statusCode == 200) {
                            dismissAllowingStateLoss();
                            KLog.debug("用户成功取消了订单");
                            Intent intent = new Intent(host, OrderResultActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("order_id", orderId);
                            bundle.putInt("order_result_key", 1);
                            intent.putExtras(bundle);
                            host.startActivity(intent);
                            ToastUtils.show(ResourceUtils.getString2(R.string.refund_success));
                            // Code 13 with the order id is posted for other screens listening on
                            // EventBus.
                            EventBus.getDefault().post(new ResultEvent(13, orderId));
                            if (orderDetails != null) {
                                String uid = UserManager.getInstance().getUserId();
                                String productId = GoodsConvertUtils.joinOrderGoodsSns(orderDetails.goods_list);
                                // Quantity is the number of goods entries, or 0 when goods_list is
                                // null. Three entries give 3 for AppsFlyer and the string "3" for
                                // Branch, whose map takes only strings.
                                int number = 0;
                                if (orderDetails.goods_list != null) {
                                    number = orderDetails.goods_list.size();
                                }
                                Map<String, Object> eventValues = new HashMap<>();
                                eventValues.put("af_content_id", productId);
                                eventValues.put("af_quantity", number);
                                eventValues.put("af_price", orderDetails.order_amount_usd);
                                eventValues.put("af_order_id", orderDetails.order_sn);
                                eventValues.put("af_currency", "USD");
                                eventValues.put("af_param_user_id", uid);
                                eventValues.put("af_site_id", SiteManager.toDomainPrefix(SiteManager.getCurrentSiteCode()));
                                AppsFlyerHelper.getInstance().trackEvent2(host,
                                        "order_cancel", eventValues);


                                Map<String, String> eventValues2 = new HashMap<>();
                                eventValues2.put("branch_content_id", productId);
                                eventValues2.put("branch_quantity", number + "");
                                eventValues2.put("branch_price", orderDetails.order_amount_usd);
                                eventValues2.put("branch_order_id", orderDetails.order_sn + "");
                                eventValues2.put("branch_currency", "USD");
                                eventValues2.put("branch_param_user_id", uid);
                                eventValues2.put("branch_site_id", SiteManager.toDomainPrefix(SiteManager.getCurrentSiteCode()));
                                BranchEventTracker.getInstance().logCustomEvent(host,
                                        "order_cancel", "取消订单完成", eventValues2);
                            }
                            // The host activity is finished on every success, whether or not
                            // analytics ran.
                            host.finish();
                        } else {
                            KLog.debug("用户取消订单失败");
                            ToastUtils.show(ResourceUtils.getString2(R.string.cod_cancel_failed));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        KLog.debug("用户取消订单失败");
                        ToastUtils.show(ResourceUtils.getString2(R.string.cod_cancel_failed));
                    }
                });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            orderId = bundle.getString("order_id");
            promotionCode = bundle.getString("promotion_code");
            // A failed cast or read leaves orderDetails null. That only skips the analytics in
            // cancelOrder.
            try {
                orderDetails = (OrderDetailResponse) bundle.getSerializable("order_details");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(context, R.style.BottomSheetDialog);
        View view = LayoutInflater.from(getActivity()).inflate(
                R.layout.dialog_cod_cancel_order, null);
        // Touching outside does not close the sheet, so only the cancel button or a successful
        // cancellation dismisses it.
        dialog.setCanceledOnTouchOutside(false);
        confirmButton = view.findViewById(R.id.buttonConfirm);
        dismissButton = view.findViewById(R.id.cancelButton);
        dismissButton.setOnClickListener(v -> onDismissClicked(v));
        confirmButton.setEnabled(false);
        recyclerView = view.findViewById(R.id.rvCodReason);
        reasons = new ArrayList<>();
        reasonAdapter = new CodReasonAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(reasonAdapter);
        dialog.setContentView(view);
        // Must run after reasons and the adapter are created, because it clears and fills that
        // list at once.
        loadReasons();
        setupListeners();
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Width is set from the measured screen width, not MATCH_PARENT.
            params.width = ScreenUtils.getScreenWidth();
            window.setAttributes(params);
        }
        return dialog;
    }
}
