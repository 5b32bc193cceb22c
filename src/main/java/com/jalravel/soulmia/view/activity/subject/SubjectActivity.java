/*
 * Opens a subject screen for a given id and hosts a SubjectFragment that receives that id. start
 * puts the id into the launching Intent under "id", and createContentFragment copies it into the
 * fragment's arguments under the same key. onCreate paints the status bar and toolbar in the page
 * background color.
 */
package com.jalravel.soulmia.view.activity.subject;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.jalravel.soulmia.R;
import com.jalravel.soulmia.base.AbsBaseActivity;

public class SubjectActivity extends AbsBaseActivity {
    public static void start(Context context, String id) {
        Intent intent = new Intent(context, SubjectActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }
    public void setToolbarTitle(String title) {
        if (toolbar != null) {
            toolbar.setTitle(title);
        }
    }

    @Override
    public void onCreate(@NonNull Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The translucent-status flag is cleared and bar-background drawing is added so that the
        // status bar color can take effect. The light-status-bar flag then gives dark icons on
        // that background. These calls need API 23, which is why the version check is here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getColor(R.color.global_bg));   //状态栏背景颜色
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);  //状态栏的文字、图标颜色
        }
        if (toolbar != null) {
            toolbar.setBackgroundColor(getResources().getColor(R.color.global_bg));
        }

    }
    @Override
    public Fragment createContentFragment() {
        // Null when the activity was launched without the "id" extra; the fragment then gets a
        // null argument.
        String title = getIntent().getStringExtra("id");
        SubjectFragment framgent = new SubjectFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", title);
        framgent.setArguments(bundle);
        return framgent;
    }
}
