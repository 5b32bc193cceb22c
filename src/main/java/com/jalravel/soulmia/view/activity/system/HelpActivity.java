/*
 * Hosts HelpFragment as its content. It sets the window background to the help-page color before
 * the base onCreate runs, and sets the toolbar title afterwards when a toolbar exists.
 */
package com.jalravel.soulmia.view.activity.system;

import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.jalravel.soulmia.R;
import com.jalravel.soulmia.base.AbsBaseActivity;
import com.jalravel.soulmia.view.fragment.system.HelpFragment;

public class HelpActivity extends AbsBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getWindow().getDecorView().setBackgroundColor(ContextCompat.getColor(this, R.color.bg_help_page));
        super.onCreate(savedInstanceState);
        if (toolbar != null) {
            toolbar.setTitle(R.string.main_me_help);
        }
    }

    @Override
    public Fragment createContentFragment() {
        return new HelpFragment();
    }
}
