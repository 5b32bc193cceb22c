/*
 * Lists shipping options at checkout, binding each option's name, description and price to a row
 * and checking its box from the bean's isSelect flag.
 */
package com.jalravel.soulmia.moudel.product.adapter;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.model.bean.cart.CartCheckoutResponse;
import com.jalravel.soulmia.view.widget.CurrencyTextView;

import java.util.List;

public class ShippingMethodAdapter extends BaseQuickAdapter<CartCheckoutResponse.ExtShippingBean, BaseViewHolder> {

    public ShippingMethodAdapter(@Nullable List<CartCheckoutResponse.ExtShippingBean> data) {
        super(R.layout.item_shipping_method, data);
    }

    @Override
    public void convert(BaseViewHolder helper, CartCheckoutResponse.ExtShippingBean bean) {
        helper.setText(R.id.cb_ship,bean.ship_name);
        helper.setText(R.id.tv_shipping_method_tips,bean.ship_desc);
        CurrencyTextView currencyTextView = helper.getView(R.id.tv_free);
        // ship_price is a string parsed as a double. A non-numeric value throws
        // NumberFormatException and null throws NullPointerException, either of which fails the
        // bind.
        currencyTextView.setCurrency(Double.parseDouble(bean.ship_price));
        // This is the same view as cb_ship above: the box's text is the ship name, and its checked
        // state mirrors isSelect on every bind.
        AppCompatCheckBox checkBox = helper.getView(R.id.cb_ship);
        checkBox.setChecked(bean.isSelect);
    }
}
