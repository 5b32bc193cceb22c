/*
 * Drives the account screens: email and third-party login, registration, profile update, password
 * recovery and change, addresses and coupons, all delivering results to views held through weak
 * references. Login and registration take two steps. The first reply is raw JSON parsed into a
 * TokenResponse, and a 200 with a token saves the raw token under "userToken" and starts a user
 * fetch with a "Bearer " header. That fetched user reaches an ApiSubscriber on the main thread,
 * which hands it to the bound view. Views must be bound through the bind methods first, and
 * detachView drops them, after which late replies are ignored.
 */
package app.presenter;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import app.data.http.EmptyResult;
import app.data.store.DatabaseProxy;
import app.data.store.UserSession;
import app.data.store.UserSessionImpl;
import app.events.RefreshUserInfoEvent;
import app.events.Setting;
import lib.gson.GsonBuilderFactory;
import app.logger.KLog;
import app.model.user.EmptyEvent;
import app.net.api.UserRepository;
import app.net.client.ApiFactory;
import app.net.client.ApiUrls;
import app.analytics.BusinessApiClient;
import app.http.callback.ApiSubscriber;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import app.session.UserManager;
import app.util.SpUtils;
import app.util.StringUtils2;
import app.util.ToastUtils;
import app.util2.EventTracker;
import app.ui.popup.view.contract.CartListView;
import app.ui.popup.view.contract.CouponView;
import app.ui.popup.view.contract.LoginView;
import app.ui.popup.view.contract.RegisterView;
import app.ui.popup.view.contract.VerifyCodeView;
import app.base.view.BaseView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.bean.request.user.ThirdLoginRequest;
import com.jalravel.soulmia.model.bean.user.AddAddressesResponse;
import com.jalravel.soulmia.model.bean.user.AddressRequest;
import com.jalravel.soulmia.model.bean.user.FindPasswordEmailResponse;
import com.jalravel.soulmia.model.bean.user.MyAddressesResponse;
import com.jalravel.soulmia.model.bean.user.MyCouponsResponse;
import com.jalravel.soulmia.model.bean.user.TokenResponse;
import com.jalravel.soulmia.model.bean.user.UserResponse;
import com.jalravel.soulmia.remote.config.base.NetResult;
import com.jalravel.soulmia.view.fragment.user.LoginFragment;
import com.jalravel.soulmia.view.fragment.user.RegisterFragment;
import com.melronor.params.VpRequestParams;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.net.ConnectException;
import java.net.SocketTimeoutException;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

/**
 * Extends UserPresenterDelegate, which supplies viewRef, isLoggedInFlag and the base detachView;
 * each typed reference below is a second channel to a narrower view contract next to that general
 * BaseView.
 */
public final class UserPresenter extends UserPresenterDelegate {

    /**
     * Despite its name it holds the VerifyCodeView set by bindVerifyCodeView, and only
     * sendVerifyCode reads it.
     */
    public WeakReference<VerifyCodeView> addressView;
    /**
     * Set only by bindLoginView; read by login's subscriber and by checkEuRegion when no register
     * view is bound.
     */
    public WeakReference<LoginView> loginView;
    /**
     * Set by bindRegisterView; register's subscriber reports here, and checkEuRegion prefers it
     * over loginView.
     */
    public WeakReference<RegisterView> registerView;
    /**
     * Typed as CartListView and filled by both bindLoginView and bindRegisterView, so whichever
     * fragment was bound last receives thirdLogin and loginWithThirdToken results.
     */
    public WeakReference<CartListView> thirdLoginView;
    /**
     * Never assigned in this class; detachView still clears it if something else set it.
     */
    public WeakReference<Object> unusedView;
    public WeakReference<CouponView> couponView;
    /**
     * Like unusedView, only cleared here, in detachView.
     */
    public WeakReference<Object> extraView;
    /**
     * is_new_user from the most recent 200 reply in handleThirdLoginResult, copied into the user
     * in thirdLogin's onSuccess; it is not reset between calls and registration does not write it.
     */
    public int isNewUser;

