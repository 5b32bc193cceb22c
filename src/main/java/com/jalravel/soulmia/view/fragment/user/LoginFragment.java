/*
 * Runs email and password login on top of ThirdLoginFragment, and also starts Google or Facebook
 * sign-in from onAgreementResult. onViewReady looks up the input views, builds the clickable
 * agreement text and installs the listeners. The focus listeners show helper text for blank or
 * malformed input, and submitLogin repeats those checks before asking UserPresenter to log in.
 * Numeric actions drive dialogs through onActionRequested and dismissDialog: 13 shows a
 * CheckEmailDialog, 15 shows a ForgetPasswordDialog, and 11 is sent before each network request.
 * initLoadingDialog binds the presenter to this view.
 */
package com.jalravel.soulmia.view.fragment.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.config.AppUrls;
import app.logger.KLog;
import app.mvp.Presenter;
import app.presenter.UserPresenter;
import app.ui.popup.view.contract.LoginView;
import app.util.NetworkUtils;
import app.util.ResourceUtils;
import app.util.StringUtils2;
import app.util.ValidatorUtils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.jalravel.soulmia.MyApplication;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.model.bean.user.UserResponse;
import com.jalravel.soulmia.view.activity.base.BrowserActivity;
import com.jalravel.soulmia.view.dialog.user.CheckEmailDialog;
import com.jalravel.soulmia.view.dialog.user.ForgetPasswordDialog;
import com.jalravel.soulmia.view.dialog.user.ForgetPsdBttomDialog;
import com.jalravel.soulmia.view.dialog.user.NewPrivacyDialog;

