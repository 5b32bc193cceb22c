/*
 * Shows all reviews of a product by hosting an AllReviewsFragment. On API 23 and above, onCreate
 * replaces the app bar's state animator so that its elevation stays at zero.
 */
package com.jalravel.soulmia.moudel.order.activity;

import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;
import android.os.Build;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.jalravel.soulmia.base.AbsBaseActivity;
import com.jalravel.soulmia.moudel.order.fragment.AllReviewsFragment;

/**
 * 商品所有评论
 */
public class GoodsAllReviewsActivity extends AbsBaseActivity {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            if (Build.VERSION.SDK_INT >= 23 && appBarLayout != null) {
                StateListAnimator stateListAnimator = new StateListAnimator();
                // An empty state set matches every state, so this single animator holds elevation
                // at 0 whatever state the app bar is in; any exception is only printed.
                stateListAnimator.addState(new int[0],
                        ObjectAnimator.ofFloat(appBarLayout, "elevation", 0));
                appBarLayout.setStateListAnimator(stateListAnimator);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Fragment createContentFragment() {
        return new AllReviewsFragment();
    }


}