    /**
     * Builds the presenter from the shared singletons for callers that do not go through
     * injection.
     */
    public UserPresenter() {
        this(UserSessionImpl.getInstance(), new EmptyResult(), DatabaseProxy.getInstance());
    }

    /**
     * Injection entry point; the no-argument constructor also ends here, so isNewUser starts at 0
     * either way.
     */
    @Inject
    public UserPresenter(UserSession session, EmptyResult emptyResult, DatabaseProxy databaseProxy) {
        super(session, emptyResult, databaseProxy);
        isNewUser = 0;
    }

    /**
     * Marks the user just saved as logged in and tells the account screen to show it.
     */
    public void refreshUser() {
        isLoggedInFlag();
        // Posted on the default EventBus only after isLoggedInFlag() has returned.
        EventBus.getDefault().post(new RefreshUserInfoEvent());
    }

    /**
     * A LoginFragment is stored twice, as LoginView and as CartListView, so it receives both email
     * and third-party login results; a later bindRegisterView replaces the third-party target.
     */
    public void bindLoginView(LoginFragment loginFragment) {
        this.loginView = new WeakReference<>(loginFragment);
        this.thirdLoginView = new WeakReference<>(loginFragment);
    }

    /**
     * Mirror of bindLoginView: after this call the register fragment also becomes the target for
     * third-party login results.
     */
    public void bindRegisterView(RegisterFragment registerFragment) {
        this.registerView = new WeakReference<>(registerFragment);
        this.thirdLoginView = new WeakReference<>(registerFragment);
    }

    public void bindVerifyCodeView(VerifyCodeView activity) {
        // The VerifyCodeView goes into addressView, the field sendVerifyCode reads.
        this.addressView = new WeakReference<>(activity);
    }

    public void bindCouponView(CouponView view) {
        // Coupon results from loadCoupons go only to this view, never to viewRef.
        this.couponView = new WeakReference<>(view);
    }

