/*
 * Renders one row per payment method, showing its icon and name, enabled or disabled by
 * getIsOptional, with a help tip only for methods that can't be chosen. convert reads colors from
 * fragment, so that field must be assigned before the first bind.
 */
package com.jalravel.soulmia.moudel.order.adapter;

import android.text.Html;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;

import app.util2.StringUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.bean.user.PayOrderDetailNewBean;
import com.jalravel.soulmia.moudel.order.fragment.CheckOutOrderFragment;
import com.jalravel.soulmia.view.widget.RatioImageView;

import org.jetbrains.annotations.NotNull;

public class OrderPaymentAdapter extends BaseQuickAdapter<PayOrderDetailNewBean.PaymentBean, BaseViewHolder> {
    public CheckOutOrderFragment fragment;

    @Override
    public void convert(@NotNull BaseViewHolder holder, PayOrderDetailNewBean.PaymentBean buoyInfoBean) {
        RatioImageView paymentIcon = holder.getView(2131362360);
        paymentIcon.setUrl(buoyInfoBean.pay_img);
        AppCompatTextView paymentName = holder.getView(2131363162);
        paymentName.setText(buoyInfoBean.pay_name);

        AppCompatCheckBox paymentSelected = holder.getView(2131362395);

        ViewGroup paymentLayout = holder.getView(2131362433);
        // For the "Cod" method, matched case-insensitively, the name is rendered as HTML when
        // selectable and as plain text otherwise.
        if (buoyInfoBean.getIsOptional()) {
            paymentLayout.setEnabled(true);
            paymentName.setTextColor(fragment.getResources().getColor(R.color.text_color_lightweight));
            if ("Cod".equalsIgnoreCase(buoyInfoBean.pay_code)) {
                paymentName.setText(Html.fromHtml(buoyInfoBean.pay_name));
            }
        } else {
            paymentLayout.setEnabled(false);
            paymentName.setTextColor(fragment.getResources().getColor(R.color.text_color_lowlight_new));
            if ("Cod".equalsIgnoreCase(buoyInfoBean.pay_code)) {
                paymentName.setText(buoyInfoBean.pay_name);
            }
        }

        AppCompatTextView paymentTip = holder.getView(R.id.tv_tip);
        // The tip shows only when the method is not optional and pay_help passes
        // StringUtils.isValidText.
        if (StringUtils.isValidText(buoyInfoBean.pay_help) && !buoyInfoBean.getIsOptional()) {
            paymentTip.setVisibility(View.VISIBLE);
            paymentTip.setText(buoyInfoBean.pay_help);
        } else {
            paymentTip.setVisibility(View.GONE);
        }

    }

    /**
     * Passes 0 as the layout id to the base adapter.
     */
    protected OrderPaymentAdapter() {
        super(0);
    }
}
