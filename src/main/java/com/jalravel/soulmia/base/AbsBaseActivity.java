/*
 * Base activity that by default inflates a shared layout with an app bar, a toolbar and a
 * container, and places the fragment from createContentFragment into it. During creation it can
 * register with the default EventBus (undone in onDestroy). It also wires the toolbar's back
 * action to closeActivity, flattens the app bar shadow and sets a white light status bar on API
 * 23+. Before the base context attaches, it applies the language stored in the user session.
 * Certain ResultEvent codes make the activity recreate so the new configuration shows. It also
 * clears EditText focus on taps outside the field and the toolbar.
 */
package com.jalravel.soulmia.base;

import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import app.data.store.UserSessionImpl;
import app.event.ResultEvent;
import app.locale.LocaleConfig;
import app.logger.KLog;
import app.util.DensityUtils;
import app.util2.LocaleUtil;

import com.google.android.material.appbar.AppBarLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.view.activity.user.SettingActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class AbsBaseActivity extends AppCompatActivity {
    public Toolbar toolbar;
    public AppBarLayout appBarLayout;

    
    /**
     * Subclasses return false to skip the focus clearing in dispatchTouchEvent entirely.
     */
    public boolean shouldClearFocusOnTouch() {
        return true;
    }

    
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!shouldClearFocusOnTouch()) {
            return super.dispatchTouchEvent(ev);
        }
        // Only the start of a touch is checked, against the global visible rectangles of the
        // focused view and the toolbar in raw screen coordinates. A tap inside either keeps focus,
        // and nothing happens when toolbar is null.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (toolbar != null && (v instanceof EditText)) {
                Rect contentRect = new Rect();
                v.getGlobalVisibleRect(contentRect);
                int x = (int) ev.getRawX(), y = (int) ev.getRawY();
                Rect toolbarRect = new Rect();
                toolbar.getGlobalVisibleRect(toolbarRect);
                if (!contentRect.contains(x, y) && !toolbarRect.contains(x, y)) {
                    v.clearFocus();
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * When this returns false, activity_common is not inflated. The toolbar and app bar setup
     * below then runs only if a subclass has already assigned those fields.
     */
    public boolean shouldInflateLayout() {
        return true;
    }

    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration errors are printed and swallowed, so creation continues without events.
        if (isEventBusEnabled()) {
            try{
                EventBus.getDefault().register(this);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        if (shouldInflateLayout()) {
            setContentView(R.layout.activity_common);
            appBarLayout = findViewById(R.id.appbar);
            toolbar = findViewById(R.id.toolbar);
            Fragment fragment = createContentFragment();
            if (fragment != null) {
                getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
            }
        }
        if (toolbar != null) {
            // A non-null blank title keeps the support action bar from replacing it with the
            // activity label.
            toolbar.setTitle("   ");
            setSupportActionBar(toolbar);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    closeActivity();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && appBarLayout != null) {
            StateListAnimator mAppBarAnimator = new StateListAnimator();
            // An empty state set matches every state, so elevation is animated to 0 px in all
            // states, removing the app bar shadow.
            mAppBarAnimator.addState(new int[0], ObjectAnimator.ofFloat(appBarLayout, "elevation", DensityUtils.dp2pxInt(0)));
            appBarLayout.setStateListAnimator(mAppBarAnimator);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            // System bar backgrounds must be drawn for setStatusBarColor to take effect. The light
            // status bar flag gives dark icons against the white bar.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getColor(R.color.white));
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    
    /**
     * May return null, in which case the container stays empty.
     */
    public abstract Fragment createContentFragment();

    public boolean isEventBusEnabled() {
        return false;
    }

    
    /**
     * Changes the given context in place rather than wrapping it. The same context is returned
     * whether or not the locale lookup throws.
     */
    public Context applyLocale(Context baseContext) {
        try {
            LocaleUtil.setLocale(baseContext, LocaleConfig.forLanguage(UserSessionImpl.getInstance().getLanguage()).locale);
            return baseContext;
        }catch (Exception e){
            e.printStackTrace();
        }
        return baseContext;
    }

    @Override
    public void attachBaseContext(Context baseContext) {
        // Runs before the superclass attaches the context so resources load with the session
        // language.
        applyLocale(baseContext);
        super.attachBaseContext(baseContext);
    }

    @Override
    public void applyOverrideConfiguration(Configuration config) {
        // Keeps only the incoming uiMode (night mode) and copies everything else from the base
        // context, so the locale set in attachBaseContext survives the override.
        if (config != null) {
            int uiMode = config.uiMode;
            config.setTo(getBaseContext().getResources().getConfiguration());
            config.uiMode = uiMode;
        }
        super.applyOverrideConfiguration(config);
    }

    public void closeActivity() {
        finish();
    }

    
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isEventBusEnabled()) {
            try{
                EventBus.getDefault().unregister(this);
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    
    @Nullable
    @Override
    public Uri getReferrer() {
        // The platform getReferrer exists from API 22; older devices fall back to the intent
        // extras.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            return super.getReferrer();
        }
        return getIntentReferrer();
    }

    /**
     * Tries the EXTRA_REFERRER Uri first, then parses EXTRA_REFERRER_NAME, and returns null when
     * neither is present or parsing throws.
     */
    public final Uri getIntentReferrer() {
        Intent intent = getIntent();
        Uri referrer = intent.getParcelableExtra(Intent.EXTRA_REFERRER);
        if (referrer != null) {
            return referrer;
        }
        String referrerName = intent.getStringExtra(Intent.EXTRA_REFERRER_NAME);
        if (referrerName != null) {
            try {
                return Uri.parse(referrerName);
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }


    

    public Bundle reenterExtras;

    
    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);
        Bundle extras = data != null ? data.getExtras() : null;
        // Copies the extras into a new Bundle, or stores null when there is no intent or no
        // extras.
        reenterExtras = extras != null ? new Bundle(extras) : null;
    }

    /**
     * Delivered on the main thread, and only when isEventBusEnabled returned true during onCreate.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvents(ResultEvent event) {
        int code = event.code;
        // Event codes that require the activity to be recreated
        if (((code == 16) ||(code == 20)
                || (code == 21))) {
            // SettingActivity is excluded from recreation on these codes.
            if (this instanceof SettingActivity) return;
            KLog.debug("LockChangeLanguage>>>onMessageEvent");
            this.recreate();
        }

    }
}
