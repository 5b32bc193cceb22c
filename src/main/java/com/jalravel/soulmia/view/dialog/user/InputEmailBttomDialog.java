/*
 * Collects an email address in a bottom dialog to complete a Facebook third-party login, using the
 * token and uid given to the constructor. A confirm click checks the address for blank input, then
 * for format, then checks the network, and submitThirdLogin posts a ThirdLoginRequest through
 * UserRepository. A 200 result that carries a token stores it under userToken, records new-user
 * sign-up events, shows the confirm step and saves the address in email. A later confirm_action
 * click hands that saved address to the EmailSelectListener. A TextWatcher validates the field
 * while the user types and toggles its helper text.
 */
package com.jalravel.soulmia.view.dialog.user;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.fenvatec.library.view.dialog.base.BaseDialogFragment;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.bean.request.user.ThirdLoginRequest;
import com.jalravel.soulmia.model.bean.user.TokenResponse;

import app.analytics.BusinessApiClient;
import app.model.user.EmptyEvent;
import app.http.callback.ApiSubscriber;
import app.net.api.UserRepository;
import app.util2.EventTracker;
import app.util.DensityUtils;
import app.util.NetworkUtils;
import app.util.ResourceUtils;
import app.util.SpUtils;
import app.util2.StringUtils;
import app.util.ToastUtils;
import app.util.ValidatorUtils;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * 输入邮箱的 dialog
 */
public class InputEmailBttomDialog extends BaseDialogFragment implements View.OnClickListener {
    public RelativeLayout emailStepLayout;
    public RelativeLayout confirmStepLayout;
    public TextView linkText;
    public View confirmView;
    public TextInputLayout emailLayout;
    public TextInputEditText emailInput;
    public FragmentActivity activity;
    /**
     * Optional; when it is null, the confirm step click does nothing.
     */
    public EmailSelectListener emailSelectListener;
    /**
     * token and uid are copied unchanged into each ThirdLoginRequest.
     */
    public String token;
    public String uid;
    /**
     * Set only after a 200 response that carries a token; until then it stays null, so
     * confirm_action has nothing to deliver.
     */
    public String email;

    /**
     * token and uid are kept for submitThirdLogin, and activity serves as the request and
     * subscriber context.
     */
    public InputEmailBttomDialog(FragmentActivity activity, String token, String uid) {
        this.activity = activity;
        this.token = token;
        this.uid = uid;
    }

