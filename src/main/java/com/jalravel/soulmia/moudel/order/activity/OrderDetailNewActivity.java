/*
 * Shows one order's details. createContentFragment reads ORDER_ID from the launching intent and
 * passes it under the same key to an OrderDetailFragment. onCreate titles the toolbar, and the
 * options menu adds a help item that opens HelpActivity, with each selection reported to the
 * analytics helper.
 */
package com.jalravel.soulmia.moudel.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import app.util.ResourceUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.base.AbsBaseActivity;
import com.jalravel.soulmia.moudel.order.fragment.OrderDetailFragment;
import com.jalravel.soulmia.view.activity.system.HelpActivity;

public class OrderDetailNewActivity extends AbsBaseActivity {
    public String orderId;

    @Override
    public Fragment createContentFragment() {
        // getIntent() is not null-checked here; a missing extra hands a null id to the fragment.
        orderId = getIntent().getStringExtra("ORDER_ID");
        Fragment cf = new OrderDetailFragment();
        Bundle args = new Bundle();
        args.putString("ORDER_ID", orderId);
        cf.setArguments(args);
        return cf;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // toolbar is dereferenced directly, so the base onCreate must already have assigned it.
        toolbar.setTitle(ResourceUtils.getString2(2131820848));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(2131623940, menu);
        return true;
    }

    @Override
    @SensorsDataInstrumented
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.toolbar_help:
                startActivity(new Intent(OrderDetailNewActivity.this, HelpActivity.class));
                SensorsDataAutoTrackHelper.trackMenuItem(this, item);
                return true;
            default:
        }
        SensorsDataAutoTrackHelper.trackMenuItem(this, item);
        // Items other than help are tracked and then left unhandled by returning false, without
        // calling super.
        return false;
    }
}
