/*
 * Hosts a BrowserFragment inside the toolbar-and-fragment template, configured entirely from the
 * launching intent's bundle. getFragment creates the fragment and keeps it in a field that back
 * handling, result forwarding and the share action all use. getToolbarTitle, which
 * ToolbarFragmentActivity calls from onStart, also records the share flag that onCreateOptionsMenu
 * later reads to show or hide the share item.
 */
package com.jalravel.soulmia.view.activity.base;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.jalravel.soulmia.R;
import com.jalravel.soulmia.webview.BrowserFragment;

public class BrowserActivity extends ToolbarFragmentActivity {

    public BrowserFragment browserFragment;
    public String toolbarTitle;
    public boolean shareEnabled = false;

    @Override
    public int getMenuRes() {
        return R.menu.menu_browser;
    }

    @Override
    public boolean onToolbarMenuItemSelected(@IdRes int id, @NonNull MenuItem item) {
        // Each share value comes from the intent bundle and falls back to an empty string when its
        // key is absent.
        if (id == R.id.action_browser_share) {
            Bundle bundle = getDefaultIntentBundle();
            String title = bundle.getString("SHARE_TITLE", "");
            String doc = bundle.getString("SHARE_DOC", "");
            String url = bundle.getString("SHARE_URL", "");
            browserFragment.share(title, doc, url, false);
            return true;
        }
        return false;
    }

    @Override
    public void exitActivity() {
        // Going back walks the page's web history first; only when there is none does control fall
        // through to the parent's back-stack pop or finish.
        if (browserFragment != null && browserFragment.canGoBack()) {
            browserFragment.goBack();
        } else {
            super.exitActivity();
        }
    }

    @Override
    public String getToolbarTitle() {
        Bundle bundle = getDefaultIntentBundle();

        toolbarTitle = bundle.getString("WEB_VIEW_TITLE", "");
        // An empty or missing title extra falls back to the title the fragment reports.
        if (TextUtils.isEmpty(toolbarTitle)) {
            toolbarTitle = browserFragment.getTitle();
        }

        // Stored here as a side effect so the options menu can read it; until this runs the share
        // item stays hidden.
        shareEnabled = bundle.getBoolean("is_share_enable", false);

        return toolbarTitle;
    }

    @Override
    public Fragment getFragment() {
        browserFragment = new BrowserFragment();
        browserFragment.setArguments(getDefaultIntentBundle());
        return browserFragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed to the fragment only once getFragment has created it.
        if (browserFragment != null) {
            browserFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        if (this.shareEnabled) {
            setMenuItemVisible(R.id.action_browser_share, true);
        } else {
            setMenuItemVisible(R.id.action_browser_share, false);
        }
        return true;
    }
}
