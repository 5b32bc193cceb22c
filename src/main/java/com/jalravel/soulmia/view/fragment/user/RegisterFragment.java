/*
 * Runs the email-and-password sign-up screen: onViewReady looks up the views, builds the clickable
 * agreement text, then wires listeners that check input on focus loss and start registration.
 * attemptRegister checks email, password, network and privacy consent in that order and stops at
 * the first failure; only when all pass does doRegister hand the trimmed credentials and
 * newsletter choice to the presenter. onAgreementResult can route into doRegister or the inherited
 * Google and Facebook sign-in, optionally after a privacy dialog. When the presenter reports
 * success, onRegisterSuccess sends the completed sign-up to four analytics and event services.
 */
package com.jalravel.soulmia.view.fragment.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;

import app.logger.KLog;
import app.util.NetworkUtils;
import app.util.ResourceUtils;
import app.util.SpUtils;
import app.util.StringUtils2;
import app.util.ValidatorUtils;
import app.presenter.UserPresenter;
import app.analytics.AppsFlyerHelper;
import app.analytics.BranchEventTracker;
import app.analytics.BusinessApiClient;
import app.session.UserManager;
import app.config.AppUrls;
import app.util2.EventTracker;
import app.util2.SiteManager;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.jalravel.soulmia.MyApplication;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.bean.request.SignUpRequest;
import com.jalravel.soulmia.model.bean.user.UserResponse;
import com.jalravel.soulmia.view.activity.base.BrowserActivity;
import com.jalravel.soulmia.view.dialog.user.NewPrivacyDialog;
import app.ui.popup.view.contract.RegisterView;

import java.util.HashMap;

/**
 * 注册页面
 */
public class RegisterFragment extends ThirdLoginFragment<UserPresenter, Void> implements RegisterView {

    public TextInputLayout emailLayout;
    public TextInputEditText emailInput;
    public TextInputLayout passwordLayout;
    public TextInputEditText passwordInput;
    public AppCompatCheckBox newsletterCheckBox;
    public AppCompatCheckBox privacyCheckBox;
    public TextView privacyText;
    public TextView privacyErrorText;
    public AppCompatButton registerButton;
    public TextView newsletterLabel;

    /**
     * Trimmed, so surrounding spaces never count toward validation or reach the request.
     */
    public String getEmail(){
        return emailInput.getText().toString().trim();
    }

    public String getPassword(){
        return passwordInput.getText().toString().trim();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_register_final;
    }

    @Override
    public void initViews() {
        MyApplication.getFragmentComponent(this).inject(this);
    }

