/*
 * Renders shipping options in the payment-row layout, hiding the payment icon and showing a
 * checkbox for each option. The shipping fee is formatted with the ExchangeBean when one was given
 * and hidden otherwise. A row is checked only when it equals the fragment's selectShipping and is
 * still optional. Non-optional rows are disabled and dimmed, and only the first row gets a top
 * margin.
 */
package com.jalravel.soulmia.moudel.order.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;

import app.logger.KLog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.bean.db.ExchangeBean;
import com.jalravel.soulmia.bean.user.PayOrderDetailNewBean;
import com.jalravel.soulmia.moudel.order.fragment.OrderShippingFragment;
import com.jalravel.soulmia.view.widget.CurrencyTextView;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class OrderShippingAdapter extends BaseQuickAdapter<PayOrderDetailNewBean.ShippingBean, BaseViewHolder> {
    public OrderShippingFragment fragment;
    public ExchangeBean exchange;

    /**
     * convert reads fragment for the selection and resources, so the adapter must be built with a
     * non-null fragment.
     */
    public OrderShippingAdapter(OrderShippingFragment fragment, @Nullable List<PayOrderDetailNewBean.ShippingBean> data, ExchangeBean item) {
        this(R.layout.item_payment_layout, data);
        this.fragment = fragment;
        exchange = item;
    }


    /**
     * Sets no fragment or exchange; convert reads fragment, so rows fail to bind with this
     * constructor alone.
     */
    public OrderShippingAdapter(int layoutResId, @Nullable List<PayOrderDetailNewBean.ShippingBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, PayOrderDetailNewBean.ShippingBean buoyInfoBean) {
        holder.getView(R.id.iv_payment_icon).setVisibility(View.GONE);
        AppCompatCheckBox paymentSelected = holder.getView(R.id.rb_payment_selected);
        paymentSelected.setVisibility(View.VISIBLE);

        RelativeLayout paymentLayout = holder.getView(R.id.layout_payment);
        TextView paymentName = holder.getView(R.id.tv_payment_name);
        // The label is the ship name followed by the description in parentheses.
        holder.setText(R.id.tv_payment_name, buoyInfoBean.ship_name + " (" + buoyInfoBean.ship_desc + ")");

        CurrencyTextView shippingFee = holder.getView(R.id.tv_shipping_fee);

        if (exchange != null) {
            shippingFee.setVisibility(View.VISIBLE);
            // setAmount receives the raw fee together with the exchange data, which
            // CurrencyTextView uses to format it.
            shippingFee.setAmount(buoyInfoBean.shipping_fee, exchange);
        } else {
            shippingFee.setVisibility(View.GONE);
        }

        // Selection is matched with equals. A selected option that is no longer optional is shown
        // unchecked.
        if (fragment.selectShipping != null && fragment.selectShipping.equals(buoyInfoBean) && buoyInfoBean.isOptionalShipping) {
            paymentSelected.setChecked(true);
        } else {
            paymentSelected.setChecked(false);
        }

        if (buoyInfoBean.isOptionalShipping) {
            paymentLayout.setEnabled(true);
            paymentName.setTextColor(fragment.getResources().getColor(R.color.text_color_lightweight));
        } else {
            paymentLayout.setEnabled(false);
            paymentName.setTextColor(fragment.getResources().getColor(R.color.text_color_lowlight_new));
        }

        // New layout params replace the ones from XML on every bind, so the margin must be set
        // explicitly for both cases below.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Logs the row's layout position at debug level.
        KLog.debug("\u5f53\u524d\u4f4d\u7f6e\u4e3a\uff1a" + holder.getLayoutPosition());
        if (holder.getLayoutPosition() == 0) {
            // Only layout position 0 gets a top margin of dp_11; every other row gets zero
            // margins, which also clears the margin on a recycled first-row view.
            layoutParams.setMargins(0, fragment.getResources().getDimensionPixelSize(R.dimen.dp_11), 0, 0);
        } else {
            layoutParams.setMargins(0, 0, 0, 0);
        }

        paymentLayout.setLayoutParams(layoutParams);

    }


}
