/*
 * Shows the shipping choices for an order. createContentFragment copies three intent extras (the
 * shipping list, a currency bean and the current shipping choice) into fields and into the
 * arguments of an OrderShippingFragment under the same keys. onCreate sets the toolbar title.
 */
package com.jalravel.soulmia.moudel.order.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.jalravel.soulmia.base.AbsBaseActivity;
import com.jalravel.soulmia.bean.db.ExchangeBean;
import com.jalravel.soulmia.bean.user.PayOrderDetailNewBean;
import com.jalravel.soulmia.moudel.order.fragment.OrderShippingFragment;

import java.io.Serializable;
import java.util.List;

public class OrderShippingActivity extends AbsBaseActivity {

    public List<PayOrderDetailNewBean.ShippingBean> shippingList;

    public ExchangeBean currencyBean;
    public PayOrderDetailNewBean.ShippingBean currentShipping;

    @Override
    public Fragment createContentFragment() {
        // Any of these extras may be absent and is then passed on as null; the list is an
        // unchecked cast from Serializable.
        shippingList = (List<PayOrderDetailNewBean.ShippingBean>) getIntent().getSerializableExtra("order_shipping");
        // The currency bean travels as a Parcelable while the other two use Serializable, so each
        // getter here must match its putter below and the sender's type.
        currencyBean = getIntent().getParcelableExtra("extra_currency_bean");
        currentShipping = (PayOrderDetailNewBean.ShippingBean) getIntent().getSerializableExtra("order_current_shipping");
        Fragment cf = new OrderShippingFragment();
        Bundle args = new Bundle();
        args.putSerializable("order_shipping", (Serializable) shippingList);
        args.putParcelable("extra_currency_bean", currencyBean);
        args.putSerializable("order_current_shipping", currentShipping);
        cf.setArguments(args);
        return cf;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbar.setTitle(getResources().getString(2131820963));
    }
}
