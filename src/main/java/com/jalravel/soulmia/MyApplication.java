/*
 * Builds the app-wide dependency graph at start-up, uses it to inject this object's DaoMaster and
 * CartPresenter, and applies any saved language to the process locale and resources. The static
 * getters hand out that graph and build fresh per-screen components that depend on it, so they
 * only work after onCreate has run. The current LocaleConfig lives in one field: setLanguage
 * writes it, and getLocale and getLanguage read it.
 */
package com.jalravel.soulmia;

import android.app.Activity;
import android.content.res.Configuration;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import app.data.store.UserSessionImpl;
import app.di.ActivityComponent;
import app.di.ActivityComponentImpl;
import app.di.AppComponent;
import app.di.ApplicationComponentImpl;
import app.di.FragmentComponent;
import app.di.FragmentComponentImpl;
import app.di.provider.ActivityModule;
import app.di.provider.AppModule;
import app.di.provider.FragmentModule;
import app.locale.LocaleConfig;
import app.presenter.CartPresenter;
import app.util.SpUtils;
import app.util2.EventTracker;

import com.fenvatec.library.BaseApplication;
import com.jalravel.soulmia.bean.db.DaoMaster;

import io.branch.referral.Branch;

import java.util.Locale;

import javax.inject.Inject;

/**
 * 应用入口：创建依赖注入组件、打开本地数据库、应用保存的语言
 */
public class MyApplication extends BaseApplication<DaoMaster> {

    @Inject
    public DaoMaster daoMaster;

    @Inject
    public CartPresenter cartPresenter;

    public AppComponent appComponent;

    /**
     * The push token of this device, set when the messaging service hands one out.
     */
    public String userId;

    public LocaleConfig localeConfig;

    /**
     * Casts the instance held by the base class to this type, so callers can reach the fields and
     * methods below.
     */
    public static MyApplication getInstance2() {
        return (MyApplication) getInstance();
    }

    public static AppComponent getAppComponent() {
        return getInstance2().appComponent;
    }

    /**
     * Builds a new component on every call, wired to the given activity and to the app component.
     * It relies on appComponent, which is only set in onCreate; getFragmentComponent has the same
     * dependency.
     */
    public static ActivityComponent getActivityComponent(Activity activity) {
        return ActivityComponentImpl.newBuilder()
                .setModule(new ActivityModule(activity))
                .setApplicationComponent(getAppComponent())
                .build();
    }

    public static FragmentComponent getFragmentComponent(Fragment fragment) {
        return FragmentComponentImpl.newBuilder()
                .setFragmentModule(new FragmentModule(fragment))
                .setApplicationComponent(getAppComponent())
                .build();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Each start runs MainActivity's start-up checks (version, home pop-up) once.
        SpUtils.putBoolean("key_application_start", true);
        // The component must exist before injectApp fills daoMaster and cartPresenter;
        // getComponent returns null until then.
        appComponent = ApplicationComponentImpl.newBuilder().setAppModule(new AppModule(this)).build();
        appComponent.injectApp(this);
        // An empty or missing saved language leaves localeConfig null, so getLocale falls back to
        // the system default.
        String language = UserSessionImpl.getInstance().getLanguage();
        if (!TextUtils.isEmpty(language)) {
            setLanguage(LocaleConfig.forLanguage(language));
        }
        EventTracker.getInstance().start(this);
        Branch.getAutoInstance(this);
    }

    @Override
    public DaoMaster getComponent() {
        return daoMaster;
    }

    @Override
    public Locale getLocale() {
        return localeConfig != null ? localeConfig.locale : Locale.getDefault();
    }

    public LocaleConfig getLanguage() {
        return localeConfig;
    }

    /**
     * Switches the locale of the application's resources; screens pick it up when they are
     * created again.
     */
    public void setLanguage(LocaleConfig config) {
        // config must not be null, because its locale is dereferenced right after it is stored.
        localeConfig = config;
        // Also sets the JVM default, so code that formats with Locale.getDefault() follows the
        // chosen language and not only resource lookups do.
        Locale.setDefault(config.locale);
        Configuration configuration = getResources().getConfiguration();
        configuration.setLocale(config.locale);
        // Layout direction follows the locale, so a right-to-left language also mirrors layouts.
        configuration.setLayoutDirection(config.locale);
        getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
    }

    /**
     * Named with a 2 because Context already has an int getUserId().
     */
    public String getUserId2() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Index of the chosen server in AppConfig's list, as picked in the environment switcher.
     */
    public int getSettingsInt() {
        return UserSessionImpl.getInstance().getEnvironmentType();
    }
}
