/*
 * Payment activity built on BasePayActivity: it injects its dependencies through the activity
 * component, loads the inherited payLink, and on cancel opens the order list.
 */
package com.jalravel.soulmia.webview.payment;

import app.presenter.LaunchPresenter;

import com.jalravel.soulmia.MyApplication;
import com.jalravel.soulmia.moudel.order.activity.OrderListActivity;

/**
 * 支付页：加载订单的支付链接 payLink，按启动配置里的成功/失败地址判断支付结果
 */
public class CommonPayResultActivity extends BasePayActivity<LaunchPresenter, Object> {

    @Override
    public void initView() {
        MyApplication.getActivityComponent(this).injectPaymentResult(this);
    }

    @Override
    public String getPayUrl() {
        return payLink;
    }

    /**
     * The user gave up paying: the order stays unpaid and the order list is shown.
     */
    @Override
    public void cancelPayment() {
        navigateTo(OrderListActivity.class);
        // Finishing removes this page, so Back from the order list does not return to the payment.
        finish();
    }
}
