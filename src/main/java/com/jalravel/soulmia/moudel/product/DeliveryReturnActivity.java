/*
 * Activity that keeps the soft keyboard hidden and takes its toolbar title from the
 * "WEB_VIEW_TITLE" extra. It uses DeliveryReturnFragment as its content.
 */
package com.jalravel.soulmia.moudel.product;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.jalravel.soulmia.base.AbsBaseActivity;
import com.jalravel.soulmia.moudel.product.adapter.DeliveryReturnFragment;

public class DeliveryReturnActivity extends AbsBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // If the extra is absent, the title is null.
        String title = getIntent().getStringExtra("WEB_VIEW_TITLE");
        toolbar.setTitle(title);
    }

    @Override
    public Fragment createContentFragment() {
        return new DeliveryReturnFragment();
    }
}