    /**
     * Passing true clears the window animation (0), and false restores app_dialog_animation_style;
     * it does nothing before the dialog window exists.
     */
    public final void setWindowAnimationsEnabled(boolean enable) {
        Dialog dialog = getDialog();
        if (null != dialog) {
            Window window = dialog.getWindow();
            if (null != window) {
                window.setWindowAnimations(enable ? 0 : R.style.app_dialog_animation_style);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clears the window animation once the fragment stops.
        setWindowAnimationsEnabled(true);
    }

    public String getEmailText() {
        // Trimmed, so the value checked, sent and shown has no surrounding spaces; it needs
        // bindViews to have run first.
        return emailInput.getText().toString().trim();
    }

    //获取控件
    public final void bindViews(View view) {
        //设置点击事件
        view.findViewById(R.id.close_action).setOnClickListener(this);
        view.findViewById(R.id.confirm).setOnClickListener(this);
        emailStepLayout = view.findViewById(R.id.email_step_layout);
        confirmStepLayout = view.findViewById(R.id.confirm_step_layout);
        linkText = view.findViewById(R.id.link_text);
        confirmView = view.findViewById(R.id.confirm_action);
        confirmView.setOnClickListener(this);
        emailLayout = view.findViewById(R.id.email_layout);
        emailInput = view.findViewById(R.id.email);
        // Runs after every edit, so the invalid-address helper appears while typing, for example
        // after the first character, and clears as soon as the text passes ValidatorUtils.isEmail.
        emailInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!isEmailValid()) {//验证邮箱
                    emailLayout.setHelperText(ResourceUtils.getString2(R.string.user_email_invalid));
                    emailLayout.setHelperTextEnabled(true);
                } else {
                    emailLayout.setHelperText(null);
                    emailLayout.setHelperTextEnabled(false);
                }
            }
        });
    }

    @SuppressLint("StringFormatInvalid")
    public void showConfirmStep() {//显示确认界面
        // The visibility check makes the swap to the confirm step happen only once, even if a
        // later login succeeds again.
        if (emailStepLayout.getVisibility() == View.VISIBLE) {
            emailStepLayout.setVisibility(View.GONE);
            confirmStepLayout.setVisibility(View.VISIBLE);
            emailStepLayout.setAnimation(AnimationUtils.makeOutAnimation(getActivity(), true));//和隐藏发送界面有动画
            confirmStepLayout.setAnimation(AnimationUtils.makeInAnimation(getActivity(), true));//和隐藏发送界面有动画
            String email = "<u>" + getEmailText() + "</u>";
            Spanned emailSpanned = Html.fromHtml(email);
            // Formats sign_up_third_confirm_email with the trimmed address under Locale.US and
            // shows it in linkText.
            String html = String.format(Locale.US, getResources().getString(R.string.sign_up_third_confirm_email), getEmailText());
            linkText.setText(html);
        }
    }

    //提交第三方登录信息
    public final void submitThirdLogin() {
        // Builds the request from the field's address and the constructor's token and uid, with
        // the source fixed to "facebook".
        ThirdLoginRequest loginRequest = new ThirdLoginRequest();
        loginRequest.email = getEmailText();
        loginRequest.token = token;
        loginRequest.from = "facebook";
        loginRequest.uid = uid;
        UserRepository.getInstance().loginWithThirdParty(activity, loginRequest, new ApiSubscriber<TokenResponse>(activity, true) {
            @SuppressLint("StringFormatInvalid")
            @Override
            public void onSuccess(TokenResponse tokenResponse) {
                // The numeric status is turned into a string so it can be matched against string
                // cases; for example 453004 becomes "453004".
                switch ("" + tokenResponse.statusCode) {
                    // 453004 puts sign_up_third_invite_input_error, filled with the address, under
                    // the field and records a failed login with that code.
                    case "453004":
                        String message = String.format(Locale.US, getResources().getString(R.string.sign_up_third_invite_input_error), getEmailText());
                        emailLayout.setHelperText(message);
                        emailLayout.setHelperTextEnabled(true);
                        EventTracker.getInstance().trackLoginResult(loginRequest.email, loginRequest.from, "" + tokenResponse.statusCode, false);
                        break;
                    case "200":
                        // A 200 response with no result or a blank token leaves the dialog
                        // unchanged and records nothing.
                        if (tokenResponse.result == null || StringUtils.isBlank(tokenResponse.result.token)) {
                            break;
                        }
                        // For a new user it posts EmptyEvent, records a registration and sends the
                        // SignUp business event before the token is stored.
                        if (tokenResponse.result.is_new_user == 1) {
                            EventBus.getDefault().post(new EmptyEvent());
                            EventTracker.getInstance().trackRegisterResult(loginRequest.from, loginRequest.email, null, true);
                            BusinessApiClient.getInstance().sendEvent("SignUp");
                        }
                        // The token is saved first, then the confirm step is shown, and only then
                        // is email set, which enables the confirm_action click.
                        SpUtils.put("userToken", tokenResponse.result.token);
                        showConfirmStep();
                        email = loginRequest.email;
                        break;
                    default:
                        // Any other status shows the server message and records a failed login
                        // with that status.
                        ToastUtils.showToast(tokenResponse.message);
                        EventTracker.getInstance().trackLoginResult(loginRequest.email, loginRequest.from, "" + tokenResponse.statusCode, false);
                        break;
                }
            }

            @Override
            public void onError(Throwable ex) {
                super.onError(ex);
                // Timeouts and refused connections are recorded with the code "000000"; other
                // errors get only the base handling.
                if (ex instanceof SocketTimeoutException || ex instanceof ConnectException) {
                    EventTracker.getInstance().trackLoginResult(loginRequest.email, loginRequest.from, "000000", false);
                }
            }
        });
    }

    public void setEmailSelectListener(EmailSelectListener emailSelectListener) {
        this.emailSelectListener = emailSelectListener;
    }

    public boolean isEmailValid() {
        return ValidatorUtils.isEmail(getEmailText());
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Same bottom, full-width, 400dp window as the reset dialog; activity comes only from the
        // constructor here.
        Dialog dialog = new Dialog(context);
        View view = LayoutInflater.from(context).inflate(R.layout.third_login_layout, null);
        bindViews(view);
        dialog.setContentView(view);
        dialog.setOnDismissListener(this);
        Window window = dialog.getWindow();
        if (null != window) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = DensityUtils.dp2pxInt(400);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setAttributes(lp);
            window.setWindowAnimations(R.style.app_dialog_animation_style);
        }
        return dialog;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm_action://确定
                // Nothing happens until a successful login has set email, and the listener is
                // optional.
                if (StringUtils.isBlank(email)) {
                    break;
                }
                if (null != emailSelectListener) {
                    emailSelectListener.onEmailSelected(email);
                }
                break;
            case R.id.close_action:
                dismiss();
                break;
            case R.id.confirm://发送邮箱
                // Checks run in order (blank, then format, then network), and the first failure
                // stops with a toast before any request is made.
                if(StringUtils.isBlank(getEmailText())){
                    ToastUtils.showToast(ResourceUtils.getString2(R.string.user_login_email));
                }else if (!isEmailValid()) {//验证邮箱
                    ToastUtils.showToast(ResourceUtils.getString2(R.string.user_email_invalid));
                } else if (NetworkUtils.isNetworkConnected(getActivity(), true)) {//网络连接
                    submitThirdLogin();
                }
                break;
            default:
                break;
        }
        // Every click is reported to Sensors Analytics after it is handled.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Receives the address the server accepted, once the user confirms the final step.
     */
    public interface EmailSelectListener {
        void onEmailSelected(String email);
    }
}
