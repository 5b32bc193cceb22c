/*
 * Collects a feedback form and submits it. onCreate starts loading the list of reasons and binds
 * the input views. When the reasons arrive a picker is built for the reason label, and the picked
 * position sets feedbackType. On submit, validateInput copies the trimmed inputs into the content,
 * email, name and orderSn fields and checks them. submitFeedback then sends them with feedbackType
 * through UserRepository, keeping a loading dialog up until the reply or error. Status 200 shows
 * success and closes the screen; any other status shows the server's message or a generic failure.
 */
package com.jalravel.soulmia.view.activity.system;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.http.callback.ApiSubscriber;
import app.presenter.UserPresenter;
import app.net.api.UserRepository;
import app.ui.dialog.OptionPicker;
import app.util2.StringUtils;
import app.util.KeyboardUtils;
import app.util.StringUtils2;
import app.util.ValidatorUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.jalravel.soulmia.MyApplication;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.model.bean.user.FeedbackQuestionResponse;
import com.jalravel.soulmia.model.bean.user.FeedbackSubmitRequest;
import com.jalravel.soulmia.model.bean.user.FeedbackSubmitResponse;
import com.jalravel.soulmia.remote.config.base.NetResult;
import com.jalravel.soulmia.view.activity.base.OldToolbarActivity;

import java.util.ArrayList;
import java.util.List;

public class FeedbackActivity extends OldToolbarActivity<UserPresenter, FeedbackQuestionResponse> implements View.OnClickListener {


    public EditText contentInput, emailInput, nameInput, orderSnInput;
    public String content, email, name, orderSn;

    public List<String> reasons = new ArrayList<>();
    public TextView reasonView;
    public OptionPicker reasonPicker;

    public Button submitButton;

    /**
     * Starts at 1, the same value picking position 0 gives, so a form submitted without choosing a
     * reason is sent as type 1.
     */
    public int feedbackType = 1;

    @Override
    public void initView() {
        // Injection happens here, which is why bindViews checks presenter for null before
        // prefilling the email.
        MyApplication.getActivityComponent(this).injectFeedback(this);
    }

    @Override
    public String getToolbarTitle() {
        return getString(R.string.profile_menu_feedback);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The callback of this request writes to reasonView, which bindViews assigns.
        loadReasons();
        bindViews();
    }

    public final void bindViews() {
        reasonView = findViewById(R.id.tv_reason);
        contentInput = findViewById(R.id.et_content);
        emailInput = findViewById(R.id.et_email);
        nameInput = findViewById(R.id.et_name);
        orderSnInput = findViewById(R.id.et_order_sn);
        submitButton = findViewById(R.id.btn_submit);
        if (presenter != null) {
            emailInput.setText(presenter.getEmail());
        }
        reasonView.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    public final void loadReasons() {
        UserRepository.getInstance().fetchUserCenter(this, new ApiSubscriber<NetResult<FeedbackQuestionResponse>>(this, false) {
            @Override
            public void onSuccess(NetResult<FeedbackQuestionResponse> result) {
                FeedbackQuestionResponse bean = result.result;
                // Reasons are appended in list order, so picker position i refers to list entry i.
                // An empty or null list leaves the label unclickable.
                if (bean.list != null && bean.list.size() > 0) {
                     for (FeedbackQuestionResponse.ListBean b : bean.list) {
                         reasons.add(b.reason);
                     }
                     reasonView.setClickable(true);
                     // Only builds the picker; it is shown later, when the reason label is tapped.
                     showReasonPicker();
                } else {
                    reasonView.setClickable(false);
                }
            }

            @Override
            public void onError(Throwable t) {
                 super.onError(t);
            }
        });
    }

    public final void showReasonPicker() {
        // With no reasons no picker is built, reasonPicker stays null, and tapping the label does
        // nothing.
        if (StringUtils.isListEmpty(reasons)) {
            return;
        }
        reasonPicker = new OptionPicker(this, reasons, (position, value) -> FeedbackActivity.this.selectReason(position, value));
    }

    private void selectReason(int position, String value) {
        reasonView.setText(value);
        if (reasons.size() <= 0) return;
        // The type is the position plus one for positions 0 to 8, e.g. the third reason (position
        // 2) gives type 3. Any higher position keeps the previous type.
        switch (position) {
            case 0:
                feedbackType = 1;
                break;
            case 1:
                feedbackType = 2;
                break;
            case 2:
                feedbackType = 3;
                break;
            case 3:
                feedbackType = 4;
                break;
            case 4:
                feedbackType = 5;
                break;
            case 5:
                feedbackType = 6;
                break;
            case 6:
                feedbackType = 7;
                break;
            case 7:
                feedbackType = 8;
                break;
            case 8:
                feedbackType = 9;
                break;
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_reason:
                // The keyboard is hidden before the picker opens or the form is checked, so it
                // does not cover either.
                KeyboardUtils.hideKeyboardForView(contentInput);
                if (reasonPicker != null) {
                    reasonPicker.showPicker();
                }
                break;
            case R.id.btn_submit:
                KeyboardUtils.hideKeyboardForView(contentInput);
                if (validateInput()) {
                    submitFeedback();
                }
                break;
        }
        // Every click reaches the analytics helper, including ids neither case handles.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public final void submitFeedback() {
        // Both callbacks below hide this dialog, whether the request succeeds or fails.
        showLoadingDialog();
        FeedbackSubmitRequest request = new FeedbackSubmitRequest();
        request.content = content;
        request.email = email;
        request.order_sn = orderSn;
        request.name = name;
        request.setType(feedbackType);

        UserRepository.getInstance().submitFeedback(this, request, new ApiSubscriber<NetResult<FeedbackSubmitResponse>>(this, false) {
            @Override
            public void onSuccess(NetResult<FeedbackSubmitResponse> result) {
                // Example: status 500 with an empty message shows the generic submit_fail toast
                // and keeps the screen open.
                if (result.statusCode == 200) {
                    FeedbackActivity.this.showToastById(R.string.feedback_success);
                    FeedbackActivity.this.finish();
                } else {
                    if (TextUtils.isEmpty(result.message)) {
                        FeedbackActivity.this.showToastById(R.string.submit_fail);
                    } else {
                        FeedbackActivity.this.showMessage(result.message);
                    }
                }
                FeedbackActivity.this.hideLoadingDialog();
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                FeedbackActivity.this.showToastById(R.string.submit_fail);
                FeedbackActivity.this.hideLoadingDialog();
            }
        });
    }

    public boolean validateInput() {
        // Storing the trimmed values in fields is what hands them to submitFeedback, so
        // validateInput must run first.
        content = contentInput.getText().toString().trim();
        email = emailInput.getText().toString().trim();
        name = nameInput.getText().toString().trim();
        orderSn = orderSnInput.getText().toString().trim();

        // Checks run in order (content, name, empty email, email format), and the first failure
        // shows its toast and returns false. orderSn is not checked and may be empty.
        if (StringUtils2.isNullOrBlank(content)) {
            showToastById(R.string.should_fill_content);
            return false;
        }

        if (StringUtils2.isNullOrBlank(name)) {
            showToastById(R.string.register_input_name);
            return false;
        }

        if (StringUtils2.isNullOrBlank(email)) {
            showToastById(R.string.you_phone_number_is_empty);
            return false;
        }

        if (!ValidatorUtils.isEmail(email)) {
            showToastById(R.string.you_input_format2);
            return false;
        }
        return true;
    }
}
