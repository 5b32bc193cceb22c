/*
 * Hosts the checkout screen by returning a CheckOutOrderFragment with an empty argument bundle
 * from createContentFragment. onCreate sets the toolbar title from a string resource after the
 * base setup has run.
 */
package com.jalravel.soulmia.moudel.order.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.util.ResourceUtils;

import com.jalravel.soulmia.base.AbsBaseActivity;
import com.jalravel.soulmia.moudel.order.fragment.CheckOutOrderFragment;

public class CheckOutOrderActivity extends AbsBaseActivity {
    public final void prepareFragment(){

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // toolbar is used without a null check, so the base onCreate must already have assigned
        // it.
        toolbar.setTitle(ResourceUtils.getString2(2131821046));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void closeActivity() {
        super.closeActivity();
    }

    @Override
    public Fragment createContentFragment() {
        prepareFragment();
        Fragment cf = new CheckOutOrderFragment();
        Bundle args = new Bundle();

        cf.setArguments(args);
        return cf;
    }
}