    /**
     * Must run after onViewReady has looked up the views; each listener reads the fields directly
     * and would throw on a null view.
     */
    public void bindListeners() {
        // 点击文字切换订阅复选框
        newsletterLabel.setOnClickListener(v -> {
            newsletterCheckBox.setChecked(!newsletterCheckBox.isChecked());
        });
        // Any tap or focus on the inputs notifies the inherited loginListener, when one is set.
        emailInput.setOnClickListener(v -> {
            if (loginListener != null) {
                loginListener.onLoginFinished();
            }
        });
        // Gaining focus clears the helper message; losing it shows either the empty-email or the
        // invalid-email message, so at most one is visible.
        emailInput.setOnFocusChangeListener((v, b) -> {
            if (b){
                KLog.info("email \u83b7\u53d6\u7126\u70b9");
                emailLayout.setHelperText(null);
                emailLayout.setHelperTextEnabled(false);
                if (loginListener != null) {
                    loginListener.onLoginFinished();
                }
            } else {
                KLog.info("email \u5931\u53bb\u7126\u70b9");
                if (StringUtils2.isNullOrBlank(getEmail())) {
                    emailLayout.setHelperText(ResourceUtils.getString2(R.string.email_empty_error));
                    emailLayout.setHelperTextEnabled(true);
                } else {
                    if (!isEmailValid()) {
                        emailLayout.setHelperText(ResourceUtils.getString2(R.string.email_invalid_error));
                        emailLayout.setHelperTextEnabled(true);
                    }
                }
            }
        });
        // Losing focus writes the trimmed password back into the field, so the visible text
        // matches what is validated and sent.
        passwordInput.setOnFocusChangeListener((v, b) -> {
            if (b) {
                passwordLayout.setHelperText(null);
                passwordLayout.setHelperTextEnabled(false);
                if (loginListener != null) {
                    loginListener.onLoginFinished();
                }
            } else {
                KLog.infoWithTag("LoginFragment", "password\u5931\u53bb\u7126\u70b9");
                passwordInput.setText(getPassword());
                if (StringUtils2.isNullOrBlank(getPassword())) {
                    passwordLayout.setHelperText(ResourceUtils.getString2(R.string.password_empty_error));
                    passwordLayout.setHelperTextEnabled(true);
                } else {
                    // Six is the minimum length, matching isPasswordValid.
                    if (getPassword().length() < 6) {
                        passwordLayout.setHelperText(ResourceUtils.getString2(R.string.password_length_error));
                        passwordLayout.setHelperTextEnabled(true);
                    }
                }
            }
        });
        registerButton.setOnClickListener(v -> {
            attemptRegister();
        });
        passwordInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                // IME_NULL is what a hardware Enter key reports, so both the keyboard's Go action
                // and Enter start registration; returning true consumes the event.
                if (id == EditorInfo.IME_ACTION_GO || id == EditorInfo.IME_NULL) {
                    attemptRegister();
                    return true;
                }
                return false;
            }
        });
        // Checking the box hides the consent error; unchecking shows it right away.
        privacyCheckBox.setOnCheckedChangeListener((v, b) -> {
            privacyErrorText.setVisibility(b ? View.GONE : View.VISIBLE);
        });
    }



    @Override
    public void onViewReady(View rootView, Bundle savedInstanceState) {
        super.onViewReady(rootView, savedInstanceState);
        emailLayout = (TextInputLayout) findView(R.id.layout_email);
        emailInput = (TextInputEditText) findView(R.id.edit_email);
        passwordLayout = (TextInputLayout) findView(R.id.layout_password);
        passwordInput = (TextInputEditText) findView(R.id.edit_password);
        newsletterCheckBox = (AppCompatCheckBox) findView(R.id.checkbox_newsletter);
        privacyCheckBox = (AppCompatCheckBox) findView(R.id.checkbox_privacy);
        privacyText = (TextView) findView(R.id.text_privacy);
        privacyErrorText = (TextView) findView(R.id.text_privacy_error);
        registerButton = (AppCompatButton) findView(R.id.button_register);
        newsletterLabel = (TextView) findView(R.id.text_newsletter);

        // The checkbox default is set inside setupPrivacyText before bindListeners adds the change
        // listener, so the default never toggles the consent error.
        setupTermsText();
        setupPrivacyText();

        bindListeners();
    }

    /**
     * 设置隐私政策文本，并根据是否为欧盟用户设置复选框默认状态
     */
    public final void setupPrivacyText() {
        // 设置默认选中状态（非欧盟用户默认选中）
        privacyCheckBox.setChecked(SpUtils.getInt("is_eu") != 1);

        // 从资源中获取文本
        String prefix = ResourceUtils.getString2(R.string.privacy_text_prefix);
        String partWithUnderline = ResourceUtils.getString2(R.string.privacy_text_part1);
        String middle = ResourceUtils.getString2(R.string.privacy_text_part2);
        String privacyPolicy = ResourceUtils.getString2(R.string.privacy_text_part3);

        String fullText = prefix + partWithUnderline + middle + privacyPolicy;

        SpannableString spannableString = new SpannableString(fullText);

        // 第二段文字的点击事件
        ClickableSpan privacyClickSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(getActivity(), BrowserActivity.class);
                intent.putExtra("WEB_VIEW_TITLE", ResourceUtils.getString2(R.string.privacy_policy_title));
                intent.putExtra("WEB_VIEW_URL", AppUrls.WebUrls.getArticle100Url());
                startActivity(intent);
            }
            @Override
            public void updateDrawState(TextPaint ds) {}
        };
        spannableString.setSpan(privacyClickSpan,
                prefix.length(),
                (prefix + partWithUnderline).length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 选择前缀
        ClickableSpan prefixClickSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // 点击前缀文本，切换复选框
                privacyCheckBox.setChecked(!privacyCheckBox.isChecked());
            }
            @Override
            public void updateDrawState(TextPaint ds) {}
        };
        // Tapping the prefix flips the checkbox, which in turn runs its change listener and
        // updates the error text.
        spannableString.setSpan(prefixClickSpan, 0, prefix.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        UnderlineSpan underlineSpan = new UnderlineSpan();
        spannableString.setSpan(underlineSpan,
                prefix.length(),
                (prefix + partWithUnderline).length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 设置末段链接点击事件
        ClickableSpan privacyPolicyClickSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(getActivity(), BrowserActivity.class);
                intent.putExtra("WEB_VIEW_TITLE", ResourceUtils.getString2(R.string.service_terms));
                intent.putExtra("WEB_VIEW_URL", AppUrls.WebUrls.getArticle98Url());
                startActivity(intent);
            }
            @Override
            public void updateDrawState(TextPaint ds) {}
        };
        spannableString.setSpan(privacyPolicyClickSpan,
                (prefix + partWithUnderline + middle).length(),
                fullText.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 为末段链接也添加下划线
        UnderlineSpan privacyUnderlineSpan = new UnderlineSpan();
        spannableString.setSpan(privacyUnderlineSpan,
                (prefix + partWithUnderline + middle).length(),
                fullText.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        privacyText.setText(spannableString);
        // Without LinkMovementMethod the TextView would not route taps to the ClickableSpans.
        privacyText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Spans cover the first part (terms of service page) and the last part (privacy policy page);
     * the middle part has none. With lengths 8, 6 and 10 the links sit on 0–8 and 14–24; adding
     * suffix and prefix lengths in either order gives the same start.
     */
    public void setupTermsText() {
        String prefix = ResourceUtils.getString2(R.string.terms_service);
        String suffix = ResourceUtils.getString2(R.string.terms_of_service);
        String fullText = prefix + suffix + ResourceUtils.getString2(R.string.privacy_policy);

        SpannableString spannableString = new SpannableString(fullText);

        // 为服务条款设置点击事件
        ClickableSpan serviceTermsClickSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(getActivity(), BrowserActivity.class);
                intent.putExtra("WEB_VIEW_TITLE", ResourceUtils.getString2(R.string.service_terms));
                intent.putExtra("WEB_VIEW_URL", AppUrls.WebUrls.getArticle98Url());
                startActivity(intent);
            }
            @Override
            public void updateDrawState(TextPaint ds) {}
        };
        spannableString.setSpan(serviceTermsClickSpan, 0, prefix.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ClickableSpan privacyPolicyClickSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // 打开隐私政策页面
                Intent intent = new Intent(getActivity(), BrowserActivity.class);
                intent.putExtra("WEB_VIEW_TITLE", ResourceUtils.getString2(R.string.privacy_policy));
                intent.putExtra("WEB_VIEW_URL", AppUrls.WebUrls.getArticle100Url());
                startActivity(intent);
            }
            @Override
            public void updateDrawState(TextPaint ds) {}
        };
        spannableString.setSpan(privacyPolicyClickSpan, (suffix + prefix).length(), fullText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * A null user returns before any tracking, so nothing is reported for it.
     */
    @Override
    public void onRegisterSuccess(UserResponse user) {
        if (user == null) {
            return;
        }
        // Both AppsFlyer and Branch get the user id and a domain prefix derived from the current
        // site code.
        HashMap<String, Object> params = new HashMap<>();
        params.put("af_param_user_id", user.user_id);
        params.put("af_site_id", SiteManager.toDomainPrefix(SiteManager.getCurrentSiteCode()));
        AppsFlyerHelper.getInstance().trackEvent2(getContext(), "af_complete_registration", params);

        // Branch 完成注册事件跟踪
        HashMap<String, String> branchMetadata = new HashMap<>();
        branchMetadata.put("branch_param_user_id", user.user_id); // 用户ID
        branchMetadata.put("branch_site_id", SiteManager.toDomainPrefix(SiteManager.getCurrentSiteCode())); // 站点代码
        BranchEventTracker.getInstance().logTransactionEvent(getContext(), BranchEventTracker.completeRegistrationEvent, "\u6ce8\u518c\u5b8c\u6210", null, null, branchMetadata);

        // 注册事件记录
        EventTracker.getInstance().trackRegisterResult(user.loginType, user.email, null, true);

        // 注册事件上报
        BusinessApiClient.getInstance().sendEvent("SignUp");
    }

    /**
     * The newsletter checkbox becomes the is_open_coupon flag, 1 when checked and 0 otherwise.
     */
    public void doRegister() {
        SignUpRequest request = new SignUpRequest();
        request.setPassword(getPassword());
        request.setEmail(getEmail());
        int is_open_coupon = newsletterCheckBox.isChecked() ? 1 : 0;
        presenter.register(context, getEmail(), getPassword(), is_open_coupon);

        KLog.debug("\u70b9\u51fb\u6ce8\u518c");
        // After the register call returns, the stored subscription is reset to 0 and the token to
        // null.
        UserManager.getInstance().onSubscriptionUpdated(0);
        UserManager.getInstance().onTokenUpdated(null);
    }


    /**
     * Clearing focus first fires both focus-loss listeners, so the inline helper messages are
     * refreshed before the checks below run.
     */
    public void attemptRegister() {
        emailInput.clearFocus();
        passwordInput.clearFocus();

        // Any invalid email, blank or malformed, shows the email_empty_error text here and stops.
        if (!isEmailValid()) {
            emailLayout.setHelperText(ResourceUtils.getString2(R.string.email_empty_error));
            emailLayout.setHelperTextEnabled(true);
            return;
        }

        // A trimmed password that is blank gets the empty message, one of 1–5 characters the
        // length message; e.g. "  abc12  " trims to 5 characters and is rejected.
        if (!isPasswordValid()) {
            if (StringUtils2.isNullOrBlank(getPassword())) {
                passwordLayout.setHelperText(ResourceUtils.getString2(R.string.password_empty_error));
                passwordLayout.setHelperTextEnabled(true);
            } else {
                if (getPassword().length() < 6) {
                    passwordLayout.setHelperText(ResourceUtils.getString2(R.string.password_length_error));
                    passwordLayout.setHelperTextEnabled(true);
                }
            }
            return;
        }

        // No network ends the attempt before consent is checked, so the consent error is not shown
        // while offline.
        if (!NetworkUtils.checkNetwork(true)) {
            return;
        }

        // 检查隐私政策复选框是否选中
        if (!privacyCheckBox.isChecked()) {
            privacyErrorText.setVisibility(View.VISIBLE);
            return;
        }
        doRegister();
    }




    /**
     * 填充账户信息
     */
    public void fillAccount(String email) {
        // 填充邮箱信息到输入框
        if (emailInput != null) {
            emailInput.setText(email);
        }
        // 清空密码
        if (passwordInput != null) {
            passwordInput.setText("");
        }
    }


    public boolean isEmailValid() {
        return ValidatorUtils.isEmail(getEmail());
    }

    @Override
    public void onAgreementResult(int requestCode, int resultCode) {
        // Request code 1 puts a non-cancelable privacy dialog in front of the chosen action, which
        // runs only after the user agrees; any other code runs the action at once.
        if (requestCode == 1) {
            try {
                NewPrivacyDialog privacyDialog = new NewPrivacyDialog();
                privacyDialog.setCancelable(false);
                privacyDialog.setAgreeListener(new NewPrivacyDialog.AgreeListener() {
                    @Override
                    public void onAgree() {
                        // resultCode 2 starts Google sign-in, 3 Facebook login, and any other
                        // value registers.
                        if (resultCode == 2) {
                            startGoogleSignIn();
                        } else if (resultCode == 3) {
                            loginWithFacebook();
                        } else {
                            doRegister();
                        }
                    }
                });
                privacyDialog.show(getFragmentManager(), "PrivacyDialog");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (resultCode == 2) {
                startGoogleSignIn();
            } else if (resultCode == 3) {
                loginWithFacebook();
            } else {
                doRegister();
            }
        }
    }

    /**
     * True only for a trimmed password of at least six characters.
     */
    public boolean isPasswordValid() {
        return !StringUtils2.isNullOrBlank(getPassword()) && getPassword().length() >= 6;
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * The presenter is bound to this fragment as its RegisterView here, so the view callbacks such
     * as onRegisterSuccess and onAgreementResult can be reached from it.
     */
    @Override
    public void initLoadingDialog(Bundle savedInstanceState) {
        super.initLoadingDialog(savedInstanceState);
        presenter.bindRegisterView(this);
    }
}
