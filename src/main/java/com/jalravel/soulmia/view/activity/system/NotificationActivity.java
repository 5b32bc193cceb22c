/*
 * Shows a switch that mirrors whether notifications are enabled for the app. Tapping it changes
 * nothing itself; it opens the system notification settings instead. Each onResume reads the
 * setting again, so after the user returns from settings the switch shows the current state. The
 * presenter's success and error callbacks do nothing here.
 */
package com.jalravel.soulmia.view.activity.system;

import android.os.Bundle;
import android.view.View;
import android.widget.Switch;

import androidx.annotation.NonNull;

import app.presenter.LaunchPresenter;
import app.util2.AndroidUtils;
import app.util.ResourceUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.jalravel.soulmia.MyApplication;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.bean.db.ExchangeBean;
import com.jalravel.soulmia.view.activity.base.OldToolbarActivity;

import java.util.List;

public class NotificationActivity extends OldToolbarActivity<LaunchPresenter, List<ExchangeBean>> {

    public Switch notificationSwitch;

    @Override
    public void initView() {
        MyApplication.getActivityComponent(this).injectNotification(this);
    }

    @Override
    public String getToolbarTitle() {
        return ResourceUtils.getString2(R.string.notificationHeader);
    }

    @Override
    public void onCreate(@NonNull Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        notificationSwitch = findViewById(R.id.notification_switch);
        // A tap also flips the switch's own checked state, but onResume overwrites it with the
        // real setting on return.
        notificationSwitch.setOnClickListener(v -> onSwitchClicked(v));
    }
    @Override
    public int getContentLayoutId() {
        return R.layout.activity_notification;
    }

    @Override
    public void onSuccess(@NonNull List<ExchangeBean> data) {

    }

    @Override
    public void onErrorMessage(int code, String errMsg) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume runs after onCreate, so notificationSwitch is already bound here.
        notificationSwitch.setChecked(AndroidUtils.areNotificationsEnabled2(this));
    }

    @SensorsDataInstrumented
    private void onSwitchClicked(View v) {
        AndroidUtils.openNotificationSettings(this);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
