/*
 * Shows an order's outcome by forwarding order_id and order_result_key from the launching intent
 * to an OrderResultFragment, adding order_sn only when the key is 0.
 */
package com.jalravel.soulmia.moudel.order.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.jalravel.soulmia.base.AbsBaseActivity;
import com.jalravel.soulmia.moudel.order.fragment.OrderResultFragment;

public class OrderResultActivity extends AbsBaseActivity {


    @Override
    public Fragment createContentFragment() {
        // The defaults survive only if reading throws, for example when getExtras() returns null;
        // then the id is empty and the key is -1.
        String orderSN = "";
        int orderResultKey = -1;
        String orderId = "";
        try {
            orderId = getIntent().getExtras().getString("order_id");
            // getInt returns 0 for a missing key, so extras that lack order_result_key give key 0,
            // not -1.
            orderResultKey = getIntent().getExtras().getInt("order_result_key");
            orderSN = getIntent().getExtras().getString("order_sn");
        } catch (Exception e) {
            e.printStackTrace();
        }

        Fragment cf = new OrderResultFragment();
        Bundle args = new Bundle();
        args.putString("order_id", orderId);
        args.putInt("order_result_key", orderResultKey);
        // Only key 0 forwards order_sn; OrderArrivedActivity, for example, sends key 2 and no
        // order_sn.
        if (orderResultKey == 0) {
            args.putString("order_sn", orderSN);
        }
        cf.setArguments(args);
        return cf;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
