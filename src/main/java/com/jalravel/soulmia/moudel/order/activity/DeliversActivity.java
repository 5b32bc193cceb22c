/*
 * Shows the delivery list for one order. shouldInflateLayout reads the order number from the
 * launching intent into orderSn, and createContentFragment passes it under the same extra key to a
 * DeliversListFragment. onCreate titles the toolbar, installs it as the action bar and makes its
 * navigation button close the screen, recording each click for analytics.
 */
package com.jalravel.soulmia.moudel.order.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.jalravel.soulmia.base.AbsBaseActivity;
import com.jalravel.soulmia.moudel.order.fragment.DeliversListFragment;

public class DeliversActivity extends AbsBaseActivity {
    /**
     * Order number from the EXTRA_ORDER_SN intent extra; it stays null if the extra is missing,
     * and the fragment then receives null.
     */
    public String orderSn;

    @SensorsDataInstrumented
    private void onNavigationClick(View view) {
        closeActivity();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toolbar toolbar = this.toolbar;
        // The whole toolbar setup is skipped when no toolbar is present, so the screen then has no
        // title and no back handling.
        if (toolbar != null) {
            toolbar.setTitle(getResources().getString(2131821112));
            setSupportActionBar(this.toolbar);
            this.toolbar.setNavigationOnClickListener(v -> onNavigationClick(v));
        }
    }

    @Override
    public boolean shouldInflateLayout() {
        if (null != getIntent()) {
            // Read before delegating to super; createContentFragment relies on orderSn already
            // being filled when it builds the fragment arguments.
            orderSn = getIntent().getStringExtra("EXTRA_ORDER_SN");
        }
        return super.shouldInflateLayout();
    }

    @Override
    public Fragment createContentFragment() {
        Fragment cf = new DeliversListFragment();
        Bundle args = new Bundle();
        args.putString("EXTRA_ORDER_SN", orderSn);
        cf.setArguments(args);
        return cf;
    }
}