public class LoginFragment extends ThirdLoginFragment<UserPresenter, java.lang.Void>
        implements LoginView {

    public TextInputEditText emailEdit;
    public TextInputEditText passwordEdit;
    public Button loginButton;
    public TextView forgotPasswordText;
    public TextInputLayout emailLayout;
    public TextInputLayout passwordLayout;
    public ForgetPasswordDialog forgetPasswordDialog;
    public CheckEmailDialog checkEmailDialog;

    @Override
    public void initViews() {
        // Injected here, as RegisterFragment does, so the presenter exists when the base attaches
        // it to this view.
        MyApplication.getFragmentComponent(this).inject(this);
    }

    /**
     * Returns the email field's text with surrounding spaces trimmed. The validators and the login
     * request all read the email through this method.
     */
    public String getEmail() {
        return emailEdit.getText().toString().trim();
    }

    /**
     * Trimmed like the email, so "  secret  " counts as six characters and passes the length
     * check.
     */
    public String getPassword() {
        return passwordEdit.getText().toString().trim();
    }

    @Override
    public void onActionRequested(int action) {
        // The base handles every action first. Only 13 and 15 add behaviour here; other values,
        // such as 11, get nothing extra.
        super.onActionRequested(action);
        switch (action) {
            case 13:
                // The check-email dialog is created once and reused on later requests. Because it
                // is not cancelable, only its confirm button, which goes through
                // dismissDialog(13), closes it.
                if (checkEmailDialog == null) {
                    checkEmailDialog = new CheckEmailDialog();
                    checkEmailDialog.setCancelable(false);
                    checkEmailDialog.setListener(new CheckEmailDialog.OnConfirmListener() {
                        @SensorsDataInstrumented
                        @Override
                        public void onClick(View v) {
                            LoginFragment.this.dismissDialog(13);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }

                    });
                }
                checkEmailDialog.show(getFragmentManager(), "alertDialog");
                break;
            case 15: {
                // Unlike case 13, a new ForgetPasswordDialog replaces the field on every request,
                // so dismissDialog(15) closes the most recent one.
                forgetPasswordDialog = new ForgetPasswordDialog();
                forgetPasswordDialog.setCancelable(true);
                // 设置提交按钮回调
                forgetPasswordDialog.setListener(new ForgetPasswordDialog.OnSubmitListener() {
                    @Override
                    public void onSubmit(String email) {
                        // The network check comes first. With no connection, the dialog stays open
                        // and nothing is validated.
                        if (NetworkUtils.isNetworkConnected(getFragmentContext(LoginFragment.this), true)) {
                            if (!ValidatorUtils.isEmail(email)) {
                                showToast(2131820769);
                            } else {
                                // For a valid address, the form is closed and action 11 is
                                // dispatched, and only then does the presenter start the password
                                // request for that address.
                                dismissDialog(15);
                                onActionRequested(11);
                                ((UserPresenter) getPresenter(LoginFragment.this)).findPassword(getContext(), email);
                            }
                        }
                    }
                });
                forgetPasswordDialog.show(getFragmentManager(), "inputDialog");
                break;
            }
        }

    }

    public final void bindListeners() {
        // Prefills the email only for a stored account whose login type is "Normal", so addresses
        // from other login types are not put into the form.
        String email = presenter.getEmailIfLoggedIn(true);
        if (!StringUtils2.isNullOrBlank(email) && "Normal".equals(presenter.getLoginType())) {
            emailEdit.setText(email);
            emailEdit.requestFocus();
        }

        emailEdit.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // loginListener is inherited and may be null, so each callback checks it before
                // calling onLoginFinished.
                if (loginListener != null) {
                    loginListener.onLoginFinished();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }

        });

        emailEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    KLog.infoWithTag("LoginFragment", "获取焦点");
                    // Gaining focus clears any helper text, so an earlier error is not shown while
                    // the user edits.
                    getEmailLayout(LoginFragment.this).setHelperText(null);
                    getEmailLayout(LoginFragment.this).setHelperTextEnabled(false);
                    if (loginListener != null) {
                        loginListener.onLoginFinished();
                    }
                } else {
                    KLog.infoWithTag("LoginFragment", "失去焦点");
                    // On focus loss, a blank email gets one message and a non-blank but malformed
                    // one gets another. A valid address leaves the helper text as it is, which was
                    // already cleared when focus was gained.
                    if (StringUtils2.isNullOrBlank(getEmail())) {
                        getEmailLayout(LoginFragment.this).setHelperText(ResourceUtils.getString2(2131820724));
                        getEmailLayout(LoginFragment.this).setHelperTextEnabled(true);
                    } else if (!isEmailValid()) {
                        getEmailLayout(LoginFragment.this).setHelperText(ResourceUtils.getString2(2131820769));
                        getEmailLayout(LoginFragment.this).setHelperTextEnabled(true);
                    }
                }
            }
        });

        // 处理键盘完成事件
        passwordEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Both GO and UNSPECIFIED submit, so keyboards that report no specific action
                // still log in. Returning true marks the action as handled.
                if (actionId == EditorInfo.IME_ACTION_GO ||
                        actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
                    triggerLogin(LoginFragment.this);
                    return true;
                }
                return false;
            }
        });

        passwordEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    KLog.infoWithTag("LoginFragment", "获取焦点");
                    getPasswordLayout(LoginFragment.this).setHelperText(null);
                    getPasswordLayout(LoginFragment.this).setHelperTextEnabled(false);
                    if (loginListener != null) {
                        loginListener.onLoginFinished();
                    }
                } else {
                    KLog.infoWithTag("LoginFragment", "失去焦点");
                    // The field is rewritten with its trimmed text before the checks, so the
                    // checks and a later submission see the same value. For example, "  abc "
                    // becomes "abc", which is not blank but has 3 characters, fewer than 6, so the
                    // length message is shown.
                    getPasswordInput(LoginFragment.this).setText(getPassword());
                    if (StringUtils2.isNullOrBlank(getPassword())) {
                        getPasswordLayout(LoginFragment.this).setHelperText(ResourceUtils.getString2(2131820726));
                        getPasswordLayout(LoginFragment.this).setHelperTextEnabled(true);
                    } else if (getPassword().length() < 6) {
                        getPasswordLayout(LoginFragment.this).setHelperText(ResourceUtils.getString2(2131820770));
                        getPasswordLayout(LoginFragment.this).setHelperTextEnabled(true);
                    }
                }
            }
        });

        forgotPasswordText.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                triggerForgetPassword(LoginFragment.this);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }

        });
        loginButton.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                triggerLogin(LoginFragment.this);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }

        });
    }

    /**
     * These static accessors are how the anonymous listeners in this class reach the fragment
     * instance's fields and methods.
     */
    public static TextInputLayout getEmailLayout(LoginFragment loginFragment) {
        return loginFragment.emailLayout;
    }

    public static void triggerLogin(LoginFragment loginFragment) {
        loginFragment.submitLogin();
    }

    public static TextInputLayout getPasswordLayout(LoginFragment loginFragment) {
        return loginFragment.passwordLayout;
    }

    public static TextInputEditText getPasswordInput(LoginFragment loginFragment) {
        return loginFragment.passwordEdit;
    }

    public static void triggerForgetPassword(LoginFragment loginFragment) {
        loginFragment.showForgetPasswordDialog();
    }

    /**
     * context is the inherited field. The forgotten-password submit handler passes it to
     * NetworkUtils.
     */
    public static Context getFragmentContext(LoginFragment loginFragment) {
        return loginFragment.context;
    }

    public static Presenter getPresenter(LoginFragment loginFragment) {
        return loginFragment.presenter;
    }

    public final void setupAgreementText() {
        // The three strings are joined in the order agreement, and, regulation; the span offsets
        // below depend on that order.
        String agreementText = ResourceUtils.getString2(2131821168);
        String andText = ResourceUtils.getString2(2131821169);
        String regulationText = ResourceUtils.getString2(2131821170);
        String fullText = agreementText + andText + regulationText;

        // The first span covers characters 0 to agreementText.length(). The second starts right
        // after andText and runs to the end. For example, with parts of 9, 3 and 10 characters, it
        // covers 12 to 22, so the joining word is not clickable.
        SpannableString spannableString = new SpannableString(fullText);

        // 点击 Agreement
        spannableString.setSpan(new ClickableSpan() {
            @SensorsDataInstrumented
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(getActivity(), BrowserActivity.class);
                intent.putExtra("WEB_VIEW_TITLE", ResourceUtils.getString2(2131820570));
                intent.putExtra("WEB_VIEW_URL", AppUrls.WebUrls.getArticle98Url());
                startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }

            // An empty updateDrawState leaves the paint unchanged, so the link gets neither the
            // default link colour nor an underline.
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
            }
        }, 0, agreementText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 点击 Regulation
        spannableString.setSpan(new ClickableSpan() {
            @SensorsDataInstrumented
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(getActivity(), BrowserActivity.class);
                intent.putExtra("WEB_VIEW_TITLE", ResourceUtils.getString2(2131821170));
                intent.putExtra("WEB_VIEW_URL", AppUrls.WebUrls.getArticle100Url());
                startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
            }
        }, (andText + agreementText).length(), fullText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        TextView agreementView = (TextView) findView(R.id.agreement_text);
        agreementView.setText(spannableString);
        // Without LinkMovementMethod, the TextView would not pass taps on to the ClickableSpans.
        agreementView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * The null checks let this run before onViewReady has looked up the fields. Each field is
     * changed only if it has been found.
     */
    public void setEmailAndClearPassword(String email) {
        if (emailEdit != null) {
            emailEdit.setText(email);
        }
        if (passwordEdit != null) {
            passwordEdit.setText("");
        }
    }

    public final void showForgetPasswordDialog() {
        // The forgot-password link opens a ForgetPsdBttomDialog in the child fragment manager; the
        // ForgetPasswordDialog of action 15 is a separate path.
        ForgetPsdBttomDialog bottomDialog = new ForgetPsdBttomDialog(getActivity());
        bottomDialog.show(getChildFragmentManager(), "forget_psd_dialog");
    }

    @Override
    public void onLoginSuccess(UserResponse response) {
        super.onLoginSuccess(response);
    }

    public final void submitLogin() {
        // Clearing focus first runs the focus-loss listeners, which trim the password field and
        // may set helper text, before the validation below.
        passwordEdit.clearFocus();
        emailEdit.clearFocus();
        KLog.debug("点击登陆");
        // With no network, nothing is validated or sent.
        if (NetworkUtils.checkNetwork(true)) {
            if (!isEmailValid()) {
                // An invalid email shows the same message the focus listener uses for a blank
                // email. The password checks are skipped until the email passes.
                emailLayout.setHelperText(ResourceUtils.getString2(2131820724));
                emailLayout.setHelperTextEnabled(true);
            } else if (!isPasswordValid()) {
                // isPasswordValid fails for blank input or fewer than 6 characters. These branches
                // pick the matching message, which is the same one the password focus listener
                // uses.
                if (StringUtils2.isNullOrBlank(getPassword())) {
                    passwordLayout.setHelperText(ResourceUtils.getString2(2131820726));
                    passwordLayout.setHelperTextEnabled(true);
                } else if (getPassword().length() < 6) {
                    passwordLayout.setHelperText(ResourceUtils.getString2(2131820770));
                    passwordLayout.setHelperTextEnabled(true);
                }
            } else {
                KLog.debug("开始登录");
                // Action 11 is dispatched before the request. The presenter reports back through
                // LoginView callbacks such as onLoginSuccess.
                onActionRequested(11);
                presenter.login(context, getEmail(), getPassword());
            }
        }
    }

    /**
     * 填充账户信息
     */
    public void fillAccount(String email) {
        // Behaves like setEmailAndClearPassword: each field is changed only if it has been looked
        // up.
        if (emailEdit != null) {
            emailEdit.setText(email);
        }
        if (passwordEdit != null) {
            passwordEdit.setText("");
        }
    }

    public boolean isEmailValid() {
        return ValidatorUtils.isEmail(getEmail());
    }

    @Override
    public void onAgreementResult(int type, int action) {
        // Type 1 shows the privacy dialog and continues only after the user agrees. Any other
        // type continues directly. Action 2 starts Google sign-in, 3 Facebook login, and other
        // values do nothing.
        if (type == 1) {
            // If building or showing the privacy dialog throws, the exception is printed and
            // neither sign-in starts.
            try {
                NewPrivacyDialog newPrivacyDialog = new NewPrivacyDialog();
                newPrivacyDialog.setCancelable(false);
                // The listener captures action, so the Google or Facebook choice made before the
                // dialog is applied when the user agrees.
                newPrivacyDialog.setAgreeListener(new NewPrivacyDialog.AgreeListener() {
                    @Override
                    public void onAgree() {
                        if (action == 2) {
                            startGoogleSignIn();
                        } else if (action == 3) {
                            loginWithFacebook();
                        }
                    }
                });
                newPrivacyDialog.show(getFragmentManager(), "PrivacyDialog");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (action == 2) {
                startGoogleSignIn();
            } else if (action == 3) {
                loginWithFacebook();
            }
        }
    }

    public boolean isPasswordValid() {
        // For example, "12345" is not blank but has 5 characters, so it fails; "123456" passes.
        // Blank input fails before the length test is reached.
        return !StringUtils2.isNullOrBlank(getPassword()) && getPassword().length() >= 6;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void dismissDialog(int action) {
        // The base runs first. Actions 13 and 15 expect the dialog that onActionRequested showed
        // for that action to be stored in its field.
        super.dismissDialog(action);
        switch (action) {
            case 13:
                // dismissAllowingStateLoss lets this dialog close even after the fragment state
                // has been saved, where plain dismiss would throw.
                checkEmailDialog.dismissAllowingStateLoss();
                break;
            case 15:
                forgetPasswordDialog.dismiss();
                break;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void initLoadingDialog(Bundle savedInstanceState) {
        super.initLoadingDialog(savedInstanceState);
        // Registers this fragment as the presenter's login view, so login results reach
        // onLoginSuccess and the other LoginView methods.
        presenter.bindLoginView(this);
    }

    @Override
    public void onViewReady(View view, Bundle savedInstanceState) {
        super.onViewReady(view, savedInstanceState);

        // The views are looked up before setupAgreementText and bindListeners, which both
        // dereference these fields.
        emailEdit = (TextInputEditText) findView(R.id.email_edit);
        passwordEdit = (TextInputEditText) findView(R.id.password_edit);
        loginButton = (Button) findView(R.id.login_button);
        forgotPasswordText = (TextView) findView(R.id.forgot_password_text);
        emailLayout = (TextInputLayout) findView(R.id.emaill_layout);
        passwordLayout = (TextInputLayout) findView(R.id.password_layout);

        setupAgreementText();
        bindListeners();
    }

    @Override
    public int getLayoutId() {
        return 2131558500;
    }
}
