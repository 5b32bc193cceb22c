/*
 * Shows a read-only list of goods passed in the arguments under "good_list_data". onViewCreated
 * reads that list, turns off pull-to-refresh, sets up a CartCheckoutAdapter and calls
 * populateItems. That method builds the entity list the adapter displays, or shows the empty view
 * when there are no goods.
 */
package com.jalravel.soulmia.moudel.order.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.ui.adapter2.CartCheckoutAdapter;

import com.jalravel.soulmia.R;
import com.jalravel.soulmia.base.AbsBaseListFragment;
import com.jalravel.soulmia.bean.product.CommonEntityBean;
import com.jalravel.soulmia.model.bean.cart.CartCheckoutResponse;

import java.util.ArrayList;
import java.util.List;

public class OrderProductListFragment extends AbsBaseListFragment {

    public CartCheckoutAdapter goodsAdapter;
    public List<CommonEntityBean> entities;
    public List<CartCheckoutResponse.GoodsListBean> goodsList;


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        entities = new ArrayList<>();
        // Read once here; populateItems works only from this field.
        goodsList = (List<CartCheckoutResponse.GoodsListBean>) getArguments().getSerializable("good_list_data");
        swipeRefreshLayout.setEnabled(false); // 禁用刷新控件
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        goodsAdapter = new CartCheckoutAdapter(getContext());
        recyclerView.setAdapter(goodsAdapter);
        recyclerView.setBackgroundResource(R.color.global_bg_color);
        populateItems();
    }

    /**
     * Three goods give four entities: one of type 272 holding the whole list, then one of type 273
     * per goods. Clearing first keeps repeated calls from duplicating rows.
     */
    public final void populateItems() {
        entities.clear();
        statusView.showLoading();
        if (goodsList != null && goodsList.size() > 0) {
            statusView.showContent();
            entities.add(new CommonEntityBean(272,goodsList));
            for (int i = 0; i < goodsList.size(); i++) {
                CartCheckoutResponse.GoodsListBean goodsBean=goodsList.get(i);
                entities.add(new CommonEntityBean(273, goodsBean));
            }
        } else {
            statusView.showEmpty();
        }
        goodsAdapter.setData(entities);
        goodsAdapter.notifyDataSetChanged();
    }
}
