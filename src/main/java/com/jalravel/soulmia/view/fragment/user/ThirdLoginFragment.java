/*
 * Provides Google and Facebook sign-in for login screens built on this abstract fragment, handing
 * each provider's identity to the presenter's thirdLogin call. onViewReady shows the buttons
 * according to feature flags. After a network check, a click asks the presenter for a region
 * check, with code 2 for Google and 3 for Facebook. The Facebook path runs through a LoginManager
 * callback and a Graph "me" request that fills the email, uid and token fields, and
 * loginWithFacebookAndEmail and the email dialog reuse those fields later. Google sign-in needs
 * initGoogleSignIn, run from initLoadingDialog, before startGoogleSignIn, and its result returns
 * through onActivityResult under request code 9001. onLoginSuccess stores the user, posts events,
 * reports analytics and closes the dialogs opened by actions 11 and 19.
 */
package com.jalravel.soulmia.view.fragment.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.appcompat.widget.AppCompatImageView;

import app.analytics.AppsFlyerHelper;
import app.analytics.BranchEventTracker;
import app.analytics.BusinessApiClient;
import app.flags.FeatureFlags;
import app.logger.KLog;
import app.model.user.IndexHolder;
import app.model.user.UserEvent;
import app.model.user.UserRequest;
import app.presenter.CartPresenter;
import app.presenter.LaunchPresenter;
import app.presenter.UserPresenter;
import app.session.UserManager;
import app.ui.popup.view.contract.CartListView;
import app.util.NetworkUtils;
import app.util.ResourceUtils;
import app.util.SpUtils;
import app.util.StringUtils2;
import app.util.ToastUtils;
import app.util2.EventTracker;
import app.util2.SiteManager;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.Scopes;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.tasks.Task;
import com.fenvatec.library.BaseApplication;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.bean.request.user.ThirdLoginRequest;
import com.jalravel.soulmia.model.bean.user.UserResponse;
import com.jalravel.soulmia.view.dialog.user.InputEmailBttomDialog;
import com.jalravel.soulmia.view.fragment.base.BaseFragment;
import com.youth.banner.util.LogUtils;

import java.util.Arrays;
import java.util.HashMap;

import javax.inject.Inject;

import org.json.JSONObject;

/**
 * 第三方用戶登錄
 */
