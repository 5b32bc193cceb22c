/*
 * Serves as an entry point for incoming links. On create and on each new intent it reads the
 * link's query, stores the channel, referring user and a deep-link string in the session
 * singletons, then asks LaunchPresenter to load the launch config. The presenter answers through
 * LaunchCallback, and success and failure both lead to routeToMain. routeToMain opens MainActivity
 * when a deep-link string is stored or the app is in the foreground, and finishes this activity in
 * either case. A sticky AfEvent also triggers a config load. The presenter is injected in onCreate
 * before setLaunchViewRef and detached in onDestroy.
 */
package com.jalravel.soulmia.view.activity.system;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.Fragment;

import app.session.TrackingManager;
import app.session.UserManager;
import app.presenter.LaunchPresenter;
import app.ui.popup.launch.LaunchCallback;

import com.jalravel.soulmia.MyApplication;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.base.AbsBaseActivity;
import com.jalravel.soulmia.event.AfEvent;
import com.jalravel.soulmia.model.bean.common.LaunchResponse;
import com.jalravel.soulmia.view.activity.MainActivity;
import com.jalravel.soulmia.view.dialog.AppShareDialog;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DummyActivity extends AbsBaseActivity implements LaunchCallback {

    @Inject
    public LaunchPresenter launchPresenter;

    public boolean afHandled = false;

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

    /**
     * True only if the process named exactly "com.jalravel.soulmia" is foreground or visible; a
     * null process list counts as not in the foreground.
     */
    public static boolean isAppInForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningProcesses = activityManager.getRunningAppProcesses();
        if (runningProcesses != null) {
            for (ActivityManager.RunningAppProcessInfo processInfo : runningProcesses) {
                // The process name must match exactly, so a secondary process whose name adds a
                // suffix to the package name is not counted.
                if (processInfo.processName.equals("com.jalravel.soulmia")) {
                    if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND ||
                            processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Because the subscription is sticky, an AfEvent posted before this activity registered is
     * still delivered on registration, on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onAfEvent(AfEvent event) {
        if (afHandled) return;
        afHandled = true;
        afHandled = false;
        launchPresenter.loadLaunchConfig(this, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setLaunchViewRef, because launchPresenter is null until injection fills
        // it.
        MyApplication.getActivityComponent(this).injectDummy(this);
        setContentView(R.layout.activity_dummy);
        launchPresenter.setLaunchViewRef(this);
        Intent intent = getIntent();
        // handleDeepLink is also what starts the config load, so with no intent onCreate loads
        // nothing and nothing routes onward.
        if (intent != null) {
            handleDeepLink(intent);
        }
    }

    // Stores the AppsFlyer deep link, or rebuilds a soulmia:// action link from the query.
    public final void handleDeepLink(Intent intent) {
        Uri data = intent.getData();
        if (data != null) {
            // Any exception while reading the query is printed and swallowed, and the config load
            // at the end still runs.
            try {
                String afDeepLink = data.getQueryParameter("af_dp");
                String channel = data.getQueryParameter("channel");
                if (!TextUtils.isEmpty(channel)) {
                    // The channel name from the link is turned into a numeric id by
                    // AppShareDialog.platformCode before it is stored.
                    int channelID = AppShareDialog.platformCode(channel);
                    UserManager.getInstance().setChannelId(channelID);
                }
                String referUserId = data.getQueryParameter("uid");
                if (!TextUtils.isEmpty(referUserId)) {
                    UserManager.getInstance().setReferUserId(referUserId);
                }
                // A non-empty af_dp parameter wins; the action link is rebuilt only when it is
                // absent and the scheme matches.
                if (!TextUtils.isEmpty(afDeepLink)) {
                    TrackingManager.getInstance().setAppsFlyerData(afDeepLink);

                } else {
                    if ("soulmia".equalsIgnoreCase(data.getScheme())) {
                        // Example: an app-scheme link with actiontype=open and url=a b stores
                        // "...://action?actiontype=open&url=a%20b", each value passed through
                        // Uri.encode.
                        StringBuilder sb = new StringBuilder();
                        sb.append("soulmia://action?");
                        String actiontype = data.getQueryParameter("actiontype");
                        if (!TextUtils.isEmpty(actiontype)) {
                            sb.append("actiontype=").append(Uri.encode(actiontype));
                        }
                        String url = data.getQueryParameter("url");
                        if (!TextUtils.isEmpty(url)) {
                            sb.append("&url=").append(Uri.encode(url));
                        }
                        String name = data.getQueryParameter("name");
                        if (!TextUtils.isEmpty(name)) {
                            sb.append("&name=").append(Uri.encode(name));
                        }
                        Log.d("LOG_TAG", "appsflyer  soulmia " + sb.toString());
                        TrackingManager.getInstance().setAppsFlyerData(sb.toString());

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Runs whether or not the intent had data, so every intent handled here ends in a launch
        // callback and then routeToMain.
        launchPresenter.loadLaunchConfig(this, false);
    }

    public final void routeToMain() {
        // Example: with no stored deep-link string and the app in the background, nothing is
        // started and the activity only finishes.
        boolean shouldRouteToMain = !TextUtils.isEmpty(TrackingManager.getInstance().getAppsFlyerData()) || isAppInForeground(this);
        if (shouldRouteToMain) {
            Intent intent = new Intent(this, MainActivity.class);
            // CLEAR_TOP removes any activities above an existing MainActivity in its task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guards the case where onCreate did not reach injection, leaving the field null.
        if (launchPresenter != null) {
            launchPresenter.detachView();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Links delivered to an already running instance go through the same parsing and config
        // load as at creation.
        handleDeepLink(intent);
    }

    @Override
    public void onLaunchSuccess(LaunchResponse data) {
        // Success and failure route the same way; neither the response nor the message is used.
        routeToMain();
    }

    @Override
    public void onLaunchFailed(String msg) {
        routeToMain();
    }
}
