/*
 * Shows a CategoryFragment created with newInstance(true), titles the inherited toolbar from the
 * intent's title extra, and swaps a custom search view into the toolbar menu. Menu taps are sent
 * to Sensors analytics, and only the search item counts as consumed.
 */
package com.jalravel.soulmia.moudel.categroy.activity;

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
import com.jalravel.soulmia.moudel.categroy.fragment.CategoryFragment;

public class CategoryActivity extends AbsBaseActivity {

    public View actionView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String stringExtra = getIntent().getStringExtra("title");
        // A null extra uses the all_categories string; any non-null value, even an empty one,
        // becomes the title.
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

        // getMenuItemId picks which item of default_right_menu receives the inflated view kept in
        // actionView, so the id has to exist in that menu.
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
        // Tracking runs on both paths; returning false for non-search items leaves them to other
        // handlers.
        if (menuItem.getItemId() == R.id.menu_search) {
            SensorsDataAutoTrackHelper.trackMenuItem(this, menuItem);
            return true;
        }
        SensorsDataAutoTrackHelper.trackMenuItem(this, menuItem);
        return false;
    }

    @Override
    public Fragment createContentFragment() {
        return CategoryFragment.newInstance(true);

    }
}
