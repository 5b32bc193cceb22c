/*
 * Runs the settings screen: exchange-rate display, cache size and clearing, language, country,
 * notification state, app-market links and sign-out. Views and click routing come from
 * ButterKnife, which binds in onViewCreated and is released in onDestroyView, so the update
 * methods guard against null view fields. LaunchPresenter, injected in onCreate before any view
 * work, supplies the currency, rate, language and version data. Results come back through three
 * paths: a Handler message after the image cache is cleared, onActivityResult for the country
 * picker, and event-bus subscribers for logout and for result codes that recreate the host
 * activity.
 */
package com.jalravel.soulmia.view.fragment.system;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import app.cache.CacheManager;
import app.event.ResultEvent;
import app.image.glide.ImageLoader;
import app.logger.KLog;
import app.model.user.UserEmpty;
import app.presenter.LaunchPresenter;
import app.session.UserManager;
import app.util.ResourceUtils;
import app.util.StringUtils2;
import app.util.ToastUtils;
import app.util2.AndroidUtils;
import app.util2.LocaleUtil;
import app.util2.SiteManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.jalravel.soulmia.MyApplication;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.base.AbsBaseFragment;
import com.jalravel.soulmia.bean.db.CountryBean;
import com.jalravel.soulmia.model.bean.common.LaunchResponse;
import com.jalravel.soulmia.view.activity.MainActivity;
import com.jalravel.soulmia.view.activity.system.NotificationActivity;
import com.jalravel.soulmia.view.activity.system.SelectExchangesActivity;
import com.jalravel.soulmia.view.activity.system.SwitchLanguageActivity;
import com.jalravel.soulmia.view.activity.user.SelectCountryActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import javax.inject.Inject;

public class SettingsFragment extends AbsBaseFragment {

    /**
     * Set in onViewCreated and used in onDestroyView; it stays null if the view was never bound.
     */
    public Unbinder unbinder;
    /**
     * Both flags become true in onViewCreated only when the current site offers the option. While
     * a flag is false, onClick ignores taps on the matching row.
     */
    public boolean hasMultiLanguage;
    public boolean hasExchangeRates;

    /**
     * Filled by injectDependencies, which onCreate runs before the view exists, so onViewCreated
     * can read from it.
     */
    @Inject
    public LaunchPresenter launchPresenter;

    public final void injectDependencies() {
        // Takes the fragment-scoped component from the application and fills the @Inject fields.
        MyApplication.getFragmentComponent(this).inject(this);
    }


    /**
     * The binding's constructor assigns these fields, and its unbind sets them back to null.
     */
    @BindView(R.id.set_exchange)
    public TextView tvExchange;
    @BindView(R.id.set_new_version)
    public TextView tvVersion;
    @BindView(R.id.set_exchange_new_version_tv)
    public TextView tvNewVersion;
    @BindView(R.id.tv_cache_size)
    public TextView tvCache;
    @BindView(R.id.tv_language)
    public TextView tvLanguage;
    @BindView(R.id.tv_country)
    public TextView tvCountry;
    @BindView(R.id.sign_out)
    public TextView signOut;
    @BindView(R.id.tv_notification_setting)
    public TextView tv_notification_setting;

