/*
 * Fixes the layout to the toolbar template and, during onCreate, fills its container with the
 * subclass's content layout before expanding the app bar. The title comes from getToolbarTitle on
 * every onStart. exitActivity is final and always routes to onToolbarBackPressed, which is the
 * method subclasses override to change back behaviour.
 */
package com.jalravel.soulmia.view.activity.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;

import app.mvp.Presenter;

import com.jalravel.soulmia.R;

public abstract class OldToolbarActivity<PRESENTER extends Presenter, RESPONSE> extends OldBaseActivity<PRESENTER, RESPONSE> {

    public FrameLayout toolbarContainer;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_toolbar;
    }

    @Override
    public final int getFragmentContainerId() {
        return R.id.toolbarContainer;
    }

    @LayoutRes
    public abstract int getContentLayoutId();

    public abstract String getToolbarTitle();

    @Override
    public final void exitActivity() {
        onToolbarBackPressed();
    }

    public void onToolbarBackPressed() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Find the content container inside the activity layout
        toolbarContainer = (FrameLayout) findViewById(R.id.toolbarContainer);

        final int contentLayoutId = getContentLayoutId();
        // A content layout id of 0 or less skips inflation and leaves the container empty.
        if (contentLayoutId > 0) {
            // Inflated with a null parent, so the root's XML layout params are not applied before
            // addView.
            View childView = LayoutInflater.from(context).inflate(contentLayoutId, null);
            toolbarContainer.addView(childView);
        }

        expandAppBar();
    }

    @Override
    public void onStart() {
        super.onStart();
        setToolbarTitle(getToolbarTitle());
    }
}
