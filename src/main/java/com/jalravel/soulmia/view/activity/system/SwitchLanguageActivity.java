/*
 * Hosts SwitchLanguageFragment under a titled toolbar, passing on an optional language action from
 * the launching intent.
 */
package com.jalravel.soulmia.view.activity.system;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.util.StringUtils2;

import com.jalravel.soulmia.base.AbsBaseActivity;

public class SwitchLanguageActivity extends AbsBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbar.setTitle(2131821010);
    }


    @Override
    public Fragment createContentFragment() {
        // A missing or blank language_action extra is not forwarded; a failure while reading it is
        // logged, and the fragment is still created with empty arguments.
        String action = null;
        try {
            action = getIntent().getStringExtra("language_action");
        } catch (Exception e) {
            e.printStackTrace();
        }
        Fragment fragment = new SwitchLanguageFragment();
        Bundle bundle = new Bundle();
        if (!StringUtils2.isNullOrBlank(action)) {
            bundle.putString("language_action", action);
        }
        fragment.setArguments(bundle);
        return fragment;
    }
}