public abstract class ThirdLoginFragment<PRESENTER extends UserPresenter, RESPONSE>
        extends BaseFragment<PRESENTER, RESPONSE> implements CartListView {

    public AppCompatImageView googleLoginButton;

    public AppCompatImageView facebookLoginButton;

    /**
     * Visible only when both login buttons are visible, as set in onViewReady.
     */
    public View loginDivider;

    /**
     * Created anew on each loginWithFacebook call and null before the first one, so
     * onActivityResult forwards results to Facebook only after a Facebook login has started.
     */
    public CallbackManager callbackManager;

    /**
     * Set in initLoadingDialog from the Play services check; when false, googleSignInClient is
     * never built and the Google button only shows a toast.
     */
    public boolean isGooglePlayAvailable;

    //用於登錄表單

    public TextView tipText;

    /**
     * Set only when the host activity implements ThirdLoginListener; otherwise it stays null.
     */
    public ThirdLoginListener loginListener;

    /**
     * Filled by the Facebook Graph callback; optString leaves it empty, not null, when Facebook
     * returns no email, which makes requestEmailThenLogin open the email dialog.
     */
    public String email;
    public String gender;
    /**
     * Facebook user id from the Graph response, sent as uid and handed to the email dialog.
     */
    public String thirdPartyUid;

    public String userName;
    public String avatarUrl;

    /**
     * Built on the first action 19 and reused afterwards, so it keeps the token and uid it was
     * created with.
     */
    public InputEmailBttomDialog emailInputDialog;

    /**
     * Facebook access token string from the last successful login, reused by
     * loginWithFacebookAndEmail and the email dialog.
     */
    public String accessToken;

    //登录事件
    public UserEvent loginEvent;
    /**
     * Null until initGoogleSignIn runs, which happens only when Play services are available.
     */
    public GoogleSignInClient googleSignInClient;
    @Inject
    public CartPresenter injectedComponent;
    @Inject
    public LaunchPresenter injectedHelper;

    /**
     * 進行真正的第三方登錄
     */
    public void loginWithFacebook() {
        // A fresh manager for each attempt; onActivityResult passes the login activity's result to
        // it, and that is what triggers the callback registered below.
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance()
                .logInWithReadPermissions(this, Arrays.asList("email", "public_profile"));
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        KLog.info("Facebook登录成功，并获取到新的AccessToken:");
                        accessToken = loginResult.getAccessToken().getToken();

                        Bundle params = new Bundle();
                        // Fields for the Graph "me" request; the callback reads only email,
                        // gender, id, name and picture.
                        params.putString("fields", "id,name,gender,email,picture,first_name,last_name,birthday,age_range");

                        GraphRequest request = GraphRequest.newMeRequest(
                                loginResult.getAccessToken(),
                                new GraphRequest.GraphJSONObjectCallback() {
                                    @Override
                                    public void onCompleted(
                                            JSONObject json,
                                            GraphResponse response) {
                                        // On a Graph error only a toast is shown and no server
                                        // login is sent.
                                        if (response.getError() != null) {
                                            KLog.debug("Facebook Login Error");
                                            showToast(R.string.facbook_login_failed);
                                        } else {
                                            KLog.debug("Facebook Login Success,json-->" + json);
                                            KLog.debug("Facebook Login Success,response-->" + response);

                                            try {

                                                email = json.optString("email");

                                                String genderValue = json.optString("gender");
                                                // For example "Male" becomes "0", while "female" or
                                                // a missing value becomes "1".
                                                gender = toGenderCode(genderValue);

                                                thirdPartyUid = json.optString("id");
                                                userName = json.optString("name");

                                                // The picture URL sits at picture.data.url; if
                                                // either level is missing, avatarUrl keeps its
                                                // previous value.
                                                JSONObject pictureData = json.optJSONObject("picture");
                                                if (pictureData != null) {
                                                    JSONObject dataJSON = pictureData.optJSONObject("data");
                                                    if (dataJSON != null) {
                                                        avatarUrl = dataJSON.optString("url");
                                                    }
                                                }
                                                // The Facebook session ends once the profile is
                                                // read; the server request below uses the token
                                                // string already kept in accessToken.
                                                LoginManager.getInstance().logOut();
                                                // Sent even when email is empty;
                                                // loginWithFacebookAndEmail resends the same token
                                                // and uid with a given email.
                                                ThirdLoginRequest thirdLoginRequest = new ThirdLoginRequest();
                                                thirdLoginRequest.from = "facebook";
                                                thirdLoginRequest.token = accessToken;
                                                thirdLoginRequest.email = email;
                                                thirdLoginRequest.uid = thirdPartyUid;
                                                ((UserPresenter) presenter).thirdLogin(getActivity(), thirdLoginRequest);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                        }
                                    }
                                });
                        request.setParameters(params);
                        request.executeAsync();
                    }

                    @Override
                    public void onCancel() {
                        KLog.info("facebook onCancel");
                    }

                    @Override
                    public void onError(FacebookException exception) {
                        KLog.info("facebook onError");
                        // Falls back to the generic Facebook failure text when the exception is
                        // null or its message is blank.
                        String message = exception != null ? exception.getMessage() : "";
                        if (StringUtils2.isBlank(message)) {
                            message = ResourceUtils.getString2(R.string.facbook_login_failed);
                        }
                        showMessage(message);
                    }
                }
        );
    }

    /**
     * Needs a prior successful Facebook callback, since token and uid come from the accessToken
     * and thirdPartyUid fields; action 11 shows the loading dialog that onLoginSuccess later
     * closes with dismissDialog(11).
     */
    public final void loginWithFacebookAndEmail(String email) {
        onActionRequested(11);
        ThirdLoginRequest thirdLoginRequest = new ThirdLoginRequest();
        thirdLoginRequest.from = "facebook";
        thirdLoginRequest.token = accessToken;
        thirdLoginRequest.email = email;
        thirdLoginRequest.uid = thirdPartyUid;
        ((UserPresenter) presenter).thirdLogin(getActivity(), thirdLoginRequest);
    }

    //G登录 start
    public void startGoogleSignIn() {
        // Request code 9001 is the one onActivityResult checks to route the result to
        // handleGoogleSignInResult; googleSignInClient must already be built by initGoogleSignIn.
        Intent signInIntent = googleSignInClient.getSignInIntent();
        startActivityForResult(signInIntent, 9001);
    }

    public final void handleGoogleSignInResult(Intent intent) {
        try {
            Task<GoogleSignInAccount> task =
                    GoogleSignIn.getSignedInAccountFromIntent(intent);
            // getResult throws ApiException when sign-in failed, which lands in the catch below
            // with a failure toast.
            GoogleSignInAccount account = task.getResult(ApiException.class);
            if (account != null) {
                String email = account.getEmail();
                String userName = account.getDisplayName();
                Uri avatarUrl = account.getPhotoUrl();
                // An ID token is expected here because initGoogleSignIn requests one for the
                // server client id.
                String token = account.getIdToken();
                String uid = account.getId();
                if (googleSignInClient != null) {
                    googleSignInClient.signOut();
                }
                ThirdLoginRequest thirdLoginRequest = new ThirdLoginRequest();
                thirdLoginRequest.from = "google";
                thirdLoginRequest.token = token;
                thirdLoginRequest.email = email;
                thirdLoginRequest.uid = uid;
                ((UserPresenter) presenter).thirdLogin(getActivity(), thirdLoginRequest);
            }
        } catch (ApiException e) {
            LogUtils.d(e.toString());
            ToastUtils.showToast(getResources().getString(R.string.google_login_failed));
            e.printStackTrace();
        }
    }

    public final void initGoogleSignIn() {
        String serverClientId = context.getResources().getString(R.string.server_client_id);
        // Requests email, an ID token for the server client id, and the profile scope; the ID
        // token is what handleGoogleSignInResult sends as the token.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestIdToken(serverClientId)
                .requestScopes(new Scope(Scopes.PROFILE))
                .build();
        googleSignInClient = GoogleSignIn.getClient(context, gso);
    }

    //G登录 end

    /**
     * 将字符串性别转化为后台支持的数字
     */
    public final String toGenderCode(String gender) {
        // Null or empty input maps to "1", the same code as any value other than "male".
        if (TextUtils.isEmpty(gender)) {
            return "1";
        }
        if ("male".equalsIgnoreCase(gender)) {
            return "0";
        } else {
            return "1";
        }
    }

    @Override
    public void onActionRequested(int action) {
        // Action 11 marks the start of a Facebook login request and is ended by dismissDialog(11)
        // in onLoginSuccess. Action 19 shows the email dialog.
        switch (action) {
            // Facebook登录请求开始
            case 11:
                // Message 4097 goes to the base handler; dismissDialog(11) sends the matching
                // 4098.
                handler.sendEmptyMessage(4097);
                break;
            // 显示邮箱输入框
            case 19:
                // Created only once; later calls just show the existing dialog again.
                if (emailInputDialog == null) {
                    emailInputDialog = new InputEmailBttomDialog(getActivity(), accessToken, thirdPartyUid);
                    // Not cancelable, so it stays up until onLoginSuccess dismisses it.
                    emailInputDialog.setCancelable(false);
                    emailInputDialog.setEmailSelectListener(new InputEmailBttomDialog.EmailSelectListener() {
                        @Override
                        public void onEmailSelected(String email) {
                            // An empty selection is ignored; a non-empty one asks the presenter to
                            // log in with the Facebook token, and the email itself is not passed
                            // on here.
                            if (!TextUtils.isEmpty(email)) {
                                ((UserPresenter) presenter).loginWithThirdToken(getActivity(),
                                        "facebook");
                            }
                        }
                    });
                }
                emailInputDialog.show(getFragmentManager(), "inputDialog");
                break;
        }
    }

    @Override
    public void onLoginSuccess(UserResponse user) {
        SpUtils.put("is_subscription", user.is_subscribe);
        ((UserPresenter) presenter).saveUser(user);
        //update local user info
        ((UserPresenter) presenter).refreshUser();

        if (user != null) {
            //在用户信息返回不全含有token 需要单独设置
            user.token = UserManager.getInstance().getUserToken();
            UserManager.getInstance().saveUser(user);

            //首页接口中优惠券数量的更新
            int couponNum = (user.number != null) ? user.number.coupon_number : 0;
            postEventData(new IndexHolder(couponNum));

            postEventData(new UserRequest(user));

            EventTracker.getInstance().registerCommonProperties();
            EventTracker.getInstance().trackLoginResult(user.email, user.loginType, null, true);
            EventTracker.getInstance().login2(user.user_id);

            BusinessApiClient.getInstance().sendEvent("SignIn");
        }
        loginEvent = new UserEvent(user);
        postEvent(loginEvent);

        // Only new accounts (is_new == 1) report a completed registration to AppsFlyer and Branch,
        // each tagged with the user id and the current site's domain prefix.
        if (user != null && user.is_new == 1) {
            HashMap<String, Object> param = new HashMap<>();
            param.put("af_param_user_id", user.user_id);
            param.put("af_site_id", SiteManager.toDomainPrefix(SiteManager.getCurrentSiteCode()));
            AppsFlyerHelper.getInstance().trackEvent2(getContext(), "af_complete_registration", param);

            HashMap<String, String> param2 = new HashMap<>();
            param2.put("branch_param_user_id", user.user_id);
            param2.put("branch_site_id", SiteManager.toDomainPrefix(SiteManager.getCurrentSiteCode()));
            BranchEventTracker.getInstance().logTransactionEvent(getContext(),
                    BranchEventTracker.completeRegistrationEvent, "注册完成",
                    null, null, param2);
        }

        // Closes both dialogs the login may have opened: the email dialog from action 19 and the
        // loading dialog from action 11.
        if (emailInputDialog != null) {
            emailInputDialog.dismiss();
        }
        dismissDialog(11);
    }

    @Override
    @CallSuper
    @SuppressWarnings("squid:S4174")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the Facebook callback manager once one exists, before the Google
        // request code is checked.
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
        // Code 9001 comes from startGoogleSignIn, and any result code other than RESULT_OK is
        // shown as a Google login failure; other request codes are handled only by super and the
        // Facebook manager.
        if (9001 == requestCode && Activity.RESULT_OK == resultCode) {
            //處理google登錄返回結果
            KLog.info("处理google登录返回结果");
            handleGoogleSignInResult(data);
        } else if (9001 == requestCode && resultCode != Activity.RESULT_OK) {
            ToastUtils.showToast(getResources().getString(R.string.google_login_failed));

        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ThirdLoginListener) {
            this.loginListener = (ThirdLoginListener) context;
        }
    }

    @Override
    public void requestEmailThenLogin() {
        // An empty email, as the Graph callback leaves it when Facebook shares none, opens the
        // email dialog through action 19; otherwise the saved email is sent directly.
        if (TextUtils.isEmpty(email)) {
            onActionRequested(19);
        } else {
            loginWithFacebookAndEmail(email);
        }
    }

    /**
     * Ends what onActionRequested started: action 11 closes the loading dialog.
     */
    public void dismissDialog(int action) {
        // Only action 11 has a closing step; any other value does nothing.
        if (action == 11) {
            handler.sendEmptyMessage(4098);
        }
    }

    public interface ThirdLoginListener {

        /**
         * 登录完毕
         */
        void onLoginFinished();
    }

    @Override
    public void initLoadingDialog(Bundle state) {
        super.initLoadingDialog(state);
        // injectComponent runs first, and the Play services check then decides whether a Google
        // sign-in client is built at all.
        injectComponent();
        //判断手机是否安装Google Play
        isGooglePlayAvailable = GoogleApiAvailability.getInstance()
                .isGooglePlayServicesAvailable(BaseApplication.getAppContext()) == ConnectionResult.SUCCESS;
        if (isGooglePlayAvailable) {
            initGoogleSignIn();
        }
    }

    @Override
    public void onViewReady(View view, Bundle savedInstanceState) {
        super.onViewReady(view, savedInstanceState);
        googleLoginButton = (AppCompatImageView) findView(R.id.content_account_google_login_button);
        facebookLoginButton = (AppCompatImageView) findView(R.id.content_account_facebook_login_button);
        loginDivider = findView(R.id.content_account_login_divider);
        tipText = (TextView) findView(R.id.third_login_tip);

        //根据FeatureFlags来显示对应的按钮
        boolean googleLoginEnabled = FeatureFlags.getInstance().isEnabled("google");
        // The divider needs both providers and the tip needs at least one; with only "facebook"
        // enabled, the Google button and divider are hidden while the tip is shown.
        boolean facebookLoginEnabled = FeatureFlags.getInstance().isEnabled("facebook");

        googleLoginButton.setVisibility(googleLoginEnabled ? View.VISIBLE : View.GONE);
        facebookLoginButton.setVisibility(facebookLoginEnabled ? View.VISIBLE : View.GONE);
        loginDivider.setVisibility((googleLoginEnabled && facebookLoginEnabled) ? View.VISIBLE : View.GONE);

        tipText.setVisibility((googleLoginEnabled || facebookLoginEnabled) ? View.VISIBLE : View.GONE);

        googleLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no connection the click ends here.
                if (!NetworkUtils.isNetworkConnected(BaseApplication.getAppContext(),true)) {
                    return;
                }
                // Region check 2 is used for Google and 3 for Facebook; without Play services only
                // a toast is shown.
                if (isGooglePlayAvailable) {
                    ((UserPresenter) presenter).checkEuRegion(context, 2);
                } else {
                    showToast(R.string.require_google_play_services);
                }
            }
        });
        facebookLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //检查网络情况 不存在则直接返回
                if (!NetworkUtils.isNetworkConnected(BaseApplication.getAppContext(),true)) {
                    return;
                }
                ((UserPresenter) presenter).checkEuRegion(context, 3);
            }
        });
    }
}
