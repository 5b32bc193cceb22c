/*
 * Shows a quick-login prompt whose message and button text both depend on one flag,
 * clipInLoginView. onCreate reads the flag from the fragment arguments and buildDialog applies it.
 * Close only dismisses. Login posts a FastLoginEvent carrying the flag on the default EventBus for
 * any registered subscriber, then dismisses. Both clicks are reported to Sensors Data.
 */
package com.jalravel.soulmia.view.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import app.events.FastLoginEvent;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.fenvatec.library.view.dialog.base.BaseDialogFragment;
import com.jalravel.soulmia.R;

import org.greenrobot.eventbus.EventBus;

/**
 * @ClassName: FastLoginDialog
 * @Description: 快速登录弹窗
 */
public class FastLoginDialog extends BaseDialogFragment {
    /**
     * Stays false when there are no arguments or the key "transition_clip_in_login_view" is
     * absent. buildDialog reads it, so it has to be set before the view is built.
     */
    public boolean clipInLoginView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            clipInLoginView =
                bundle.getBoolean("transition_clip_in_login_view", false);
        }
    }

    @Override
    public Builder buildDialog(Builder builder) {
        View dialogView = builder.inflate(R.layout.dialog_fast_login);

        TextView messageText = dialogView.findViewById(R.id.text_login_message);
        // true picks the clip-in-login message and false the default one; the same flag picks the
        // login button text below.
        messageText.setText(clipInLoginView ? R.string.fast_login_clip_in_login_message : R.string.fast_login_message);

        // 关闭按钮
        AppCompatButton closeButton = dialogView.findViewById(R.id.btn_close);
        closeButton.setOnClickListener(this::onCloseClicked);

        // 登录按钮
        Button loginButton = dialogView.findViewById(R.id.dialog_login_button);
        loginButton.setText(clipInLoginView ? R.string.fast_login_clip_in_button_text : R.string.fast_login_button_text);
        loginButton.setOnClickListener(this::onLoginClicked);

        builder.setCancelable(false);
        builder.setView(dialogView);
        super.buildDialog(builder);
        return builder;
    }

    @SensorsDataInstrumented
    private void onCloseClicked(View v) {
        dismissAllowingStateLoss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onLoginClicked(View v) {
        // The flag is copied into the event so the receiver knows which variant of the prompt was
        // used.
        FastLoginEvent loginEvent = new FastLoginEvent(clipInLoginView);
        EventBus.getDefault().post(loginEvent);
        dismissAllowingStateLoss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
