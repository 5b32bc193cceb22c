/*
 * Hosts the user's own review list in a MyGoodsReviewFragment. onCreate flattens the app bar on
 * API 23 and above, lets the toolbar scroll away with the content and sets its title. The options
 * menu adds a help entry that opens HelpActivity, and every menu selection is reported to the
 * analytics helper.
 */
package com.jalravel.soulmia.moudel.order.activity;

import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.google.android.material.appbar.AppBarLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.base.AbsBaseActivity;
import com.jalravel.soulmia.moudel.order.fragment.MyGoodsReviewFragment;
import com.jalravel.soulmia.view.activity.system.HelpActivity;

/**
 * 我的评论
 */
public class MyGoodsReviewActivity extends AbsBaseActivity {

    @Override
    public Fragment createContentFragment() {
        return new MyGoodsReviewFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            if (Build.VERSION.SDK_INT >= 23 && appBarLayout != null) {
                StateListAnimator stateListAnimator = new StateListAnimator();
                // One animator for the empty state set applies in every state, which keeps the
                // elevation at 0.
                stateListAnimator.addState(new int[0],
                        ObjectAnimator.ofFloat(appBarLayout, "elevation", 0));
                appBarLayout.setStateListAnimator(stateListAnimator);
            }
            if (toolbar != null) {
                // The cast assumes the toolbar's parent is an AppBarLayout; a ClassCastException
                // is caught below, and the title is then not set.
                AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) toolbar.getLayoutParams();
                // SCROLL without ENTER_ALWAYS lets the toolbar scroll off screen and come back
                // only once the content is scrolled back to its top.
                params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL);
                toolbar.setTitle(getString(2131820822));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(2131623940, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    @SensorsDataInstrumented
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.toolbar_help:
                startActivity(new Intent(MyGoodsReviewActivity.this, HelpActivity.class));
                SensorsDataAutoTrackHelper.trackMenuItem(this, item);
                return true;
            default:
        }
        // Any other item is tracked too, then reported as not handled by returning false without
        // calling super.
        SensorsDataAutoTrackHelper.trackMenuItem(this, item);
        return false;
    }
}
