/*
 * Changes the account password. The submit button hides the keyboard, and validateInputs trims and
 * checks the three fields. Only when they pass does it call handleErrorCode(11) and send the old
 * and new passwords through presenter.changePassword; the confirmation is checked locally and
 * never sent. onSuccess shows a toast, sets RESULT_OK for the caller and closes the screen.
 */
package com.jalravel.soulmia.view.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.util.KeyboardUtils;
import app.util.ResourceUtils;
import app.util.StringUtils2;
import app.presenter.UserPresenter;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.jalravel.soulmia.MyApplication;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.view.activity.base.OldToolbarActivity;

/**
 * 修改密码
 */
public class ChangePasswordActivity extends OldToolbarActivity<UserPresenter, String> {

    public EditText oldPasswordInput, newPasswordInput, confirmPasswordInput;
    public TextView submitButton;
    /**
     * Written by validateInputs and read by the click handler right after a successful check.
     */
    public String   oldPassword, newPassword, confirmPassword;

    @Override
    public void onSuccess(String response) {
        handleErrorCode(11);
        // 密码修改成功
        showToastById(R.string.change_password_complete);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_change_password;
    }

    @Override
    public void initView() {
        MyApplication.getActivityComponent(this).injectChangePassword(this);
    }

    @Override
    public String getToolbarTitle() {
        return ResourceUtils.getString2(R.string.setting_account_password);
    }

    @Override
    public void onCreate(@NonNull Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        oldPasswordInput = findViewById(R.id.et_old_password);
        newPasswordInput = findViewById(R.id.et_new_password);
        confirmPasswordInput = findViewById(R.id.et_password_confirm);

        submitButton = findViewById(R.id.tv_save);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                KeyboardUtils.hideKeyboard(ChangePasswordActivity.this, view);
                if (validateInputs()) {
                    handleErrorCode(11);
                    presenter.changePassword(context, oldPassword, newPassword);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * Leading and trailing spaces are dropped, so " abc123 " counts as six characters.
     */
    public String getTrimmedText(EditText editText) {
        return editText.getText().toString().trim();
    }

    public final boolean validateInputs() {
        oldPassword = getTrimmedText(oldPasswordInput);
        newPassword = getTrimmedText(newPasswordInput);
        confirmPassword = getTrimmedText(confirmPasswordInput);

        // The trimmed values are written back so the fields show exactly what was checked and
        // sent.
        oldPasswordInput.setText(oldPassword);
        newPasswordInput.setText(newPassword);
        confirmPasswordInput.setText(confirmPassword);

        // The checks run in order and the first failure shows its toast and stops. A blank new
        // password shows the same message as a blank old one.
        if (StringUtils2.isNullOrBlank(oldPassword)) {
            showToastById(R.string.error_old_password_required);
            return false;
        } else if (StringUtils2.isNullOrBlank(newPassword)) {
            showToastById(R.string.error_old_password_required);
            return false;
        } else if (oldPassword.length() < 6 || newPassword.length() < 6) {
            showToastById(R.string.error_old_password_length);
            return false;
        } else if (newPassword.equals(oldPassword)) {
            showToastById(R.string.different_password);
            return false;
        } else if (StringUtils2.isNullOrBlank(confirmPassword)
                   || !confirmPassword.equals(newPassword)) {
            showToastById(R.string.error_confirmation_password_required);
            return false;
        }
        return true;
    }
}
