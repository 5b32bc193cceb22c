/*
 * Runs a two-tab sign-in screen. A ViewPager2 shows LoginFragment on page 0 and RegisterFragment
 * on page 1, and a TabLayoutMediator ties each tab to its page with a title from string resources.
 * On create, the tab given by the "tabIndex" extra is selected, and a tab listener restyles tabs
 * as the selection changes. Event-bus handlers show a fast-login dialog and fill an account into
 * one fragment, switch pages, or finish with RESULT_OK when a UserEvent arrives. The close button
 * finishes with RESULT_CANCELED, and activity results go to whichever page is current.
 */
package com.jalravel.soulmia.view.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import app.logger.KLog;
import app.events.FastLoginEvent;
import app.events.Setting;
import app.model.user.UserEvent;
import app.adapter.TabFragmentAdapter;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.base.AbsBaseActivity;
import com.jalravel.soulmia.view.dialog.FastLoginDialog;
import com.jalravel.soulmia.view.fragment.user.LoginFragment;
import com.jalravel.soulmia.view.fragment.user.RegisterFragment;
import com.jalravel.soulmia.view.fragment.user.ThirdLoginFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends AbsBaseActivity implements ThirdLoginFragment.ThirdLoginListener {
    public TabLayout tabLayout;
    public ViewPager2 viewPager;
    public TabFragmentAdapter fragmentAdapter;
    public List<String> tabTitles;

    public LoginFragment loginFragment;
    public RegisterFragment registerFragment;
    public TabLayout.OnTabSelectedListener tabSelectedListener;

    /**
     * Returns false; onCreate below sets activity_login as the content view itself.
     */
    @Override
    public boolean shouldInflateLayout() {
        return false;
    }

    @Override
    public Fragment createContentFragment() {
        return null;
    }

    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

    public void initData() {
    }

    /**
     * Called when the user touches the login form's fields; the screen has nothing to change then.
     */
    @Override
    public void onLoginFinished() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login);
        AppCompatImageView cancelView = findViewById(R.id.img_cancel);
        cancelView.setOnClickListener(this::onCancelClick);

        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.viewpager);
        fragmentAdapter = new TabFragmentAdapter(this);
        // A limit of 1 keeps one page on each side alive, so with only two pages both fragments
        // stay created once laid out.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(fragmentAdapter);

        loginFragment = new LoginFragment();
        registerFragment = new RegisterFragment();
        List<Fragment> list = new ArrayList<>();
        list.add(loginFragment);
        list.add(registerFragment);

        tabTitles = new ArrayList<>();
        tabTitles.add(getResources().getString(R.string.text_login));
        tabTitles.add(getResources().getString(R.string.text_register));
        // The list order fixes page indexes (0 login, 1 register), and tabTitles must use the same
        // order; onActivityResult and onFastLoginEvent depend on these indexes.
        fragmentAdapter.setFragments(list);

        new TabLayoutMediator(tabLayout, viewPager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@androidx.annotation.NonNull TabLayout.Tab tab, int position) {
                // The bounds check leaves a tab without text if there are more pages than titles.
                if (tabTitles != null && position < tabTitles.size()) {
                    tab.setText(tabTitles.get(position));
                }
            }
        }).attach();


        // Restyles tabs as the selection moves and reports each selection to Sensors Data;
        // reselecting a tab does nothing.
        tabSelectedListener = new TabLayout.OnTabSelectedListener() {
            @Override
            @SensorsDataInstrumented
            public void onTabSelected(TabLayout.Tab tab) {
                updateTabStyle(tab, true);
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                updateTabStyle(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        };

        tabLayout.addOnTabSelectedListener(tabSelectedListener);

        // Defaults to 1, so without the extra the Register tab opens; an out-of-range index such
        // as 5 makes getTabAt return null and nothing is selected.
        int tabIndex = getIntent().getIntExtra("tabIndex", 1);
        TabLayout.Tab initialTab = tabLayout.getTabAt(tabIndex);
        if (initialTab != null) {
            initialTab.select();
            // Styled directly because tab 0 is already selected after attach: selecting it again
            // only fires onTabReselected, which would leave it unstyled.
            updateTabStyle(initialTab, true);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the listener so the tab layout holds no reference to it after destruction.
        if (tabLayout != null && tabSelectedListener != null) {
            tabLayout.removeOnTabSelectedListener(tabSelectedListener);
            tabSelectedListener = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Page 0 gets the result in LoginFragment; any other page goes to RegisterFragment.
        if (viewPager.getCurrentItem() == 0) {
            loginFragment.onActivityResult(requestCode, resultCode, data);
        } else {
            registerFragment.onActivityResult(requestCode, resultCode, data);
        }

    }

    /**
     * Inflates tab_item as the tab's custom view the first time a tab is styled. TabLayout shows
     * the tab text in that view's android.R.id.text1, which this method then restyles.
     */
    public void updateTabStyle(TabLayout.Tab tab, boolean isSelected) {

        if (tab.getCustomView() == null) {
            tab.setCustomView(R.layout.tab_item);
        }

        TextView textView = tab.getCustomView().findViewById(android.R.id.text1);

        if (isSelected) {
            textView.setTextAppearance(this, R.style.YXTabLayout_SelectedTabStyle);
        } else {
            textView.setTextAppearance(this, R.style.YXTabLayout_UnselectedTabStyle);
        }
    }

    /**
     * Always shows the dialog first. The label then goes to RegisterFragment when enabled is false
     * and to LoginFragment when it is true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClipboardEvent(Setting settingEvent) {
        showFastLoginDialog(settingEvent.enabled);
        if (!settingEvent.enabled) {
            if (registerFragment != null) {
                registerFragment.fillAccount(settingEvent.label);
            }
        } else {
            if (loginFragment != null) {
                loginFragment.fillAccount(settingEvent.label);
            }
        }

    }

    /**
     * Passes the flag to the new dialog as a boolean argument; each call creates and shows a fresh
     * instance.
     */
    public final void showFastLoginDialog(boolean fastLogin) {
        FastLoginDialog fastLoginDialog = new FastLoginDialog();
        Bundle bundle = new Bundle();
        bundle.putBoolean("transition_clip_in_login_view", fastLogin);
        fastLoginDialog.setArguments(bundle);
        fastLoginDialog.show(getSupportFragmentManager(), "fastLoginDialog");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFastLoginEvent(FastLoginEvent event) {
        // false moves to the Register page (1) and true to the Login page (0).
        if (!event.fastLogin) {
            viewPager.setCurrentItem(1);
        } else {
            viewPager.setCurrentItem(0);
        }

    }

    /**
     * With no threadMode, EventBus delivers on the posting thread. userEvent.user must be non-null
     * for the log line.
     */
    @Subscribe
    public void onLoginSuccessEvent(UserEvent userEvent) {
        KLog.debug("onLoginSuccessEvent>>>>>:loginSuccessEvent:" + userEvent.user.toString());
        setResult(RESULT_OK);
        finish();
    }

    @SensorsDataInstrumented
    private void onCancelClick(View view) {
        setResult(RESULT_CANCELED);
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
