/*
 * Shows the available coupons in SelectCouponsFragment and returns the chosen code to the caller
 * under "COUPON_CODE". The incoming code from that extra is passed to the fragment. The fragment
 * reports picks through onCouponSelected and the coupon count through onCouponCountChanged. The
 * apply button posts ResultEvent 6 with the current code, and this activity's own main-thread
 * subscriber turns it into RESULT_OK and finishes.
 */
package com.jalravel.soulmia.view.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;

import app.event.ResultEvent;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.view.activity.base.OldBaseActivity;
import com.jalravel.soulmia.view.dialog.user.CouponDialog;
import com.jalravel.soulmia.view.fragment.user.SelectCouponsFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 可用优惠卷列表
 * show available discounts
 * show all available coupons
 */

public class SelectCouponsActivity extends OldBaseActivity implements
        SelectCouponsFragment.CouponListener {
    public AppCompatButton applyButton;
    //选中的优惠券
    public String couponCode;
    public CouponDialog couponDialog;
    /**
     * Derived only from the latest count the fragment reports; it decides whether the apply button
     * is visible.
     */
    public boolean hasCoupons = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_coupons;
    }

    @Override
    public int getFragmentContainerId() {
        return R.id.content_frame;
    }

    @Override
    public void onCreate(@NonNull final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        couponCode = getIntent().getStringExtra("COUPON_CODE");
        setTitle(R.string.coupons_available);

        initApplyButton();
    }

    @Override
    public Fragment getFragment() {
        // The current couponCode is passed in so the fragment can start from the caller's code.
        return SelectCouponsFragment.newInstance(couponCode);
    }

    @Override
    public void onCouponSelected(String code) {
        // Only records the pick. Nothing is returned until apply is pressed.
        couponCode = code;
    }

    @Override
    public final void exitActivity() {
        this.finish();
    }


    public final void initApplyButton() {
        applyButton = findViewById(R.id.apply_button);
        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Rather than setting the result here, the button posts the event and
                // onMessageEvent below sets it. The code may be null if nothing was picked and no
                // extra was given.
                SelectCouponsActivity.this.postEvent(new ResultEvent(6, SelectCouponsActivity.this.couponCode));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        applyButton.setBackgroundResource(R.drawable.bg_btn_layer);
        // The button is always clickable, and onCouponCountChanged hides it when there are no
        // coupons.
        applyButton.setClickable(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        MenuInflater inflater = this.getMenuInflater();
        inflater.inflate(R.menu.menu_coupon_help, menu);
        return true;
    }

    @Override
    public boolean onToolbarMenuItemSelected(@IdRes int itemId, @NonNull MenuItem item) {
        switch (itemId) {
            case R.id.menu_coupon_hint:
                // The help dialog is created once, on the first tap, and reused after that.
                if (this.couponDialog == null) {
                    this.couponDialog = new CouponDialog();
                    //setCancelable(false)，dialog外层点击不会销毁dialog
                    this.couponDialog.setCancelable(false);
                }
                this.couponDialog.show(this.getSupportFragmentManager(), "alertDialog");
                return true;
            default:
                return false;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ResultEvent messageEvent) {
        // The base class handles the event first, and only code 6 is acted on here. Its data must
        // be the String coupon code.
        super.onMessageEvent(messageEvent);
        switch (messageEvent.code) {
            case 6:
                String coupon = (String) messageEvent.data;
                Intent intent = new Intent();
                intent.putExtra("COUPON_CODE", coupon);
                this.setResult(RESULT_OK, intent);
                this.exitActivity();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCouponCountChanged(int couponCount) {
        // For example, a count of 0 hides the apply button and a count of 3 shows it.
        hasCoupons = couponCount > 0;
        applyButton.setVisibility(hasCoupons ? View.VISIBLE : View.GONE);
    }
}
