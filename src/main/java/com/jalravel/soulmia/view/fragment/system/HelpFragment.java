/*
 * Shows a help menu whose ten rows each open a help page. onViewCreated looks up the ten text rows
 * and registers the fragment as their one click listener. onClick then maps the clicked id either
 * to FeedbackActivity or to a BrowserActivity intent carrying a page title and an article URL.
 * Every click, including one on an id the switch does not list, is reported to the analytics
 * tracker once before the method returns.
 */
package com.jalravel.soulmia.view.fragment.system;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.config.AppUrls;
import app.util.ResourceUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.base.AbsBaseFragment;
import com.jalravel.soulmia.view.activity.base.BrowserActivity;
import com.jalravel.soulmia.view.activity.system.FeedbackActivity;

public class HelpFragment extends AbsBaseFragment implements View.OnClickListener {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_help;
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The browser intent is built first and shared by all web cases; the ask-other branch
        // ignores it and starts a separate feedback intent.
        Intent intent = new Intent(getActivity(), BrowserActivity.class);
        // setFlags replaces any existing flags rather than adding to them. CLEAR_TOP means that if
        // a BrowserActivity is already in the task, the activities above it are removed instead of
        // a second copy being stacked on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        //清除所有Cookie
        intent.putExtra("REMOVE_ALL_COOKIE", true);

        // A flag is used instead of starting at once, so both destinations share the single
        // start-and-track block after the switch.
        boolean openFeedback = false;
        switch (v.getId()) {
            case R.id.tv_help_ask_other://其他问题
                openFeedback = true;
                break;
            // Go to WebView
            case R.id.tv_help_how_to_buy://购买教程
                intent.putExtra("WEB_VIEW_TITLE", ResourceUtils.getString2(R.string.text_how_to_buy));
                intent.putExtra("WEB_VIEW_URL", AppUrls.WebUrls.getArticle96Url());
                break;
            case R.id.tv_help_how_to_pay://充值教程
                intent.putExtra("WEB_VIEW_TITLE", ResourceUtils.getString2(R.string.text_how_to_pay));
                intent.putExtra("WEB_VIEW_URL", AppUrls.WebUrls.getArticle97Url());
                break;
            case R.id.tv_help_how_to_refund:
                intent.putExtra("WEB_VIEW_TITLE", ResourceUtils.getString2(R.string.text_how_to_refund));
                intent.putExtra("WEB_VIEW_URL", AppUrls.WebUrls.getArticle94Url());
                break;
            case R.id.tv_help_how_to_reset_password:
                intent.putExtra("WEB_VIEW_TITLE", ResourceUtils.getString2(R.string.text_how_to_revise_pwd));
                intent.putExtra("WEB_VIEW_URL", AppUrls.WebUrls.getArticle98Url());
                break;
            case R.id.tv_help_buy_protect:
                intent.putExtra("WEB_VIEW_TITLE", ResourceUtils.getString2(R.string.text_buy_safe));
                intent.putExtra("WEB_VIEW_URL", AppUrls.WebUrls.getArticle93Url());
                break;
            case R.id.tv_help_channel:
                intent.putExtra("WEB_VIEW_TITLE", ResourceUtils.getString2(R.string.text_recharge_channel));
                intent.putExtra("WEB_VIEW_URL", AppUrls.WebUrls.getArticle99Url());
                break;
            case R.id.tv_help_channel_cost_time:
                intent.putExtra("WEB_VIEW_TITLE", ResourceUtils.getString2(R.string.text_recharge_cost_time));
                intent.putExtra("WEB_VIEW_URL", AppUrls.WebUrls.getArticle101Url());
                break;
            case R.id.tv_help_get_goods_method:
                intent.putExtra("WEB_VIEW_TITLE", ResourceUtils.getString2(R.string.text_receive_method));
                intent.putExtra("WEB_VIEW_URL", AppUrls.WebUrls.getArticle102Url());
                break;
            case R.id.tv_help_cant_pay:
                intent.putExtra("WEB_VIEW_TITLE", ResourceUtils.getString2(R.string.text_payment_failureypaymentfailure));
                intent.putExtra("WEB_VIEW_URL", AppUrls.WebUrls.getArticle100Url());
                break;
            default:
                // An id not listed above is still tracked but starts nothing; the return skips the
                // shared start block.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
        }

        if (openFeedback) {
            startActivity(new Intent(getActivity(), FeedbackActivity.class));
        } else {
            startActivity(intent);
        }

        // Tracking runs after the activity is launched, once for each handled id.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The base class status bar is initialised and the status view is switched to its content
        // state before any row is looked up.
        statusBar.init();
        statusView.showContent();
        // These ten lookups match the ten ids handled in onClick, one listener per case.
        TextView tvHowToBuy = (TextView) findView(R.id.tv_help_how_to_buy);//购买教程
        TextView tvBuyProtect = (TextView) findView(R.id.tv_help_buy_protect);
        TextView tvHowToRefund = (TextView) findView(R.id.tv_help_how_to_refund);
        TextView tvHowToPay = (TextView) findView(R.id.tv_help_how_to_pay);//充值教程
        TextView tvCantPay = (TextView) findView(R.id.tv_help_cant_pay);//充値失败
        TextView tvChannel = (TextView) findView(R.id.tv_help_channel);
        TextView tvChannelCostTime = (TextView) findView(R.id.tv_help_channel_cost_time);
        TextView tvGetGoodsMethod = (TextView) findView(R.id.tv_help_get_goods_method);
        TextView tvHowToResetPwd = (TextView) findView(R.id.tv_help_how_to_reset_password);
        TextView tvAskOther = (TextView) findView(R.id.tv_help_ask_other);//其他问题


        // All rows share this fragment as their listener, and onClick dispatches on the view id.
        tvHowToBuy.setOnClickListener(this);
        tvBuyProtect.setOnClickListener(this);
        tvHowToRefund.setOnClickListener(this);
        tvHowToPay.setOnClickListener(this);
        tvCantPay.setOnClickListener(this);
        tvChannel.setOnClickListener(this);
        tvChannelCostTime.setOnClickListener(this);
        tvGetGoodsMethod.setOnClickListener(this);
        tvHowToResetPwd.setOnClickListener(this);
        tvAskOther.setOnClickListener(this);
    }
}
