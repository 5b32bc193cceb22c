/*
 * Lets the user pick an arrival date for an order and confirm it. createContentFragment returns
 * null, so onCreate inflates its own layout and wires the views itself. Tapping the date area
 * builds a DateSelector once, and its chosen date is shown in statusText. The confirm button calls
 * the repository with the order number read from the intent. On success it opens
 * OrderResultActivity with result key 2 and finishes; on any failure it shows an error toast and
 * stays open.
 */
package com.jalravel.soulmia.moudel.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.logger.KLog;
import app.net.api.UserRepository;
import app.http.callback.ApiSubscriber;
import app.ui.dialog.DateSelector;
import app.util.StringUtils2;
import app.util.ToastUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.base.AbsBaseActivity;
import com.jalravel.soulmia.remote.config.base.NetResult;

public class OrderArrivedActivity extends AbsBaseActivity {
    public FrameLayout pickerLayout;
    public TextView statusText ;
    public TextView confirmButton;
    /**
     * Built on the first tap and reused afterwards, so later taps reopen the same selector.
     */
    public DateSelector picker;
    /**
     * Order number from EXTRA_ORDER_SN, passed to the repository call in confirmArrival; it is
     * null if the intent lacks the extra.
     */
    public String orderSn;

    @Override
    public Fragment createContentFragment() {
        // No content fragment is used, because this screen supplies its own layout in onCreate.
        return null;
    }

    @Override
    public boolean shouldInflateLayout() {
        if (null != getIntent()) {
            orderSn = getIntent().getStringExtra("EXTRA_ORDER_SN");
        }
        return super.shouldInflateLayout();
    }

    @SensorsDataInstrumented
    private void onNavigationClick(View view) {
        closeActivity();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView replaces the view hierarchy, so the toolbar is looked up again from this
        // layout below.
        setContentView(2131558444);

        toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setTitle(getResources().getString(2131820851));
            toolbar.setNavigationOnClickListener(v -> onNavigationClick(v));
        }

        statusText = findViewById(R.id.id_status);
        // pickerLayout and confirmButton are used without null checks, so the layout must contain
        // both ids.
        pickerLayout = findViewById(R.id.id_arrived_date);
        pickerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                KLog.info("birthday被点击");
                if(picker == null){
                    picker = new DateSelector(OrderArrivedActivity.this, new DateSelector.OnDateSelectListener() {
                        @Override
                        public void onDateSelected(String date) {
                            statusText.setText(date);
                        }
                    });
                }
                picker.showPicker();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        confirmButton = findViewById(R.id.id_confirm);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                confirmArrival();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    public final void confirmArrival(){
        UserRepository.getInstance().getOrderDetail(this,orderSn, new ApiSubscriber<NetResult<String>>(this, false) {
            @Override
            public void onSuccess(NetResult<String> netResult) {
                // Success requires both the success flag and a non-null result; a non-blank server
                // message is toasted before moving on.
                if(netResult.isSuccess() && netResult.result != null){
                    if(!StringUtils2.isNullOrBlank(netResult.message)){
                        ToastUtils.show(netResult.message);
                    }
                    Intent intent = new Intent(OrderArrivedActivity.this, OrderResultActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("order_id", orderSn);
                    // Result key 2 tells OrderResultActivity which outcome to show; only key 0
                    // also forwards an order_sn there.
                    bundle.putInt("order_result_key", 2);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    // Finishing removes this screen, so pressing back on the result page does not
                    // return to the confirmation.
                    finish();
                } else {
                    // An unsuccessful response shows the same string resource as a thrown error
                    // does in onError.
                    ToastUtils.show(getString(2131821031));
                }
            }

            @Override
            public void onError(Throwable e) {
                // super.onError runs first, then the same failure toast as for an unsuccessful
                // response.
                super.onError(e);
                ToastUtils.show(getString(2131821031));
            }
        });
    }
}
