/*
 * Shows the goods of a checkout in an OrderProductListFragment. createContentFragment takes the
 * list from the good_list_data intent extra and passes it on under the same key, and onCreate sets
 * the toolbar title.
 */
package com.jalravel.soulmia.moudel.order.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.util.ResourceUtils;

import com.jalravel.soulmia.base.AbsBaseActivity;
import com.jalravel.soulmia.model.bean.cart.CartCheckoutResponse;
import com.jalravel.soulmia.moudel.order.fragment.OrderProductListFragment;

import java.io.Serializable;
import java.util.List;

public class OrderProductListsActivity extends AbsBaseActivity {


    public List<CartCheckoutResponse.GoodsListBean> goodsList;

    @Override
    public Fragment createContentFragment() {
        // Unchecked cast of a Serializable extra; a missing extra yields null, which is passed on
        // as it is.
        goodsList = (List<CartCheckoutResponse.GoodsListBean>) getIntent().getSerializableExtra("good_list_data");
        Fragment cf = new OrderProductListFragment();
        Bundle args = new Bundle();
        args.putSerializable("good_list_data", (Serializable) goodsList);
        cf.setArguments(args);
        return cf;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbar.setTitle(ResourceUtils.getString2(2131820850));
    }
}
