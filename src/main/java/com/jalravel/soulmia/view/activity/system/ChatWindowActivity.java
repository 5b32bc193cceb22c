/*
 * Shows the chat layout as a plain activity with the event bus enabled, and on back calls
 * closeActivity before the default back handling. Its fragment hook returns null, so onCreate
 * never swaps a fragment into R.id.content.
 */
package com.jalravel.soulmia.view.activity.system;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.jalravel.soulmia.R;
import com.jalravel.soulmia.base.AbsBaseActivity;

public class ChatWindowActivity extends AbsBaseActivity {

    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

    @Override
    public Fragment createContentFragment() {
        return null;
    }

    @Override
    public boolean shouldInflateLayout() {
        return false;
    }

    @Override
    public void onBackPressed() {
        closeActivity();
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        Fragment fragment = createContentFragment();
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.content, fragment).commit();
        }
    }
}
