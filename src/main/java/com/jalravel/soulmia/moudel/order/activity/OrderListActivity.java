/*
 * Opens the order list at a chosen tab, optionally with a CodPurchase. The static start helpers
 * chain down to startWithPurchase, which puts the tab index and purchase into the intent. onCreate
 * reads them back before the base setup so that createContentFragment can pass both to
 * OrderTabFragment.newInstance. The screen also adds a help menu item, closes with a plain finish,
 * and finishes itself when request 257 returns anything other than OK.
 */
package com.jalravel.soulmia.moudel.order.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.base.AbsBaseActivity;
import com.jalravel.soulmia.moudel.order.bean.CodPurchase;
import com.jalravel.soulmia.moudel.order.fragment.OrderTabFragment;
import com.jalravel.soulmia.view.activity.system.HelpActivity;

public class OrderListActivity extends AbsBaseActivity {

    /**
     * Start activity
     *
     * @param context Context
     */
    public static void start(Context context) {
        // Equivalent to startAtTab(context, 0), with no purchase.
        startAtTab(context, 0);
    }

    public static void startAtTab(Context context, int orderTabIndex) {
        startWithPurchase(context, orderTabIndex, null);
    }

    public static void startWithPurchase(Context context, int orderTabIndex, CodPurchase codPurchase){
        Intent intent = new Intent(context, OrderListActivity.class);
        intent.putExtra("orders_tab_index", orderTabIndex);
        // A null purchase is allowed, as start and startAtTab pass one; the reader then gets null
        // back.
        intent.putExtra("orders_cod_purchase", codPurchase);
        context.startActivity(intent);
    }

    public CodPurchase codPurchase;

    public int tabIndex = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Both extras are read before super.onCreate so the fields are ready if the content
        // fragment is built during it; without the extra the tab defaults to 0.
        tabIndex = getIntent().getIntExtra("orders_tab_index", 0);
        codPurchase = getIntent().getParcelableExtra("orders_cod_purchase");

        super.onCreate(savedInstanceState);
        Toolbar toolbar = this.toolbar;
        if (toolbar != null) {
            toolbar.setTitle(getString(2131821021));
        }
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
                startActivity(new Intent(OrderListActivity.this, HelpActivity.class));
                SensorsDataAutoTrackHelper.trackMenuItem(this, item);
                return true;
            default:
        }
        SensorsDataAutoTrackHelper.trackMenuItem(this, item);
        return false;
    }

    @Override
    public final void closeActivity() {
        // Closes with finish alone instead of the base closeActivity.
        finish();
    }

    @Override
    public Fragment createContentFragment() {
        return OrderTabFragment.newInstance(tabIndex, codPurchase);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For request 257, any result other than RESULT_OK (-1), such as cancel (0), finishes this
        // list; the base handler still runs afterwards.
        if(requestCode == 257){
            if(resultCode != -1){
                finish();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
