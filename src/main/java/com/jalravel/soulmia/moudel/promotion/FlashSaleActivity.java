/*
 * Hosts the flash-sale screen. onCreate changes the toolbar, app bar and status bar that
 * AbsBaseActivity provides, but only where those views exist and the API level allows. The options
 * menu puts a custom action view on the wishlist item. createContentFragment forwards the
 * launching intent's channel_id extra to a new FlashSaleFragment.
 */
package com.jalravel.soulmia.moudel.promotion;

import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;
import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.CallSuper;
import androidx.core.content.ContextCompat;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;

import app.util.LayoutInflateUtils;

import com.jalravel.soulmia.R;
import com.jalravel.soulmia.base.AbsBaseActivity;

public class FlashSaleActivity extends AbsBaseActivity {
    public String channelId;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From API 22 the status bar is made translucent. setupStatusBar then acts only from API
        // 23.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            setupStatusBar();
        }
        // An animator bound to the empty state set matches every view state. The app bar's
        // elevation therefore stays at 0 and casts no shadow.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && appBarLayout != null) {
            StateListAnimator stateListAnimator = new StateListAnimator();
            stateListAnimator.addState(new int[0], ObjectAnimator.ofFloat(appBarLayout, "elevation", 0f));
            appBarLayout.setStateListAnimator(stateListAnimator);
        }
        if (toolbar != null) {
            toolbar.setTitle(R.string.flash_title);
            toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.red_color));
        }
    }


    @SuppressLint("ResourceType")
    @Override
    @CallSuper
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the inflated menu visible.
        getMenuInflater().inflate(R.menu.activity_flash, menu);
        MenuItem wishListItem = menu.findItem(R.id.menu_item_wishlist);
        View actionView = LayoutInflateUtils.inflate2(this, R.layout.action_layout);
        MenuItemCompat.setActionView(wishListItem, actionView);

        return true;
    }

    /**
     * 着色状态栏（6.0以上系统有效）
     */
    public final void setupStatusBar() {
        Window window = getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // Adding FLAG_TRANSLUCENT_STATUS and then clearing it leaves the flag off, which also
            // undoes the flag set in onCreate. setStatusBarColor takes effect only when the status
            // bar is not translucent and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(Color.parseColor("#ffcf60"));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public Fragment createContentFragment() {
        // If the extra is absent, channelId is null, and null is what goes into the fragment's
        // arguments.
        channelId = getIntent().getStringExtra("channel_id");
        Fragment fragment = new FlashSaleFragment();
        Bundle bundle = new Bundle();
        bundle.putString("channel_id", channelId);
        fragment.setArguments(bundle);
        return fragment;
    }
}