    /**
     * Sends email, password and is_subscribe, then chains a user fetch when the reply carries a
     * token; the subscriber therefore receives the fetched user, not the register reply.
     */
    public void register(final Context context, final String email, String password, int subscribe) {
        final VpRequestParams params = new VpRequestParams();
        params.put("email", email);
        params.put("password", password);
        params.put("is_subscribe", subscribe);

        // The base URL is read on every call, so a changed base applies to the next request.
        String baseUrl = ApiUrls.getApiBaseUrl();
        String url = baseUrl + ApiUrls.registerPath;
        Flowable<String> flowable = ApiFactory.getUserApi().register(url, params.createRequestBody());
        // Turns the raw register JSON into the follow-up request; every branch except a 200 with a
        // non-blank token returns null instead of a Flowable.
        flowable.flatMap(result -> {
            if (StringUtils2.isBlank(result)) {
                return null;
            }
            // A JsonSyntaxException is printed and swallowed, leaving response null, so malformed
            // JSON takes the same exit as a blank body.
            Gson gson = GsonBuilderFactory.newGsonBuilder().create();
            TokenResponse response = null;
            try {
                response = gson.fromJson(result, TokenResponse.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }

            if (response == null) {
                return null;
            }

            // Branches on the statusCode inside the JSON body, not on the HTTP status.
            switch (response.statusCode) {
                case 200:
                    // 登录成功
                    if (response.result != null && !StringUtils2.isBlank(response.result.token)) {
                        // A new user triggers an EmptyEvent before the fetch starts; unlike the
                        // third-party path, registration does not copy the flag into isNewUser.
                        if (response.result.is_new_user == 1) {
                            EventBus.getDefault().post(new EmptyEvent());
                        }
                        // The raw token is persisted while the fetch gets the prefixed form, e.g.
                        // token "abc" is saved as "abc" and sent as "Bearer abc".
                        String token = "Bearer " + response.result.token;
                        SpUtils.put("userToken", response.result.token);
                        return ApiFactory.getUserApi().fetchWithToken(ApiUrls.getApiBaseUrl() + ApiUrls.userPath, token);
                    }
                    return null;
                // 452001 posts Setting(true, email) and records a failed registration with that
                // code; the default branch records the failure without posting.
                case 452001:
                    EventBus.getDefault().post(new Setting(true, email));
                    EventTracker.getInstance().trackRegisterResult("Normal", email, response.statusCode + "", false);
                    return null;
                default:
                    EventTracker.getInstance().trackRegisterResult("Normal", email, response.statusCode + "", false);
                    return null;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<NetResult<UserResponse>>(context,true) {
            @Override
            public void onSuccess(NetResult<UserResponse> result) {
                // Only a success with a user body reaches the view; loginType is set to "Normal"
                // first, then onLoginSuccess and onRegisterSuccess run in that order.
                if (result.isSuccess() && result.result != null) {
                    UserResponse userResponse = result.result;
                    if (registerView != null) {
                        RegisterView view = registerView.get();
                        if (view != null) {
                            userResponse.loginType = "Normal";

                            view.onLoginSuccess(userResponse);
                            view.onRegisterSuccess(userResponse);
                        }
                    }
                    KLog.info("注册成功");
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Only timeouts and refused connections are tracked, with the fixed code "000000";
                // every other error is left to ApiSubscriber's own handling.
                if (e instanceof SocketTimeoutException || e instanceof ConnectException) {
                    EventTracker.getInstance().trackRegisterResult("Normal", email,"000000", false);
                }
            }
        });
    }

    /**
     * Same parse-and-branch as register's flatMap, for email login: on a 200 with a token it
     * returns the user fetch with its own subscribeOn(io), otherwise it updates the view and
     * returns null; it posts no EmptyEvent.
     */
    private Flowable handleLoginResult(final String email, String result) throws Exception {
        if (StringUtils2.isBlank(result)) {
            return null;
        }

        Gson gson = GsonBuilderFactory.newGsonBuilder().create();
        TokenResponse response = null;
        try {
            response = gson.fromJson(result, TokenResponse.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }

        if (response == null) {
            return null;
        }

        // Every non-success branch sets state 11 on the inherited viewRef; only the default branch
        // also shows the server message.
        switch (response.statusCode) {
            case 200:
                // 登录成功
                if (response.result != null && !StringUtils2.isBlank(response.result.token)) {
                    String token = "Bearer " + response.result.token;
                    SpUtils.put("userToken", response.result.token);
                    return ApiFactory.getUserApi().fetchWithToken(ApiUrls.getApiBaseUrl() + ApiUrls.userPath, token).subscribeOn(Schedulers.io());
                }
                break;
            // 451001 posts Setting(false, email), the login counterpart of register's
            // Setting(true, email).
            case 451001:
                EventBus.getDefault().post(new Setting(false, email));
                // Both the reference and its referent are checked, since the view may be detached
                // or already collected.
                if (viewRef != null) {
                    BaseView view = viewRef.get();
                    if (view != null) {
                        view.updateState(11);
                    }
                }
                EventTracker.getInstance().trackLoginResult(email, "Normal", response.statusCode + "", false);
                break;
            default:
                if (viewRef != null) {
                    BaseView view = viewRef.get();
                    if (view != null) {
                        view.showMessage(response.message);
                        view.updateState(11);
                    }
                }
                EventTracker.getInstance().trackLoginResult(email, "Normal", response.statusCode + "", false);
                break;
        }
        return null;
    }

    /**
     * Sets state 11 on the base view before the request, then sends the provider's email, from,
     * token and uid; handleThirdLoginResult decides whether a user fetch follows.
     */
    public void thirdLogin(final FragmentActivity activity, final ThirdLoginRequest request) {
        if (viewRef != null) {
            BaseView view = viewRef.get();
            if (view != null) {
                view.showState(11);
            }
        }
        final VpRequestParams params = new VpRequestParams();
        params.put("email", request.email);
        params.put("from", request.from);
        params.put("token", request.token);
        params.put("uid", request.uid);

        String baseUrl = ApiUrls.getApiBaseUrl();
        String url = baseUrl + ApiUrls.thirdPartyLoginPath;
        Flowable<String> flowable = ApiFactory.getUserApi().thirdPartyLogin(url, params.createRequestBody());
        flowable.flatMap(result -> {
            return handleThirdLoginResult(activity, request, result);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(activity))).subscribe(new ApiSubscriber<NetResult<UserResponse>>(activity, true) {
            @Override
            public void onSuccess(NetResult<UserResponse> result) {
                if (result.isSuccess() && result.result != null) {
                    UserResponse userResponse = result.result;
                    // On success the base view gets state 11 then 19, and the user is tagged with
                    // request.from and with isNewUser, which handleThirdLoginResult wrote earlier
                    // in this same chain.
                    if (thirdLoginView != null) {
                        CartListView view = thirdLoginView.get();
                        if (view != null) {
                            BaseView baseView = null;
                            if (viewRef != null) {
                                baseView = viewRef.get();
                            }

                            if (baseView != null) {
                                baseView.updateState(11);
                            }

                            if (userResponse != null) {
                                if (baseView != null) {
                                    baseView.updateState(19);
                                }

                                userResponse.loginType = request.from;
                                userResponse.is_new = isNewUser;
                                view.onLoginSuccess(userResponse);
                            }
                        }
                        KLog.info("登录成功");
                    }
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                super.onError(e);
                // The error path also sets state 11, replacing the state shown at the start, and
                // tracks with request.from instead of "Normal".
                if (viewRef != null) {
                    BaseView view = viewRef.get();
                    if (view != null) {
                        view.updateState(11);
                    }
                }
                if (e instanceof SocketTimeoutException || e instanceof ConnectException) {
                    EventTracker.getInstance().trackLoginResult(request.email, request.from, "000000", false);
                }
            }
        });
    }

    /**
     * No token exchange happens here: UserRepository.fetchSettings supplies the user, a success is
     * handled like thirdLogin's success but without setting is_new, and a failure toasts the
     * server message.
     */
    public void loginWithThirdToken(final FragmentActivity activity, final String loginType) {
        UserRepository.getInstance().fetchSettings(activity, new ApiSubscriber<NetResult<UserResponse>>(activity,true) {
            @Override
            public void onSuccess(NetResult<UserResponse> result) {
                if (result.isSuccess() && result.result != null) {
                    UserResponse userResponse = result.result;
                    if (thirdLoginView != null) {
                        CartListView view = thirdLoginView.get();
                        if (view != null) {
                            BaseView baseView = null;
                            if (viewRef != null) {
                                baseView = viewRef.get();
                            }

                            if (baseView != null) {
                                baseView.updateState(11);
                            }

                            if (userResponse != null) {
                                if (baseView != null) {
                                    baseView.updateState(19);
                                }
                                userResponse.loginType = loginType;
                                view.onLoginSuccess(userResponse);
                            }
                        }
                    }
                    KLog.info("登录成功");
                } else {
                    ToastUtils.show(result.message);
                }
            }
        });
    }

    /**
     * No network call: is_eu from SpUtils and the given subscribe go to the bound view. A non-null
     * registerView is used even if its fragment is gone, and loginView is then not consulted.
     */
    public void checkEuRegion(Context context, int subscribe) {
        int isEu = SpUtils.getInt("is_eu");
        if (registerView != null) {
            RegisterView view = registerView.get();
            if (view != null) {
                view.onAgreementResult(isEu, subscribe);
            }
        } else if (loginView != null) {
            LoginView view = loginView.get();
            if (view != null) {
                view.onAgreementResult(isEu, subscribe);
            }
        }
    }

    /**
     * Sends email and password; handleLoginResult turns the reply into the user fetch and reports
     * failures to viewRef.
     */
    public void  login(final Context context, final String email, String password) {
        final VpRequestParams params = new VpRequestParams();
        params.put("email", email);
        params.put("password", password);

        String baseUrl = ApiUrls.getApiBaseUrl();
        String url = baseUrl + ApiUrls.loginPath;
        Flowable<String> flowable = ApiFactory.getUserApi().login(url, params.createRequestBody());
        // The first observeOn(mainThread) makes handleLoginResult run on the main thread, where it
        // touches viewRef directly; subscribeOn(io) still moves the request itself off it.
        flowable.observeOn(AndroidSchedulers.mainThread()).flatMap(result -> {
            return handleLoginResult(email, result);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<NetResult<UserResponse>>(context,false) {
            @Override
            public void onSuccess(NetResult<UserResponse> result) {
                // On success only onLoginSuccess is called, with loginType "Normal"; there is no
                // onRegisterSuccess on this path.
                if (result.isSuccess() && result.result != null) {
                    UserResponse userResponse = result.result;
                    if (loginView != null) {
                        LoginView view = loginView.get();
                        if (view != null) {
                            userResponse.loginType = "Normal";
                            view.onLoginSuccess(userResponse);
                        }
                    }
                    KLog.info("登录成功");
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                super.onError(e);
                // State 11 is reset on any error before the network check, so the view recovers
                // even for errors that are not tracked.
                if (viewRef != null) {
                    BaseView view = viewRef.get();
                    if (view != null) {
                        view.updateState(11);
                    }
                }
                if (e instanceof SocketTimeoutException || e instanceof ConnectException) {
                    EventTracker.getInstance().trackLoginResult(email, "Normal","000000", false);
                }
            }
        });
    }

    /**
     * Third-party counterpart of handleLoginResult, returning the user fetch on a 200 with a token
     * and null otherwise; it switches on the status as a string, e.g. 453003 becomes "453003".
     */
    private Flowable<String> handleThirdLoginResult(FragmentActivity activity, ThirdLoginRequest request, String result) throws Exception {
        if (StringUtils2.isBlank(result)) {
            return null;
        }

        Gson gson = GsonBuilderFactory.newGsonBuilder().create();
        TokenResponse response = null;
        try {
            response = gson.fromJson(result, TokenResponse.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }

        if (response == null) {
            return null;
        }

        switch (response.statusCode + "") {
            case "453003":
                if (thirdLoginView != null) {
                    CartListView view = thirdLoginView.get();
                    if (view != null) {
                        // The provider gave no email: the view asks for one. That has to happen
                        // on the UI thread, and this method is not running there.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                view.requestEmailThenLogin();
                            }
                        });
                    }
                }
                // This code is still recorded as a failed login, even though the view is asked to
                // collect an email.
                EventTracker.getInstance().trackLoginResult(request.email, request.from, response.statusCode + "", false);
                break;
            case "200":
                // 登录成功
                if (response.result != null && !StringUtils2.isBlank(response.result.token)) {
                    // Stored before the fetch is returned so thirdLogin's onSuccess can copy it.
                    // For a new user, EmptyEvent is posted, a successful registration is tracked
                    // under the provider's name, and "SignUp" goes to BusinessApiClient, all
                    // before the token is saved.
                    isNewUser = response.result.is_new_user;
                    if (response.result.is_new_user == 1) {
                        EventBus.getDefault().post(new EmptyEvent());
                        EventTracker.getInstance().trackRegisterResult(request.from, request.email,null, true);
                        BusinessApiClient.getInstance().sendEvent("SignUp");
                    }
                    String token = "Bearer " + response.result.token;
                    SpUtils.put("userToken", response.result.token);
                    return ApiFactory.getUserApi().fetchWithToken(ApiUrls.getApiBaseUrl() + ApiUrls.userPath, token);
                }
                break;
            default:
                EventTracker.getInstance().trackLoginResult(request.email, request.from, response.statusCode + "", false);
                break;
        }
        return null;
    }

    /**
     * 更新用户信息
     */
    public void updateUserInfo(final Context context,String firstName, int sex, String birthday, String avatar) {
        // The token is read from UserManager at call time and sent with the "Bearer " prefix.
        String token = "Bearer " + UserManager.getInstance().getUserToken();

        final VpRequestParams params = new VpRequestParams();
        // Only given fields are sent: blank strings and a sex of -1 are left out, e.g. ("Ann", -1,
        // "", null) sends only firstname.
        if (!StringUtils2.isBlank(firstName)) {
            params.put("firstname", firstName);
        }
        if (sex != -1) {
            params.put("sex", sex);
        }
        if (!StringUtils2.isBlank(birthday)) {
            params.put("birthday", birthday);
        }
        if (!StringUtils2.isBlank(avatar)) {
            params.put("avatar", avatar);
        }

        String baseUrl = ApiUrls.getApiBaseUrl();
        String url = baseUrl + ApiUrls.userUpdatePath;
        Flowable<String> flowable = ApiFactory.getUserApi().updateUser(url, token, params.createRequestBody());
        flowable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<NetResult<UserResponse>>(context,false) {
            @Override
            public void onSuccess(NetResult<UserResponse> result) {
                // The reply goes only to viewRef: state 11, then onSuccess with the user or
                // showMessage with the server message.
                if (viewRef != null) {
                    BaseView view = viewRef.get();
                    if (view != null) {
                        view.updateState(11);
                        if (result.isSuccess() && result.result != null) {
                            view.onSuccess(result.result);
                        } else {
                            view.showMessage(result.message);
                        }
                    }
                }
            }
        });
    }

    /**
     * Passes the email to UserRepository.deleteAddress. On success the base view gets state 14 and
     * the VerifyCodeView gets onCodeSent; on failure the VerifyCodeView itself gets showState(14)
     * and the status code and message. Nothing is shown if no VerifyCodeView is bound.
     */
    public void sendVerifyCode(final Context context,String email) {
        UserRepository.getInstance().deleteAddress(email, new ApiSubscriber<NetResult<String>>(context,false) {
            @Override
            public void onSuccess(NetResult<String> result) {
                if (result.isSuccess()) {
                    if (addressView != null) {
                        VerifyCodeView view = addressView.get();
                        if (view != null) {
                            if (viewRef != null) {
                                BaseView baseView = viewRef.get();
                                if (baseView != null) {
                                    baseView.updateState(14);
                                }
                            }
                            view.onCodeSent();
                        }
                    }
                } else {
                    if (addressView != null) {
                        VerifyCodeView view = addressView.get();
                        if (view != null) {
                            view.showState(14);
                            view.showCodeError(result.statusCode, result.message);
                        }
                    }
                }
            }

            // Only delegates, so network errors reach no view here.
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    /**
     * Sends the request through UserRepository.updateAddress and passes address_id from the reply
     * to viewRef's onSuccess, which reads result.result without a null check.
     */
    public void saveAddress(final FragmentActivity activity,AddressRequest request) {
        UserRepository.getInstance().updateAddress(activity,request, new ApiSubscriber<NetResult<AddressRequest>>(activity,false) {
            @Override
            public void onSuccess(NetResult<AddressRequest> result) {
                if (result.isSuccess()) {
                    if (viewRef != null) {
                        BaseView view = viewRef.get();
                        if (view != null) {
                            view.onSuccess(result.result.address_id);
                        }
                    }
                } else {
                    if (viewRef != null) {
                        BaseView view = viewRef.get();
                        if (view != null) {
                            view.showError(result.statusCode, result.message);
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    /**
     * A success passes the whole MyAddressesResponse to onSuccess; a failure passes status code
     * and message to showError.
     */
    public void loadAddresses(final Context context) {
        UserRepository.getInstance().getAddresses(new ApiSubscriber<NetResult<MyAddressesResponse>>(context,false) {
            @Override
            public void onSuccess(NetResult<MyAddressesResponse> result) {
                if (result.isSuccess()) {
                    if (viewRef != null) {
                        BaseView view = viewRef.get();
                        if (view != null) {
                            view.onSuccess(result.result);
                        }
                    }
                } else {
                    if (viewRef != null) {
                        BaseView view = viewRef.get();
                        if (view != null) {
                            view.showError(result.statusCode, result.message);
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    /**
     * Like saveAddress, but onSuccess fires only for a non-blank address_id; a success with a
     * blank id leaves the view unnotified.
     */
    public void addAddress(final Context context,AddressRequest address) {
        UserRepository.getInstance().addAddress(address, new ApiSubscriber<NetResult<AddAddressesResponse>>(context, false) {
            @Override
            public void onSuccess(NetResult<AddAddressesResponse> result) {
                if (result.isSuccess()) {
                    if (viewRef != null) {
                        BaseView view = viewRef.get();
                        if (view != null && !StringUtils2.isBlank(result.result.address_id)) {
                            view.onSuccess(result.result.address_id);
                        }
                    }
                } else {
                    if (viewRef != null) {
                        BaseView view = viewRef.get();
                        if (view != null) {
                            view.showError(result.statusCode, result.message);
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    /**
     * viewRef is dereferenced without a null check, so a view must already be attached. State 11
     * is always set first, then a success shows state 13.
     */
    public void findPassword(final Context context, String email) {
        UserRepository.getInstance().sendEmailCode(email, new ApiSubscriber<NetResult<FindPasswordEmailResponse>>(context,false) {
            @Override
            public void onSuccess(NetResult<FindPasswordEmailResponse> result) {
                BaseView view = viewRef.get();
                if (view != null) {
                    view.updateState(11);
                    if (result.isSuccess()) {
                        view.updateState(11);
                        view.showState(13);
                    } else {
                        // Reached only when isSuccess() is false: status 201 shows the local
                        // validate_account_forgetpasswod string instead of the server message.
                        if (result.statusCode == 201) {
                            view.updateState(11);
                            view.showMessageRes(R.string.validate_account_forgetpasswod);
                        } else {
                            view.updateState(11);
                            view.showMessage(result.message);
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (viewRef != null) {
                    BaseView view = viewRef.get();
                    if (view != null) {
                        view.updateState(11);
                    }
                }
            }
        });
    }

    /**
     * isCart is passed unchanged to UserRepository.loadProfile. Results go to couponView, and
     * errors that reach onError are reported as code -1.
     */
    public void loadCoupons(final Context context,String isCart) {
        UserRepository.getInstance().loadProfile(isCart, new ApiSubscriber<NetResult<MyCouponsResponse>>(context,false) {
            @Override
            public void onSuccess(NetResult<MyCouponsResponse> result) {
                if (result.isSuccess()) {
                    if (couponView != null) {
                        CouponView view = couponView.get();
                        if (view != null) {
                            view.showCoupons(result.result);
                        }
                    }
                } else {
                    if (couponView != null) {
                        CouponView view = couponView.get();
                        if (view != null) {
                            view.showCouponError(result.statusCode);
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (couponView != null) {
                    CouponView view = couponView.get();
                    if (view != null) {
                        view.showCouponError(-1);
                    }
                }
            }
        });
    }

    public void changePassword(final Context context,String oldPass, String newPass) {
        // The context is cast to FragmentActivity, so a plain Context fails with
        // ClassCastException before any request is made.
        UserRepository.getInstance().changePassword((FragmentActivity) context,oldPass, newPass, new ApiSubscriber<NetResult<String>>(context,false) {
            @Override
            public void onSuccess(NetResult<String> result) {
                // A success calls onSuccess with an empty string; a failure shows state 11 and the
                // server message. There is no onError override, so errors go only to
                // ApiSubscriber.
                if (result.isSuccess()) {
                    if (viewRef != null) {
                        BaseView view = viewRef.get();
                        if (view != null) {
                            view.onSuccess("");
                        }
                    }
                } else {
                    if (viewRef != null) {
                        BaseView view = viewRef.get();
                        if (view != null) {
                            view.showState(11);
                            view.showMessage(result.message);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void detachView() {
        // The base detach runs first, then each weak reference is cleared and nulled, so every
        // null check in pending callbacks skips the view and late replies touch no screen;
        // isNewUser is kept.
        super.detachView();
        if (addressView != null) {
            addressView.clear();
            addressView = null;
        }

        if (loginView != null) {
            loginView.clear();
            loginView = null;
        }

        if (registerView != null) {
            registerView.clear();
            registerView = null;
        }

        if (thirdLoginView != null) {
            thirdLoginView.clear();
            thirdLoginView = null;
        }

        if (unusedView != null) {
            unusedView.clear();
            unusedView = null;
        }

        if (couponView != null) {
            couponView.clear();
            couponView = null;
        }

        if (extraView != null) {
            extraView.clear();
            extraView = null;
        }
    }
}
