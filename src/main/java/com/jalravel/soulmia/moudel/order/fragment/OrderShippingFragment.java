/*
 * Lists the shipping options passed in the arguments and returns the tapped one to the calling
 * activity. onViewCreated reads the option list, currency and current selection, and builds the
 * adapter from them. On a tap it stores the choice in selectShipping and puts it on the host
 * activity's own intent under "order_current_shipping". It then finishes the host with RESULT_OK.
 */
package com.jalravel.soulmia.moudel.order.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.decor.DividerDecoration;
import app.util.ResourceUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.base.AbsBaseFragment;
import com.jalravel.soulmia.bean.db.ExchangeBean;
import com.jalravel.soulmia.bean.user.PayOrderDetailNewBean;
import com.jalravel.soulmia.moudel.order.adapter.OrderShippingAdapter;

import java.util.List;

public class OrderShippingFragment extends AbsBaseFragment {
    public RecyclerView shippingRecycler;
    public List<PayOrderDetailNewBean.ShippingBean> shippingList;
    /**
     * Starts as the selection passed in and is replaced by the tapped item before the result is
     * returned.
     */
    public PayOrderDetailNewBean.ShippingBean selectShipping;
    public OrderShippingAdapter shippingAdapter;
    public ExchangeBean currencyBean;

    @Override
    public int getLayoutId() {
        return 2131558592;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Expects the arguments to be present; the click handler indexes this list by adapter
        // position, so it must be the same list given to the adapter.
        shippingList = (List<PayOrderDetailNewBean.ShippingBean>) getArguments().getSerializable("order_shipping");
        currencyBean = getArguments().getParcelable("extra_currency_bean");
        selectShipping = (PayOrderDetailNewBean.ShippingBean) getArguments().getSerializable("order_current_shipping");
        shippingRecycler = (RecyclerView) findView(R.id.recycler_view);
        // Loading is immediately followed by content because every option comes from the arguments
        // and no request is made.
        statusView.showLoading();
        shippingAdapter = new OrderShippingAdapter(this, shippingList, currencyBean);
        shippingRecycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        shippingRecycler.addItemDecoration(new DividerDecoration(2131099767, ResourceUtils.getDimenPixelSize(2131165366), 1));
        shippingRecycler.setAdapter(shippingAdapter);
        statusView.showContent();
        shippingAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {

                selectShipping = shippingList.get(position);
                shippingAdapter.notifyDataSetChanged();
                // Reuses the host's launching intent as the result data, so any extras it already
                // carried go back with the new selection.
                Intent intent = getActivity().getIntent();
                intent.putExtra("order_current_shipping", selectShipping);
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            }
        });
    }
}
