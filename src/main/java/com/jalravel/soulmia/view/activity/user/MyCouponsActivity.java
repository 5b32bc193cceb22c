/*
 * Shows CouponsFragment in the single-fragment layout under the "my coupons" title. The toolbar's
 * description item opens a CouponDialog that cannot be cancelled. A result for request code 4097
 * that is not RESULT_OK closes the screen.
 */
package com.jalravel.soulmia.view.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.jalravel.soulmia.R;
import com.jalravel.soulmia.view.activity.base.OldBaseActivity;
import com.jalravel.soulmia.view.dialog.user.CouponDialog;
import com.jalravel.soulmia.view.fragment.user.CouponsFragment;

public class MyCouponsActivity extends OldBaseActivity {

    public CouponDialog couponDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_single_fragment;
    }

    @Override
    public Fragment getFragment() {
        return new CouponsFragment();
    }

    @Override
    public int getFragmentContainerId() {
        return R.id.layout_fragment_container;
    }

    @Override
    public void onCreate(@NonNull Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.text_my_coupons);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // finish() only schedules closing, so the result is still passed to super afterwards.
        if (requestCode == 4097 && resultCode != RESULT_OK) {
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void exitActivity() {
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu_coupon, menu);
        return true;
    }

    @Override
    public boolean onToolbarMenuItemSelected(@IdRes int id, @NonNull MenuItem item) {
        if (id == R.id.action_description) {
            // Created once and reused on later clicks; setCancelable(false) stops back presses and
            // outside touches from closing it.
            if (couponDialog == null) {
                couponDialog = new CouponDialog();
                couponDialog.setCancelable(false);
            }
            couponDialog.show(getSupportFragmentManager(), "alertDialog");
            return true;
        }
        // Any other menu id is reported as not handled here.
        return false;
    }
}
