/*
 * Common activity base that adds app-wide behaviour on top of the library toolbar activity. Before
 * the base context is attached, the session language is applied as the locale, and override
 * configurations keep only their uiMode. It also clears EditText focus on outside taps, resolves
 * the referrer on old platform levels, and shows permission messages and a rationale dialog that
 * can open the app's system settings. Result events with codes 16, 20 or 21 make most screens
 * recreate themselves.
 */
package com.jalravel.soulmia.view.activity.base;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import app.event.ResultEvent;
import app.logger.KLog;
import app.mvp.Presenter;
import app.permission.PermissionUtils;
import app.util.ResourceUtils;
import app.data.store.UserSessionImpl;
import app.locale.LocaleConfig;
import app.util2.LocaleUtil;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.fenvatec.library.permissions.ActionType;
import com.fenvatec.library.view.activity.base.OldBaseToolbarActivity;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.view.activity.system.SelectExchangesActivity;
import com.jalravel.soulmia.view.activity.user.SelectCountryActivity;

import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class OldBaseActivity<PRESENTER extends Presenter, RESPONSE> extends OldBaseToolbarActivity<PRESENTER, RESPONSE> {
	@Override
	public int getToolbarId() {
		return R.id.toolbar;
    }

    /**
     * Returning false turns off the focus clearing in dispatchTouchEvent.
     */
    public boolean shouldClearFocusOnTouchOutside() {
        return true;
    }

    @Override
    @CallSuper
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
    }

    /**
     * 强制退出
     */
    @Override
    public void exitActivity() {
        finish();
    }

    @Override
    public void applyOverrideConfiguration(Configuration configuration) {
        if(configuration != null) {
            // keep the requested ui mode while taking the base configuration
            int uiMode = configuration.uiMode;
            // setTo overwrites every field, locale included, with the base context's
            // configuration, so only uiMode from the requested override survives; a null
            // configuration is passed on unchanged.
            configuration.setTo(this.getBaseContext().getResources().getConfiguration());
            configuration.uiMode = uiMode;
        }

        super.applyOverrideConfiguration(configuration);
    }

    @Override
    public void attachBaseContext(Context context) {
        // The language is applied before the base context is attached, so resources loaded
        // afterwards resolve in the session language.
        super.attachBaseContext(applyLanguage(context));
    }

    public Context applyLanguage(Context context){
        try{
            LocaleUtil.setLocale(context, LocaleConfig.forLanguage(UserSessionImpl.getInstance().getLanguage()).locale);
            return context;
        } catch (Exception e){
            e.printStackTrace();
            return context;
        }
    }

    /**
     * Prefers the EXTRA_REFERRER Uri, then parses the EXTRA_REFERRER_NAME string; returns null
     * when neither is present or parsing throws.
     */
    public final Uri getReferrerFromIntent() {
        Intent intent = this.getIntent();
        // noinspection deprecation
        Uri referrer = intent.getParcelableExtra(Intent.EXTRA_REFERRER);
        if(referrer != null) {
            return referrer;
        } else {
            // noinspection deprecation
            String referrerName = intent.getStringExtra(Intent.EXTRA_REFERRER_NAME);
            if(referrerName != null) {
                try {
                    return Uri.parse(referrerName);
                } catch (Exception e) {
                    return null;
                }
            } else {
                return null;
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //获取当前获得焦点的View
        if (shouldClearFocusOnTouchOutside() && ev.getAction() == MotionEvent.ACTION_DOWN) {
            // On a press, focus is cleared from an EditText when the raw touch point lies outside
            // both the field's and the toolbar's global visible rectangles; for example, a field
            // at (0,200)-(1080,320) loses focus on a touch at (500,800) below the toolbar. The
            // event is passed on to super in every case.
            View v = getCurrentFocus();
            if (getToolbar() != null && (v instanceof EditText)) {
                final Rect rect = new Rect();
                v.getGlobalVisibleRect(rect);
                final int x = (int) ev.getRawX();
                final int y = (int) ev.getRawY();
                final Rect toolbarRect = new Rect();
                getToolbar().getGlobalVisibleRect(toolbarRect);
                if (!(rect.contains(x, y)) && !(toolbarRect.contains(x, y))) {
                    v.clearFocus();
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    @Nullable
    public Uri getReferrer() {
        // From API 22 the platform answers; older levels read the intent extras instead.
        return Build.VERSION.SDK_INT >= 22?super.getReferrer():this.getReferrerFromIntent();
    }

    /**
     * Empty hook; the dismiss listener calls it after either rationale button closes the dialog,
     * and Cancel also calls it directly first.
     */
    public void onPermissionSettingsDismissed() {
    }

    @Override
    public void onResult(int requestCode, ActionType actionType, String[] strings) {
        // The localized template is filled with the formatted names of the permissions that were
        // refused.
        showMessage(String.format(Locale.getDefault(), ResourceUtils.getString2(R.string.txtPermissionRequired), PermissionUtils.formatPermissions(strings)));
    }

    @Override
    public void onShowRationale(int requestCode, final String[] strings) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Non-cancelable, so only the two buttons close the dialog.
        builder.setCancelable(false);
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                OldBaseActivity.this.onPermissionSettingsDismissed();
            }
        });
        builder.setMessage(this.getString(R.string.txtPermissionsAppRationale, new Object[]{PermissionUtils.formatPermissions(strings), Build.VERSION.RELEASE}));
        builder.setPositiveButton(R.string.txtSettings, new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialogInterface, int which) {
                // Opens this package's application-details settings page; the outcome comes back
                // through onActivityResult under request code 4353.
                Uri uri = Uri.parse("package:" + OldBaseActivity.contextOf(OldBaseActivity.this).getPackageName());
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", uri);
                OldBaseActivity.this.startActivityForResult(intent, 4353);
                SensorsDataAutoTrackHelper.trackDialog(dialogInterface, which);
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialogInterface, int which) {
                OldBaseActivity.this.onPermissionSettingsDismissed();
                SensorsDataAutoTrackHelper.trackDialog(dialogInterface, which);
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }


    /**
     * Static accessor for the context field inherited from the base class, used from the anonymous
     * dialog listeners.
     */
    public static Context contextOf(OldBaseActivity activity) {
        return activity.context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Logs the short class name of every activity built on this base.
        KLog.debugWithTag("---activity----","name : "+getComponentName().getShortClassName());
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ResultEvent event) {
        super.onMessageEvent(event);
        int resId = event.code;
        switch (resId) {
            case 16:
            case 20:
            case 21:
                // The exchange and country pickers are left alone; other screens rebuild so they
                // pick up the change, while other codes only reach the parent handler.
                if (!(this instanceof SelectExchangesActivity) && !(this instanceof SelectCountryActivity)) {
                    this.recreate();
                }
                break;
        }
    }
}
