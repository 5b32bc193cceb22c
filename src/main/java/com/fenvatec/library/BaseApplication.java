/*
 * Provides an abstract application base that stores itself in a static instance during onCreate,
 * so getInstance and getAppContext work only after that point. Lifecycle callbacks registered in
 * onCreate add each created activity to the activities list and remove it when it is destroyed.
 * exitApp finishes every activity in that list and then kills the process, and restartApp
 * schedules a relaunch one second ahead before calling exitApp. Cache paths prefer the external
 * cache directory and fall back to the internal one. Subclasses supply a greenDAO master through
 * getComponent and a locale through getLocale.
 */
package com.fenvatec.library;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.multidex.MultiDexApplication;

import app.util.StringUtils2;

import com.fenvatec.library.receiver.NetworkConnectChangedReceiver;

import org.greenrobot.greendao.AbstractDaoMaster;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * App的管理
 */

public abstract class BaseApplication<T extends AbstractDaoMaster> extends MultiDexApplication {

    public static BaseApplication instance;

    /**
     * Holds the activities that are created and not yet destroyed, in creation order; only
     * lifecycleCallbacks changes it.
     */
    public List<Activity> activities = new ArrayList<>();

    /**
     * Calling this before onCreate has set instance throws a NullPointerException.
     */
    public static final Context getAppContext() {
        return getInstance().getApplicationContext();
    }

    public static final BaseApplication getInstance() {
        return instance;
    }

    public abstract T getComponent();

    public abstract Locale getLocale();

    public void exitApp() {
        for (Activity activity : activities) {
            if (activity != null) {
                activity.finish();
            }
        }
        // Runs after the finish calls so that each tracked activity is asked to close before the
        // whole process is killed.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public File getCacheFile(String cacheFileName) {
        try {
            // An exception inside getCacheDirPath is caught there and yields an empty path, so the
            // catch below covers only failures in building the File.
            String path = getCacheDirPath();
            return new File(path + File.separator + cacheFileName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getCacheDir();
    }

    public String getCacheDirPath() {
        try {
            String cachePath = null;
            // External cache is tried when storage is mounted or when it is built in and not
            // removable; getExternalCacheDir can still return null, so it is checked before use.
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
                if (getExternalCacheDir() != null) {
                    cachePath = getExternalCacheDir().getPath();
                }
            }
            // Falls back to the internal cache path whenever no external path was found, for
            // example when the storage is unmounted and removable.
            if (StringUtils2.isEmpty(cachePath)) {
                cachePath = getCacheDir().getPath();
            }
            return cachePath;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Schedules the given activity to start one second from now, then exits the app.
     */
    public void restartApp(Class<?> homeActivity) {
        Intent intent = new Intent();
        intent.setClass(this, homeActivity);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // FLAG_CANCEL_CURRENT replaces any pending restart created earlier with the same request
        // code 0.
        PendingIntent restartIntent = PendingIntent
                .getActivity(getApplicationContext(), 0, intent,
                        PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // With a current time of t ms, the alarm fires at t + 1000 under the RTC wall clock, after
        // the exitApp below has killed this process.
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 1000, restartIntent);
        exitApp();
    }

    @CallSuper
    @Override
    public void onCreate() {
        super.onCreate();
        // Must come right after super.onCreate, because the static accessors depend on it.
        instance = this;
        NetworkConnectChangedReceiver.register(this);
        registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        NetworkConnectChangedReceiver.unregister(this);
        unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    /**
     * Initialized at construction, before onCreate, so it is not null when registered; onTerminate
     * removes the same object.
     */
    public Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
            // Adding on creation and removing on destruction keeps the list limited to live
            // activities for exitApp.
            activities.add(activity);
        }

        @Override
        public void onActivityDestroyed(@NonNull Activity activity) {
            activities.remove(activity);
        }

        @Override
        public void onActivityPaused(@NonNull Activity activity) {
        }

        @Override
        public void onActivityResumed(@NonNull Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
        }

        @Override
        public void onActivityStarted(@NonNull Activity activity) {
        }

        @Override
        public void onActivityStopped(@NonNull Activity activity) {
        }

    };

}
