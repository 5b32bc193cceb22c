/*
 * Gives a fragment's host window an opaque light status bar with dark icons. init does nothing
 * below API 23, or while the fragment has no activity.
 */
package com.jalravel.soulmia.base;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import com.jalravel.soulmia.R;

/**
 * 页面状态栏：浅色背景、深色图标，与带 Toolbar 的页面一致
 */
public class StatusBarHelper {
    public final Fragment fragment;

    public StatusBarHelper(Fragment fragment) {
        this.fragment = fragment;
    }

    public void init() {
        Activity activity = fragment.getActivity();
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        Window window = activity.getWindow();
        // The translucent flag has to be cleared and the bar-background flag set, or
        // setStatusBarColor has no visible effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(activity.getColor(R.color.color_f5f5f5));
        // Replaces the whole system UI visibility value, so any other flags set earlier on the
        // decor view are dropped.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
