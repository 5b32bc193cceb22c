/*
 * Opens a ZeroActiveFragment for the special_id given to start, which carries it as an intent
 * extra that is read back when the content fragment is created.
 */
package com.jalravel.soulmia.moudel.categroy.activity;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.jalravel.soulmia.base.AbsBaseActivity;
import com.jalravel.soulmia.moudel.categroy.fragment.ZeroActiveFragment;

public class ZeroActiveActivity extends AbsBaseActivity {

    public static void start(Context context, String special_id) {
        Intent intent = new Intent(context, ZeroActiveActivity.class);
        // NEW_TASK lets a non-activity context start it; CLEAR_TOP closes activities above an
        // existing instance in the task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("special_id", special_id);
        context.startActivity(intent);
    }

    @Override
    public Fragment createContentFragment() {
        return ZeroActiveFragment.newInstance(getIntent().getStringExtra("special_id"));
    }


}
