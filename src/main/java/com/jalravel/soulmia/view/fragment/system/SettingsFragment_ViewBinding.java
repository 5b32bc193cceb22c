/*
 * Connects the settings layout to SettingsFragment. The constructor looks up the eight TextView
 * fields and attaches click listeners to the eight clickable ids, each forwarding to
 * target.onClick; unbind reverses both. The fragment's ButterKnife.bind(this, view) call reaches
 * this class by its name, and onDestroyView calls unbind. Every lookup is a required one, so the
 * layout must contain each id listed.
 */
package com.jalravel.soulmia.view.fragment.system;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalravel.soulmia.R;

/**
 * 设置页面
 */
public class SettingsFragment_ViewBinding implements Unbinder {
    /**
     * Cleared in unbind; a null value marks the binding as already released.
     */
    public SettingsFragment target;

    /**
     * The clickable views are kept so unbind can remove their listeners. sign_out is both a
     * fragment field and a click target; the rest are click targets only.
     */
    public View viewSignOut;
    public View viewExchange;
    public View viewClearCache;
    public View viewLanguage;
    public View viewCountry;
    public View viewEvaluate;
    public View viewCheckNewVersion;
    public View viewNotificationSetting;

    @UiThread
    public SettingsFragment_ViewBinding(SettingsFragment target, View source) {
        this.target = target;

        // A required lookup throws with the quoted description if the id is absent or the view is
        // not a TextView, instead of leaving the field null.
        target.tvExchange = Utils.findRequiredViewAsType(source, R.id.set_exchange, "field 'tvExchange'", TextView.class);
        target.tvVersion = Utils.findRequiredViewAsType(source, R.id.set_new_version, "field 'tvVersion'", TextView.class);
        target.tvNewVersion = Utils.findRequiredViewAsType(source, R.id.set_exchange_new_version_tv, "field 'tvNewVersion'", TextView.class);
        target.tvCache = Utils.findRequiredViewAsType(source, R.id.tv_cache_size, "field 'tvCache'", TextView.class);//清理缓存
        target.tvLanguage = Utils.findRequiredViewAsType(source, R.id.tv_language, "field 'tvLanguage'", TextView.class);//切换语言
        target.tvCountry = Utils.findRequiredViewAsType(source, R.id.tv_country, "field 'tvCountry'", TextView.class);

        //注销
        View view = Utils.findRequiredView(source, R.id.sign_out, "field 'signOut' and method 'onClick'");
        // One lookup serves both roles: the view is cast into the signOut field and also receives
        // the listener.
        target.signOut = Utils.castView(view, R.id.sign_out, "field 'signOut'", TextView.class);
        viewSignOut = view;
        // DebouncingOnClickListener drops a click that arrives right after another, so a quick
        // double tap opens a dialog or activity only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        target.tv_notification_setting = Utils.findRequiredViewAsType(source, R.id.tv_notification_setting, "field 'tv_notification_setting'", TextView.class);

        // The remaining click targets are container rows not stored on the fragment. Each forwards
        // to the same target.onClick, which switches on the view id.
        view = Utils.findRequiredView(source, R.id.set_exchange_ll, "method 'onClick'");
        viewExchange = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.set_clear_cache_ll, "method 'onClick'");
        viewClearCache = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.set_lang_ll, "method 'onClick'");
        viewLanguage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_ctr_Switch, "method 'onClick'");
        viewCountry = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });


        view = Utils.findRequiredView(source, R.id.set_evaluate, "method 'onClick'");
        viewEvaluate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.set_check_new_version, "method 'onClick'");
        viewCheckNewVersion = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_notification_setting, "method 'onClick'");
        viewNotificationSetting = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        SettingsFragment target = this.target;
        // A second unbind throws here instead of failing later on the views that were already
        // nulled.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling the fragment fields makes its updateLanguageText, updateCountryText and
        // updateCacheText guards return early once the view is destroyed.
        target.tvExchange = null;
        target.tvVersion = null;
        target.tvNewVersion = null;
        target.tvCache = null;
        target.tvLanguage = null;
        target.tvCountry = null;
        target.signOut = null;
        target.tv_notification_setting = null;

        // Listeners are removed so the detached views no longer hold this binding, and through it
        // the fragment.
        viewSignOut.setOnClickListener(null);
        viewSignOut = null;
        viewExchange.setOnClickListener(null);
        viewExchange = null;
        viewClearCache.setOnClickListener(null);
        viewClearCache = null;
        viewLanguage.setOnClickListener(null);
        viewLanguage = null;
        viewCountry.setOnClickListener(null);
        viewCountry = null;

        viewEvaluate.setOnClickListener(null);
        viewEvaluate = null;
        viewCheckNewVersion.setOnClickListener(null);
        viewCheckNewVersion = null;
        viewNotificationSetting.setOnClickListener(null);
        viewNotificationSetting = null;
    }
}
