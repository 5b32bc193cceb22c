/*
 * Shows VmCategoryFragment as this screen's content, titles the inherited toolbar from the
 * launching intent, and puts a custom search view into the toolbar's search menu item. Taps on
 * that item are reported to Sensors analytics and marked as handled.
 */
package com.jalravel.soulmia.moudel.categroy;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;

import app.util.LayoutInflateUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.base.AbsBaseActivity;
import com.jalravel.soulmia.moudel.categroy.fragment.VmCategoryFragment;

public class VmCategoryActivity extends AbsBaseActivity {

    public View actionView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String stringExtra = getIntent().getStringExtra("title");
        // Only a missing extra falls back to the all_categories string; an empty string is still
        // set as the title.
        if (stringExtra != null) {
            this.toolbar.setTitle(stringExtra);
        } else {
            this.toolbar.setTitle(R.string.all_categories);
        }
    }

    @Override
    @SuppressLint({"ResourceType"})
    @CallSuper
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.default_right_menu, menu);

        // The inflated view is kept in actionView and replaces the menu item whose id
        // getMenuItemId returns, so an override must name an item present in default_right_menu.
        this.actionView = LayoutInflateUtils.inflate2(this,R.layout.view_toolbar_search_right);
        MenuItemCompat.setActionView(menu.findItem(getMenuItemId()), actionView);
        return true;
    }

    public int getMenuItemId() {
        return R.id.menu_search;
    }

    @Override
    @SensorsDataInstrumented
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Every item is tracked; only the search item returns true, and other items return false
        // so normal menu handling continues.
        if (menuItem.getItemId() == R.id.menu_search) {
            SensorsDataAutoTrackHelper.trackMenuItem(this, menuItem);
            return true;
        }
        SensorsDataAutoTrackHelper.trackMenuItem(this, menuItem);
        return false;
    }

    @Override
    public Fragment createContentFragment() {
        return new VmCategoryFragment();
    }
}
