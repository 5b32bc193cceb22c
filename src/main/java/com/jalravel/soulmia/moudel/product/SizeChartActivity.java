/*
 * Shows a size chart screen whose content fragment is a SizeChartFragment, with the toolbar title
 * taken from the WEB_VIEW_TITLE extra and the soft keyboard kept hidden.
 */
package com.jalravel.soulmia.moudel.product;

import android.os.Bundle;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import com.jalravel.soulmia.base.AbsBaseActivity;

public class SizeChartActivity extends AbsBaseActivity{
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        String title = getIntent().getStringExtra("WEB_VIEW_TITLE");
        toolbar.setTitle(title);
    }

    @Override
    public Fragment createContentFragment() {
        return new SizeChartFragment();
    }
}
