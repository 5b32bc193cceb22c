/*
 * Base for screens that show a fragment under a toolbar in the template layout; subclasses supply
 * the title, which is reapplied on every onStart.
 */
package com.jalravel.soulmia.view.activity.base;

import android.os.Bundle;

import app.mvp.Presenter;

import com.jalravel.soulmia.R;

public abstract class ToolbarFragmentActivity<PRESENTER extends Presenter, RESPONSE> extends OldBaseActivity<PRESENTER, RESPONSE> {

    @Override
    public final int getLayoutId() {
        return R.layout.activity_template;
    }

    public abstract String getToolbarTitle();

    @Override
    public int getFragmentContainerId() {
        return R.id.fragment;
    }

    @Override
    public void exitActivity() {
        // With more than one back-stack entry the top one is popped; with one or none,
        // OldBaseActivity's exitActivity finishes the activity.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            getSupportFragmentManager().popBackStack();
        } else {
            super.exitActivity();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        setToolbarTitle(getToolbarTitle());
    }
}
