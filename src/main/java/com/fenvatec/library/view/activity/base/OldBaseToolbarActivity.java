/*
 * Adds a toolbar to the base activity. After base setup, onCreate finds the view given by
 * getToolbarId, which is either a Toolbar or an AppBarLayout whose first child is a Toolbar. It
 * installs that toolbar as the action bar, sends navigation clicks through the same back check as
 * the back key, and on API 23+ fixes the app bar elevation and sets a light status bar.
 * onCreateOptionsMenu builds the menu from subclass resource ids with an optional custom action
 * view. Item clicks go to onToolbarMenuItemSelected and are then reported to the analytics helper,
 * and title changes can arrive as EventBus CharSequence events.
 */
package com.fenvatec.library.view.activity.base;

import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.CallSuper;
import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.MenuRes;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;

import app.mvp.Presenter;
import lib.common.app.ui.view.ToolbarView;
import app.util.DensityUtils;
import app.util.LayoutInflateUtils;

import com.google.android.material.appbar.AppBarLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.fenvatec.library.R;

import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;

/**
 * <p/>
 * 带Toolbar的基类Activity
 * </p>
 *
 */

public abstract class OldBaseToolbarActivity<PRESENTER extends Presenter, RESPONSE>
        extends OldBaseActivity<PRESENTER, RESPONSE>
        implements Toolbar.OnMenuItemClickListener,
        ToolbarView {

    /**
     * Set only in onCreate; stays null when the toolbar id points straight at a Toolbar.
     */
    public AppBarLayout appBarLayout;
    public Toolbar toolbar;
    public View toolbarActionView;

    public final Toolbar getToolbar() {
        return toolbar;
    }

    public final Menu getMenu() {
        // Returns null when no toolbar was found.
        return toolbar != null ? toolbar.getMenu() : null;
    }

    public final void setMenuItemVisible(@IdRes int menuItemId, boolean visible) {
        // Does nothing when the item is not found.
        MenuItem menuItem = findMenuItem(menuItemId);
        if (menuItem != null) menuItem.setVisible(visible);
    }

    public final void expandAppBar() {
        if (toolbar != null) {
            // Clears any scroll flags so the toolbar stays pinned, then expands the app bar with
            // animation.
            ViewGroup.LayoutParams layoutParams = toolbar.getLayoutParams();
            // 以防开发者设置了Scroll相关的其他Flag位,所以此处统一置空
            if (layoutParams instanceof AppBarLayout.LayoutParams) {
                ((AppBarLayout.LayoutParams) layoutParams).setScrollFlags(0);
            }
        }
        if (appBarLayout != null) {
            appBarLayout.setExpanded(true, true);
        }
    }

    public final MenuItem findMenuItem(@IdRes int menuItemId) {
        // Expects the toolbar to be set, because getMenu returns null without one.
        return getMenu().findItem(menuItemId);
    }

    @Override
    public final void setToolbarTitle(@NonNull CharSequence title) {
        if (toolbar != null) {
            // Sets both the activity title and the toolbar title and removes any logo; does
            // nothing without a toolbar.
            setTitle(title);
            toolbar.setTitle(title);
            toolbar.setLogo(null);
        }
    }

    @Override
    public void onBackPressed() {
        // Goes through exitActivity, so overriding that one method changes both this path and the
        // toolbar navigation path.
        exitActivity();
    }

    /**
     * Receives any CharSequence posted on the default EventBus, for example through postAnyEvent,
     * and uses it as the title.
     */
    @Subscribe
    public void onChangeTitle(CharSequence title) {
        setToolbarTitle(title);
    }

    public void exitActivity() {
        this.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The base onCreate runs first so the layout exists before findViewById.
        super.onCreate(savedInstanceState);
        //findViewById(getToolbarId())的父控件为Toolbar或AppBarLayout
        int toolbarId = getToolbarId();
        // A non-positive id skips the lookup, leaving toolbar null and skipping all toolbar setup
        // below.
        if (toolbarId > 0) {
            View parent = findViewById(toolbarId);
            if (parent != null) {
                if (parent instanceof AppBarLayout) {
                    appBarLayout = (AppBarLayout) parent;
                    // An empty AppBarLayout, or one whose first child is not a Toolbar, throws
                    // NullPointerException; the failed cast is caught and rethrown as one.
                    if (appBarLayout.getChildCount() == 0) {
                        throw new NullPointerException("找不到Toolbar控件");
                    }
                    try {
                        toolbar = (Toolbar) appBarLayout.getChildAt(0);
                    } catch (Exception e) {
                        throw new NullPointerException("找不到Toolbar控件");
                    }
                    Objects.requireNonNull(toolbar, "找不到Toolbar控件");
                } else if (parent instanceof Toolbar) {
                    toolbar = (Toolbar) parent;
                }
            }
        }
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Swallowed when the current fragment handles back, otherwise the activity
                    // exits; the click is tracked in both paths.
                    if(isCurrentFragmentHandlingBack()){
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    exitActivity();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            toolbar.setOnMenuItemClickListener(this);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (appBarLayout != null) {
                StateListAnimator stateListAnimator = new StateListAnimator();
                // A single animator for the empty state set applies in every state, holding
                // elevation at the value dp2pxInt gives for 0 dp.
                stateListAnimator.addState(new int[0], ObjectAnimator.ofFloat(appBarLayout, "elevation", DensityUtils.dp2pxInt(0)));
                appBarLayout.setStateListAnimator(stateListAnimator);
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            // Turning off translucency and drawing the bar backgrounds lets setStatusBarColor take
            // effect, and the light status bar flag gives dark icons; Context.getColor and that
            // flag both need API 23, matching the check.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS );
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(this.getColor(R.color.color_f5f5f5));
            View decor = getWindow().getDecorView();
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    @IdRes
    public abstract int getToolbarId();

    @CallSuper
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        int menuRes = getMenuRes();
        // The menu is inflated only for a positive resource id; returning true shows the menu even
        // when it is empty.
        if (menuRes > 0) {
            getMenuInflater().inflate(menuRes, menu);
            int menuActionLayoutRes = getMenuActionLayoutRes();
            if (menuActionLayoutRes > 0) {
                toolbarActionView = LayoutInflateUtils.inflate2(this, menuActionLayoutRes);
                // The inflated layout becomes the action view of the item getMenuActionViewId
                // names, then goes to the init hook.
                MenuItemCompat.setActionView(menu.findItem(getMenuActionViewId()), toolbarActionView);
                initToolbarMenuActionView(toolbarActionView);
            }
        }
        return true;
    }

    @MenuRes
    public int getMenuRes() {
        return 0;
    }

    @LayoutRes
    public int getMenuActionLayoutRes() {
        return 0;
    }

    @IdRes
    public int getMenuActionViewId() {
        return 0;
    }

    public void initToolbarMenuActionView(@NonNull View actionView) {
        // 如子类有需求,请实现此方法
    }

    @Override
    @SensorsDataInstrumented
    public boolean onMenuItemClick(MenuItem item) {
        // The hook's result is returned after tracking, so by default clicks report as not
        // handled.
        boolean ret = onToolbarMenuItemSelected(item.getItemId(), item);
        SensorsDataAutoTrackHelper.trackMenuItem(item);
        return ret;
    }

    public boolean onToolbarMenuItemSelected(@IdRes int menuItemId, @NonNull MenuItem menuItem) {
        // 如子类有需求,请实现此方法
        return false;
    }
}