    /**
     * A Handler built with no arguments uses the looper of the thread that constructs the
     * fragment, so handleMessage runs there and can update views whichever thread fires the
     * cache-clear callback.
     */
    public Handler handler = new Handler() {
        @SuppressLint("HandlerLeak")
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // 100 is the only message sent, posted by the clear-cache dialog's done callback; any
            // other code is ignored.
            if (msg.what == 100) {
                ToastUtils.show(R.string.text_the_cache_has_been_cleared);
                // Re-reads the size so the row shows the value after clearing.
                updateCacheText();
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_settings;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection happens here, not in onViewCreated, so launchPresenter is ready before any
        // view callback uses it.
        injectDependencies();
    }

    @OnClick({R.id.set_exchange_ll, R.id.set_clear_cache_ll, R.id.set_lang_ll, R.id.rl_ctr_Switch,
            R.id.set_evaluate, R.id.set_check_new_version, R.id.ll_notification_setting, R.id.sign_out})
    @SensorsDataInstrumented
    public void onClick(View v) {
        final Context context = v.getContext();
        switch (v.getId()) {
            case R.id.set_exchange_ll:
                // Without exchange rates for the site the row shows no arrow, and a tap does
                // nothing.
                if (hasExchangeRates) {
                    startActivity(new Intent(context, SelectExchangesActivity.class));
                }
                break;
            case R.id.set_clear_cache_ll:
                new AlertDialog.Builder(context).setTitle("")
                        .setMessage(ResourceUtils.getString2(R.string.text_are_you_sure_clear_cache))
                        .setPositiveButton(R.string.text_btn_clear,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    @SensorsDataInstrumented
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The toast and the cache-size refresh wait for
                                        // ImageLoader's done callback and go through the handler.
                                        // CacheManager is cleared right after the image-cache
                                        // request is made, without waiting for it.
                                        ImageLoader.clearCache(context,
                                                new ImageLoader.OnDoneListener() {
                                                    @Override
                                                    public void onDone() {
                                                        handler.sendEmptyMessage(100);
                                                    }
                                                });
                                        CacheManager.getInstance().clear();

                                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                                    }
                                })
                        .setNegativeButton(R.string.text_btn_cancel, null)
                        .create().show();
                break;
            case R.id.set_lang_ll://语言设置
                if (hasMultiLanguage) {
                    Intent intent = new Intent(getActivity(), SwitchLanguageActivity.class);
                    intent.putExtra("language_action", "set up");
                    startActivity(intent);
                }
                break;
            case R.id.rl_ctr_Switch:
                // The picker receives the country text currently shown (trimmed) plus flags for
                // search, listing all countries and the calling screen. Request code 1 is the
                // value onActivityResult matches.
                Intent setCtryIntent = new Intent(getActivity(), SelectCountryActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("SelectedCountry", tvCountry.getText().toString().trim());
                bundle.putString("type_data", "country");
                bundle.putBoolean("is_show_search", true);
                bundle.putInt("is_show_all_countries", 1);
                bundle.putInt("from_setting", 1);
                setCtryIntent.putExtras(bundle);
                startActivityForResult(setCtryIntent, 1);
                break;
            case R.id.set_evaluate://去评论
                ((AndroidUtils) null).openMarket(context, "com.jalravel.soulmia");
                break;
            case R.id.set_check_new_version://软件更新
                // This is the same presenter check that decides in onViewCreated whether the
                // new-version badge is shown.
                if (launchPresenter.isNewVersion()) {
                    ((AndroidUtils) null).openMarket(context, "com.jalravel.soulmia");
                } else {
                    ToastUtils.show(R.string.tip_is_latest_version);
                }
                break;
            case R.id.sign_out://退出登录
                new AlertDialog.Builder(context).setMessage(ResourceUtils.getString2(R.string.txt_Buy_Confirm_Exit))
                        .setPositiveButton(R.string.text_btn_confirm,
                                new DialogInterface.OnClickListener() {
                                    @SensorsDataInstrumented
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Logout runs before the UserEmpty event is posted;
                                        // onLogoutEvent in this fragment receives that event,
                                        // hides the button and finishes the activity.
                                        launchPresenter.logout();
                                        postEvent(new UserEmpty());//触发退出登录
                                        KLog.debug("退出登录");

                                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                                    }
                                })
                        .setNegativeButton(R.string.text_btn_cancel, null)
                        .create().show();
                break;
            case R.id.ll_notification_setting:
                startActivity(new Intent(getActivity(), NotificationActivity.class));
                break;
        }


        // Runs once for every click, including ids that match no case.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        statusBar.init();
        // Status 0 holds this layout; it has to be shown before ButterKnife looks for its views.
        statusView.showContent();
        // Binding fills the @BindView fields and wires the click routing, and every line below
        // depends on it.
        unbinder = ButterKnife.bind(this, view);
        // The two parts swap places under a right-to-left layout. With rate name R and currency C,
        // left-to-right shows "R C" and right-to-left shows "C R".
        final String countryCode = LocaleUtil.isRtlLayout() ? launchPresenter.getCurrency() : launchPresenter.getRateName();
        final String countryRate = LocaleUtil.isRtlLayout() ? launchPresenter.getRateName() : launchPresenter.getCurrency();
        String setExchange = new StringBuilder().append(countryCode).append(" ").append(countryRate).toString();

