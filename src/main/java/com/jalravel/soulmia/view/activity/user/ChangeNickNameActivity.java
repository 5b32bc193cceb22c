/*
 * Edits the user's nickname. onCreate fills the input from the nick_name extra and keeps the
 * avatar, birthday and gender extras, which the update call sends back unchanged. Save hides the
 * keyboard, validates the trimmed input and maps gender to 1, 2 or 0. It then calls
 * handleErrorCode(11) and presenter.updateUserInfo. onSuccess copies the returned fields into the
 * presenter's stored user, saves it, posts a UserHolder event and closes the screen.
 */
package com.jalravel.soulmia.view.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.logger.KLog;
import app.util.KeyboardUtils;
import app.util.ResourceUtils;
import app.util.StringUtils2;
import app.model.user.UserHolder;
import app.presenter.UserPresenter;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.jalravel.soulmia.MyApplication;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.enums.Gender;
import com.jalravel.soulmia.model.bean.user.UserResponse;
import com.jalravel.soulmia.view.activity.base.OldToolbarActivity;

/**
 * 更改昵称
 */
public class ChangeNickNameActivity extends OldToolbarActivity<UserPresenter, UserResponse> {

    public TextView      saveButton;
    public EditText      nickNameInput;
    /**
     * Filled from the intent extras; nickName is overwritten by validateNickName with the trimmed
     * input before it is sent.
     */
    public String        nickName, birthday, avatar;
    public Gender        gender;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_change_nickname;
    }

    @Override
    public void initView() {
        MyApplication.getActivityComponent(this).injectChangeNickName(this);
    }

    @Override
    public String getToolbarTitle() {
        return ResourceUtils.getString2(R.string.setting_nickname);
    }

    @Override
    public void onCreate(@NonNull Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        nickNameInput = findViewById(R.id.et_nick_name);
        avatar = getIntent().getStringExtra("data_avatar");
        nickName = getIntent().getStringExtra("nick_name");
        birthday = getIntent().getStringExtra("birthday");
        gender = (Gender) getIntent().getSerializableExtra("gender");
        if (!StringUtils2.isBlank(nickName)) {
            nickNameInput.setText(nickName);
        }

        saveButton = findViewById(R.id.tv_save);
        saveButton.setOnClickListener(this::onSaveClick);
    }

    @SensorsDataInstrumented
    private void onSaveClick(View view) {
            KeyboardUtils.hideKeyboard(this, view);
            saveNickName();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public final void saveNickName() {
        // validateNickName must run first, because it is what loads the typed text into nickName.
        if (validateNickName()) {
            // 1：男 2：女，其他 0
            int sex;
            switch (gender) {
                case MALE:
                    sex = 1;
                    break;
                case FEMALE:
                    sex = 2;
                    break;
                default:
                    sex = 0;
                    break;
            }
            handleErrorCode(11);
            presenter.updateUserInfo(context, nickName, sex, birthday, avatar);
        }
    }

    @Override
    public void onSuccess(UserResponse response) {
        handleErrorCode(11);
        // 保存数据，刷新显示
        showToastById(R.string.save_nick_name_complete);
        UserResponse userResponse = presenter.getUserInfo();
        // The nickname comes back in firstname. Only these four fields are copied, and the rest of
        // the stored user is kept.
        userResponse.firstname = response.firstname;
        userResponse.birthday = response.birthday;
        userResponse.sex = response.sex;
        userResponse.avatar = response.avatar;

        presenter.saveUser(userResponse);
        KLog.info("保存的数据是：" + presenter.getUserInfo());
        // Other screens holding user data can refresh from this event before the screen closes.
        postEvent(new UserHolder(userResponse));
        finish();
    }

    public boolean validateNickName() {
        // Trims before checking, so "  A " becomes "A". It is not blank but has length 1, so it
        // fails the two-character minimum.
        nickName = nickNameInput.getText().toString().trim();
        if (StringUtils2.isNullOrBlank(nickName)) {
            showToastById(R.string.error_nick_name_required);
            return false;
        }
        if (nickName.length() < 2) {
            showToastById(R.string.error_nick_name_min_length);
            return false;
        }
        return true;
    }
}
