/*
 * Hosts the cart screen. onCreate sets the layout itself, places a CartFragment in the container
 * with the re_purchase_flag extra passed through as its argument, and then wires the back icon to
 * finish. While open it listens on EventBus for EmptyEvent. When the shared
 * AppConstants.DEFAULT_VALUE is 2, it shows CouponOfNewDialog and resets the value to 0.
 */
package com.jalravel.soulmia.view.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;

import app.config2.AppConstants;
import app.model.user.EmptyEvent;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.base.AbsBaseActivity;
import com.jalravel.soulmia.moudel.account.dialog.CouponOfNewDialog;
import com.jalravel.soulmia.moudel.cart.CartFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 购物车
 */
public class CartActivity extends AbsBaseActivity implements View.OnClickListener {

    public AppCompatImageView ivBack;

    public RelativeLayout rootLayout;

    public static void start(Context context) {
        Intent starter = new Intent(context, CartActivity.class);
        context.startActivity(starter);
    }

    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

    @Override
    public boolean shouldInflateLayout() {
        // onCreate calls setContentView itself, so the base class is told not to inflate a layout.
        return false;
    }
    public final void initViews(){
        ivBack = findViewById(R.id.iv_back);
        rootLayout = findViewById(R.id.layout_root);

        ivBack.setOnClickListener(this);
    }

    /**
     * Does nothing if called before initViews has found the root layout.
     */
    public void setRootBackgroundColor(int color){
        if(null != rootLayout){
            rootLayout.setBackgroundColor(color);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    @Override
    public void onCreate(@NonNull Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart);
        Fragment myFragment = createContentFragment();
        if (myFragment != null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_cart_container, myFragment)
                    .commit();
        }
        // Runs after setContentView because findViewById needs the inflated layout.
        initViews();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveRegistEvent(EmptyEvent emptyEvent){
        // The value is reset to 0 after showing the dialog, so later EmptyEvents skip it until
        // something sets the value to 2 again.
        if (AppConstants.DEFAULT_VALUE == 2) {
            new CouponOfNewDialog(this).show();
            AppConstants.DEFAULT_VALUE = 0;
        }
    }

    @Override
    public Fragment createContentFragment() {
        // A missing extra counts as false, and the flag is forwarded to the fragment as-is.
        boolean rePurchaseFlag = getIntent().getBooleanExtra("re_purchase_flag", false);
        Fragment fragment = new CartFragment();
        Bundle args = new Bundle();
        args.putBoolean("re_purchase_flag", rePurchaseFlag);
        fragment.setArguments(args);
        return fragment;
    }
}
