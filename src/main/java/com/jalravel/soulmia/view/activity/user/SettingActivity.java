/*
 * Hosts SettingsFragment as the content of an activity titled with the app settings string. The
 * window background is set before super.onCreate runs.
 */
package com.jalravel.soulmia.view.activity.user;

import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.jalravel.soulmia.R;
import com.jalravel.soulmia.base.AbsBaseActivity;
import com.jalravel.soulmia.view.fragment.system.SettingsFragment;

public class SettingActivity extends AbsBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getWindow().getDecorView().setBackgroundColor(
                ContextCompat.getColor(this, R.color.content_bg));
        super.onCreate(savedInstanceState);
        // The title is set only when the toolbar field is non-null.
        if (toolbar != null) {
            toolbar.setTitle(R.string.title_app_settings);
        }
    }

    @Override
    public Fragment createContentFragment() {
        return new SettingsFragment();
    }

}