        if (SiteManager.hasMultipleLanguages()) {
            hasMultiLanguage = true;
            // setCompoundDrawables uses the drawable's own bounds, so they are set to its minimum
            // size first; without them the arrow would draw with empty bounds. The arrow appears
            // only when the matching flag lets the row respond to taps.
            Drawable drawable = getResources().getDrawable(R.mipmap.ic_arrow_down);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvLanguage.setCompoundDrawables(null, null, drawable, null);
        }

        if (SiteManager.hasExchangeRates()) {
            hasExchangeRates = true;
            Drawable drawable = getResources().getDrawable(R.mipmap.ic_arrow_down);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvExchange.setCompoundDrawables(null, null, drawable, null);
        }

        tvExchange.setText(setExchange);
        tvVersion.setText("1.1.7");
        // The badge is shown only when the presenter reports a newer version.
        tvNewVersion.setVisibility(launchPresenter.isNewVersion() ? View.VISIBLE : View.GONE);
        // The three helpers run last, after binding has set the view fields they read.
        updateLanguageText();
        updateCountryText();
        updateCacheText();
    }

    /**
     * Shows the full name of the current language by matching the presenter's language name,
     * ignoring case, against the current station's language list. For example "EN" matches an
     * entry named "en", and that entry's full_name is shown. A blank name, a missing station or
     * list, or no match leaves the text unchanged; only the first match is used.
     */
    public final void updateLanguageText() {
        if (tvLanguage == null) {
            return;
        }
        final String languageName = launchPresenter.getLanguage();
        if (StringUtils2.isBlank(languageName)) {
            return;
        }
        final LaunchResponse.NationalStationBean nationalStationBean = SiteManager.getCurrentStation();
        if (nationalStationBean == null || nationalStationBean.lang == null) {
            return;
        }
        for (LaunchResponse.LangBean response : nationalStationBean.lang) {
            if (languageName.equalsIgnoreCase(response.name)) {
                tvLanguage.setText(response.full_name);
                break;
            }
        }
    }

    public final void updateCountryText() {
        // The field is null after unbind, so a call outside the bound view lifetime does nothing.
        if (tvCountry == null) {
            return;
        }
        final String countryFullName = SiteManager.getSavedCountryFullName();
        tvCountry.setText(countryFullName);
    }

    public final void updateCacheText() {
        if (tvCache == null) {
            return;
        }
        // The size string comes already formatted from ImageLoader and is shown as is; this runs
        // on view creation and again after each clear.
        final String cacheText = ImageLoader.getCacheSize(getActivity());
        tvCache.setText(cacheText);
    }

    @Override
    public void onResume() {
        // Refreshed on every resume rather than once, so the sign-out button and notification
        // label reflect changes made while another screen or the system settings were open.
        super.onResume();
        signOut.setVisibility(UserManager.getInstance().isLoggedIn() ? View.VISIBLE : View.GONE);
        if (AndroidUtils.areNotificationsEnabled2(getActivity())) {
            tv_notification_setting.setText(R.string.text_notification_setting_open);
        } else {
            tv_notification_setting.setText(R.string.text_notification_setting_close);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Null when onViewCreated never ran for this view.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1, the country picker, is handled. A name that isBlank rejects is
        // shown as an empty string, and only the text view is updated here.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                final Bundle bundle = data.getExtras();
                if (bundle != null) {
                    CountryBean countryBean = bundle.getParcelable("country_bean");
                    if (countryBean != null) {
                        String name = countryBean.getCountryName();
                        tvCountry.setText(StringUtils2.isBlank(name) ? "" : name);
                    }
                }
           }
        }
    }

    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ResultEvent event) {
        // Codes 16, 20 and 21 all take the same path; any other code is ignored.
        switch (event.code) {
            case 16:
            case 21:
            case 20:
                //标记首页恢复并重建页面
                MainActivity.returnToHomePending = true;
                MainActivity.isStartupPending = false;

                // The two static flags are set before recreate, so they are already in place when
                // the activity is rebuilt.
                getActivity().recreate();
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(UserEmpty event) {
        //用户退出登录后隐藏退出按钮并关闭页面
        Activity activity = getActivity();
        // Once the fragment is detached there is no activity, and the event is dropped.
        if (activity != null) {
            signOut.setVisibility(View.GONE);
            activity.finish();
        }
    }
}
