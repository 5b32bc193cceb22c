/*
 * Runs the app's main screen, where a bottom navigation bar switches among five tab fragments
 * (home, category, messages, cart and account) and shows badges on the cart, message and account
 * items. onCreate styles the status bar and fetches the push token. It then attaches the
 * presenters, restores the last tab and fetches the cart count. On startup it also requests a
 * version check; the update dialog or the home popup follows from that check. Deep links reach
 * DeepLinkRouter from four sources: Branch sessions (onStart/onNewIntent), AppsFlyer data, pending
 * push links and a splash-banner intent extra. EventBus subscribers react to login, logout,
 * cart-count and message-count events. Static flags carry startup, forced-update, tab-return and
 * resume-time state across activity instances.
 */
package com.jalravel.soulmia.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import app.analytics.AppsFlyerHelper;
import app.analytics.PushManager;
import app.net.api.CartApi;
import app.net.api.ImageApi;
import app.net.api.UserRepository;
import app.data.store.ResultCallback;
import app.config2.AppConstants;
import app.session.TrackingManager;
import app.session.UserManager;
import app.http.callback.ApiSubscriber;
import app.events.Counter;
import app.events.Label;
import app.model.common.CountHolder;
import app.model.user.EmptyEvent;
import app.model.user.IndexHolder;
import app.model.user.UserEmpty;
import app.model.user.UserEvent;
import app.model.user.UserRequest;
import app.presenter.CartPresenter;
import app.presenter.HistoryPresenter;
import app.presenter.LaunchPresenter;
import app.presenter.UserPresenter;
import app.ui.dialog.HomePopupDialog;
import app.ui.popup.cart.CartView;
import app.ui.popup.launch.CountriesView;
import app.util2.AndroidUtils;
import app.util2.DeepLinkRouter;
import app.util2.EventTracker;
import app.util2.SiteManager;
import app.util2.StringUtils;
import app.cache.CacheManager;
import app.network.ConnectionState;
import app.logger.KLog;
import app.util.DensityUtils;
import app.util.ResourceUtils;
import app.util.ScreenUtils;
import app.util.SpUtils;
import app.util.StringUtils2;

import com.google.android.gms.tasks.Task;
import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.messaging.FirebaseMessaging;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.fenvatec.library.BaseApplication;
import com.jalravel.soulmia.MyApplication;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.bean.db.ExchangeBean;
import com.jalravel.soulmia.bean.system.VersionBean;
import com.jalravel.soulmia.config.AppConfig;
import com.jalravel.soulmia.event.AfInstallEvent;
import com.jalravel.soulmia.event.CartCountChangeEvent;
import com.jalravel.soulmia.model.bean.cart.CartNumberResponse;
import com.jalravel.soulmia.model.bean.common.LaunchResponse;
import com.jalravel.soulmia.model.bean.common.VersionResponse;
import com.jalravel.soulmia.model.bean.user.UserResponse;
import com.jalravel.soulmia.moudel.account.AccountFragment;
import com.jalravel.soulmia.moudel.account.dialog.CouponOfNewDialog;
import com.jalravel.soulmia.moudel.cart.CartTabFragment;
import com.jalravel.soulmia.moudel.categroy.fragment.CategoryFragment;
import com.jalravel.soulmia.moudel.home.HomeFragment;
import com.jalravel.soulmia.moudel.message.MessageFragment;
import com.jalravel.soulmia.remote.config.base.NetResult;
import com.jalravel.soulmia.view.activity.base.OldBaseActivity;
import com.jalravel.soulmia.view.activity.system.SplashActivity;
import com.jalravel.soulmia.view.activity.user.LoginActivity;
import com.jalravel.soulmia.view.dialog.SwitchNetEnvironmentDialog;
import com.jalravel.soulmia.view.widget.BottomNavigation;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * @desc 主页activity
 */
public final class MainActivity extends OldBaseActivity<UserPresenter, List<ExchangeBean>> implements CountriesView, CartView,
        BottomNavigationView.OnNavigationItemSelectedListener, SwitchNetEnvironmentDialog.OnEnvironmentChangeListener {

    /**
     * Filled in by injectMain in initView; setupContent calls launchPresenter and cartPresenter
     * without a null check, so injection must already have run when setupContent starts.
     */
    @Inject public LaunchPresenter launchPresenter;
    @Inject public HistoryPresenter historyPresenter;
    @Inject public CartPresenter cartPresenter;

    /**
     * Holds a menu item id, not a tab index. onSaveInstanceState saves it, and setupContent maps
     * it back to an index 0-4. The login and message-count subscribers compare against it.
     */
    public int selectedMenuId = R.id.menu_home;//记录上一次点击的id

    public Context activityContext;
    public BottomNavigation bottomNavigation;
    public HomePopupDialog popupDialog;

    /**
     * Epoch millis of the back press that last showed the exit toast; starting at 0 makes the
     * first press always show the toast.
     */
    public long lastBackPressTime;
    public View overlayView;
    public static boolean isStartupPending = true;
    /**
     * Set to true together with isStartupPending when a forced update dialog is shown. With
     * remind_update 2 it makes the prompt appear again even though the version key is already
     * stored.
     */
    private static boolean forcedUpdatePending = false;
    /**
     * Guard used by handlePendingDeeplink so that only one routing runnable is queued at a time;
     * the runnable resets it to false after routing.
     */
    public boolean deeplinkHandled;
    public int skinType;
    /**
     * Static so it can be set from elsewhere before this activity resumes; onResume selects the
     * menu_mine tab when it is true and then clears it.
     */
    public static boolean returnToHomePending = false;
    /**
     * Written on every onResume; onPause compares against it to skip tab impressions for visits of
     * 1000 ms or less.
     */
    public static long lastResumeTime = 0L;
    /**
     * Non-null only in dev builds, where setupDebugOverlay inflates the debug stub;
     * onNavigationItemSelected null-checks it for that reason.
     */
    public TextView debugInfoView;

    public static final String TAG = MainActivity.class.getName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 23 and above the translucent status bar is replaced by a solid white one, and the
        // light-status-bar flag switches its icons to dark so they stay visible on white.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(this.getColor(R.color.white));
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        activityContext = this;
        // setupDebugOverlay and setupContent both look up views by id, so the layout returned by
        // getLayoutId has to be in place before they run.
        fetchPushToken();
        setupDebugOverlay();
        setupContent(savedInstanceState);
    }

    @Override
    public void initView() {
        MyApplication.getActivityComponent(this).injectMain(this);
    }

    @Override
    public int getLayoutId() {
        // Besides returning the layout, this reads the skin preference and picks the theme before
        // inflation: skin 1 gives AppTheme_male, and any other value, including the default 0,
        // gives AppTheme. setupContent reads skinType again later, so skin 2 gets AppTheme but
        // untinted nav icons.
        skinType = SpUtils.getInt("is_use_skin", 0);
        if( skinType != 1)
            setTheme(R.style.AppTheme);
        else
            setTheme(R.style.AppTheme_male);
        return R.layout.activity_main;
    }

    public final void setupContent(Bundle savedInstanceState) {
        //初始化方法
        cartPresenter.attachView(this);

        // The activity serves as the CountriesView for this presenter, so loadCountries reports
        // back through this class's view callbacks.
        launchPresenter.attachView(this);
        launchPresenter.loadCountries(this, 0, false);

        // Returns at once for a logged-out user; otherwise it refreshes the stored profile in the
        // background.
        loadUserInfo();

        bottomNavigation = findViewById(R.id.bottomNavigation);
        overlayView = findViewById(R.id.view_overlay);

        // Any non-zero skin clears the tint list so the navigation icons keep their own drawable
        // colors.
        if( skinType != 0 ) {
            bottomNavigation.setItemIconTintList(null);
        }
        bottomNavigation.setOnNavigationItemSelectedListener(this);

        // First holds the saved menu id, then is replaced by the tab index that switchFragment
        // expects. A fresh start or an unknown id gives 0 (home); for example a saved
        // R.id.menu_cart becomes 3.
        int previousMenuId = 0;
        if (savedInstanceState != null) {
            previousMenuId = savedInstanceState.getInt("save_menu_id", R.id.menu_home);
            switch (previousMenuId) {
                case R.id.menu_home:
                    previousMenuId = 0;
                    break;
                case R.id.menu_category:
                    previousMenuId = 1;
                    break;
                case R.id.menu_notice:
                    previousMenuId = 2;
                    break;
                case R.id.menu_cart:
                    previousMenuId = 3;
                    break;
                case R.id.menu_mine:
                    previousMenuId = 4;
                    break;

                default:
                    previousMenuId = 0;
                    break;
            }

        }

        // The fragment order here fixes the indexes that onNavigationItemSelected passes to
        // showFragment: 0 home, 1 category, 2 messages, 3 cart, 4 account.
        switchFragment(previousMenuId,
                new HomeFragment(),
                new CategoryFragment(),
                new MessageFragment(),
                new CartTabFragment(),
                new AccountFragment()
        );

        applyInitialTab(previousMenuId);

        // Routes anything carried by the launch intent: a pending push link, a splash-banner jump
        // and AppsFlyer data.
        handleIntent(getIntent());
        Log.d("LOG_TAG", "MainActivity  onCreate: ");

        // The result arrives as a sticky CartCountChangeEvent, which onMessageEvent turns into the
        // cart badge.
        fetchCartCount();

        refreshHeader();

        // isStartupPending is static, so it outlives a recreated activity and is cleared only by a
        // successful version response, and set again while a forced update dialog is up.
        // key_application_start is set to false once the home popup opens, so after that this
        // request is skipped until the next start sets it again.
        if (isStartupPending && SpUtils.getBoolean("key_application_start", true)) {
            //开屏页面接口 用到了
            ImageApi.getInstance().getImageConfig(this, mSingleSubscriber);
        }
    }

    /**
     * Handles the version-check response. A successful result clears isStartupPending and decides
     * whether to prompt. If no prompt is needed, the user cancels or the request errors,
     * afterVersionCheck opens the home popup. A result whose isSuccess() is false changes nothing,
     * so no popup opens from this path.
     */
    public ApiSubscriber<NetResult<VersionResponse>> mSingleSubscriber = new ApiSubscriber<NetResult<VersionResponse>>(activityContext, false, VersionBean.class) {
        @Override
        public void onSuccess(NetResult<VersionResponse> t) {
            if (t.isSuccess()) {
                isStartupPending = false;
                VersionResponse versionResponse = t.result;

                boolean showDialog = false;
                if (versionResponse != null) {
                    if (!StringUtils2.isBlank(versionResponse.version)) {
                        // Only server versions newer than "1.1.7" can prompt. remind_update 1
                        // prompts every time. remind_update 2 prompts once per version, using the
                        // version string itself as the preference key, or again while a forced
                        // prompt is still open. Other values never prompt.
                        if (AndroidUtils.compareVersion(versionResponse.version,"1.1.7") > 0) {
                            if (versionResponse.remind_update == 1) {
                                showDialog = true;
                            } else if (versionResponse.remind_update == 2) {
                                boolean hasDialogShown = SpUtils.hasKey(versionResponse.version);
                                if (!hasDialogShown || forcedUpdatePending) {
                                    showDialog = true;
                                }
                            }
                        }
                    }
                }

                if (showDialog) {
                    // Writing the version string as a key is what lets remind_update 2 skip the
                    // prompt the next time the same version is returned.
                    SpUtils.putBoolean("is_new_version", true);
                    SpUtils.putBoolean(versionResponse.version, true);

                    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                    // Not cancelable, so Back or an outside tap cannot dismiss it; the user must
                    // press a button.
                    builder.setCancelable(false);
                    builder.setMessage(TextUtils.isEmpty(versionResponse.note) ? ResourceUtils.getFormattedString(R.string.new_version_obtained, versionResponse.version): versionResponse.note )
                            .setPositiveButton(R.string.update, null);
                    // A forced update gets no cancel button and sets both static flags again, so a
                    // later onCreate repeats the request and prompts once more.
                    if (versionResponse.forced_update != 1) {
                        builder.setNegativeButton(R.string.cancel, null);
                    } else {
                        isStartupPending = true;
                        forcedUpdatePending = true;
                    }
                    final AlertDialog dialog = builder.create();
                    dialog.show();
                    // The positive button gets its listener only after show(); replacing the
                    // button's own click listener this way keeps the dialog open after "update"
                    // opens the store.
                    Button btnUpdate = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                    btnUpdate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            AndroidUtils.openMarket(MainActivity.this, "com.jalravel.soulmia");
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    Button btnCancel = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                    btnCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            // Cancel is the only path out of this dialog that continues to the
                            // home popup; a forced update dialog has no cancel button, so it does
                            // not reach the popup.
                            dialog.dismiss();
                            afterVersionCheck(MainActivity.this);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                } else {
                    afterVersionCheck(MainActivity.this);
                }
            }
        }

        @Override
        public void onError(Throwable ex) {
            super.onError(ex);
            // A failed version request still moves on to the home popup, so startup does not stall
            // on network errors.
            afterVersionCheck(MainActivity.this);
        }

    };

    /**
     * Static helpers let anonymous callbacks reach instance behaviour through MainActivity.this;
     * postNumberEvent and postUserEvent both just forward to postAnyEvent.
     */
    public static void afterVersionCheck(MainActivity activity) {
        activity.showFloatDialog();
    }

    public static void refreshCartCount(MainActivity activity) {
        activity.fetchCartCount();
    }

    public static boolean setDeeplinkHandled(MainActivity activity, boolean handled) {
        activity.deeplinkHandled = handled;
        return handled;
    }

    public static void postNumberEvent(MainActivity activity, Object event) {
        activity.postAnyEvent(event);
    }

    public static void postUserEvent(MainActivity activity, Object event) {
        activity.postAnyEvent(event);
    }

    /**
     * Passed to Branch both in onStart (init) and onNewIntent (reInit). Only sessions where a
     * Branch link was actually clicked update the UTM data and post a sticky Label. The Label
     * carries $deeplink_path, falling back to $android_deeplink_path when that is blank.
     */
    public Branch.BranchReferralInitListener branchListener = new Branch.BranchReferralInitListener() {
        @Override
        public void onInitFinished(JSONObject referringParams, BranchError error) {
            if (error == null) {
                KLog.debugWithTag("BranchChen", "received branch msg: " + (referringParams != null ? referringParams.toString() : ""));

                if (referringParams != null) {
                    String deeplinkPath = referringParams.optString("$deeplink_path", "");
                    String androidDeeplinkPath = referringParams.optString("$android_deeplink_path", "");

                    String channel = referringParams.optString("~channel", "");
                    String feature = referringParams.optString("~feature", "");
                    String campaign = referringParams.optString("~campaign", "");
                    // optString without a default returns an empty string for a missing key, so
                    // every value handed to updateUtmData is non-null.
                    String source = referringParams.optString("channel_source");
                    String medium = referringParams.optString("channel_medium");
                    String utmCampaign = referringParams.optString("channel_campaign");
                    String code = referringParams.optString("channel_code");


                    if (referringParams.optBoolean("+clicked_branch_link")) {
                        TrackingManager.getInstance().updateUtmData(channel, feature, campaign, source, medium, utmCampaign, code);

                        String link = StringUtils.isBlank(deeplinkPath) ? androidDeeplinkPath : deeplinkPath;
                        // Posted sticky so onBranchDeeplinkEvent still receives it if the
                        // subscriber registers after the Branch callback fires.
                        EventBus.getDefault().postSticky(new Label(link));
                    }
                }
            } else {
                KLog.debugWithTag("BranchChen", "BranchError: " + error.getMessage());
            }
        }
    };

    public final void fetchPushToken() {
        // Failures are dropped silently. A successful token is reported to PushManager and stored
        // through setUserId, the same value that the login and logout handlers later read back
        // through getUserId2.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> onPushTokenResult(task));
    }
    
    private void onPushTokenResult(Task task) {
        if (!task.isSuccessful()) {
            return;
        }
        String token = (String) task.getResult();
        PushManager.getInstance().reportPushParam(this, token);
        MyApplication.getInstance2().setUserId(token);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAccountNumChangeEvent(UserRequest userRequest) {
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onAfInstallEvent(AfInstallEvent event) {
        // Sticky, so the install event is delivered even if it fired before registration. The
        // routing is posted to the handler, and the AppsFlyer data is cleared after use so
        // handleIntent does not route the same link again.
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    String appsFlyerData = TrackingManager.getInstance().getAppsFlyerData();
                    if (!TextUtils.isEmpty(appsFlyerData)) {
                        DeepLinkRouter.handleDeepLink(MainActivity.this, appsFlyerData);
                        TrackingManager.getInstance().setAppsFlyerData("");
                    }
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        KLog.debugWithTag(TAG, "onBackPressed ");
        long now = System.currentTimeMillis();
        // Two-press exit: a press at 10000 ms shows the toast. A second press at 11500 ms (gap
        // 1500) exits the app, while one at 12500 ms (gap 2500) shows the toast again and restarts
        // the window.
        if (now - lastBackPressTime >= 2000) {
            lastBackPressTime = now;
            showToastById(R.string.again_back);
        } else {
            MyApplication.getInstance2().exitApp();
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onBranchDeeplinkEvent(Label event) {
        if (event != null) {
            // Removing the sticky event stops it from being delivered again when a recreated
            // activity registers, so each Branch link is routed only once.
            EventBus.getDefault().removeStickyEvent(event);
        }

        if (handler != null) {
            // The 1000 ms delay gives the tab fragments time to settle before the deep link opens
            // another screen.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    String url = event.name;
                    if (!TextUtils.isEmpty(url)) {
                        DeepLinkRouter.handleDeepLink(MainActivity.this, url);
                    }
                }
            }, 1000);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBackToHome(Counter event) {
        if (event != null) {
            // Counter values map to tabs: 1 home, 2 category, 3 account, anything else home.
            // setSelectedItemId goes through onNavigationItemSelected, so the fragment, status bar
            // and tracking update as if tapped.
            switch (event.getCount()) {
                case 1:
                    if (bottomNavigation != null) {
                        bottomNavigation.setSelectedItemId(R.id.menu_home);
                    }
                    break;

                case 2:
                    if (bottomNavigation != null) {
                        bottomNavigation.setSelectedItemId(R.id.menu_category);
                    }
                    break;

                case 3:
                    if (bottomNavigation != null) {
                        bottomNavigation.setSelectedItemId(R.id.menu_mine);
                    }
                    break;

                default:
                    if (bottomNavigation != null) {
                        bottomNavigation.setSelectedItemId(R.id.menu_home);
                    }
                    break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccessEvent(UserEvent userEvent) {
        // Tapping messages while logged out still records menu_notice in selectedMenuId. After
        // login, selecting it again goes through onNavigationItemSelected as a logged-in user and
        // shows the messages fragment.
        if (selectedMenuId == R.id.menu_notice) {
            if (bottomNavigation != null) {
                bottomNavigation.setSelectedItemId(selectedMenuId);
                checkSelectedMenu(R.id.menu_notice);
            }
        }

        fetchCartCount();

        refreshHeader();

        if (!TextUtils.isEmpty(MyApplication.getInstance2().getUserId2())) {
            PushManager.getInstance().reportPushParam(this, MyApplication.getInstance2().getUserId2());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(UserEmpty userEmpty) {
        // Resets the per-user state: the AppsFlyer id, the tracker properties and session, the
        // push registration and the account badge. The cart is then cleared, and only after that
        // succeeds is the count re-fetched so the badge reflects the empty cart.
        AppsFlyerHelper.getInstance().clearUserId();
        EventTracker.getInstance().registerCommonProperties();
        EventTracker.getInstance().logout2();

        if (!TextUtils.isEmpty(MyApplication.getInstance2().getUserId2())) {
            PushManager.getInstance().reportPushParam(this, MyApplication.getInstance2().getUserId2());
        }
        removeBadge(R.id.menu_mine);
        cartPresenter.clearCart(new ResultCallback() {
            @Override
            public void onFailure(String s) {
                KLog.debug(s);
            }

            @Override
            public void onSuccess(Object data) {
                refreshCartCount(MainActivity.this);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CartCountChangeEvent event) {
        // A count of 0 hides the badge without removing it; see showCountBadge.
        showCountBadge(R.id.menu_cart, event.count);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageTotalCountChangeEvent(CountHolder countHolder) {
        // While the messages tab is selected its badge is left alone; selecting that tab removes
        // the badge in onNavigationItemSelected.
        if (selectedMenuId != R.id.menu_notice) {
            if (countHolder.count > 0) {
                showDotBadge(R.id.menu_notice);
            } else {
                removeBadge(R.id.menu_notice);
            }
        }
    }

    @Override
    @SensorsDataInstrumented
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Returning false for an unauthenticated messages tap tells BottomNavigationView not to
        // mark that item selected, so the previous tab stays highlighted while LoginActivity
        // opens.
        boolean loginRequired = false;
        if (debugInfoView != null) {
            // The dev-build environment label only shows on the home tab.
            debugInfoView.setVisibility(item.getItemId() == R.id.menu_home ? View.VISIBLE : View.GONE);
        }
        switch (item.getItemId()) {
            //底部点击事件
            case R.id.menu_home:
                //首页
                overlayView.setVisibility(View.VISIBLE);
                showFragment(0);
                setStatusBarColor(getResources().getColor(R.color.white));
                // The tracked position (1 home, 2 category, 3 cart, 4 account) mirrors the
                // impressions that onPause reports; the messages tab is not tracked.
                EventTracker.getInstance().trackBannerClick(MainActivity.class.getSimpleName(),
                        "home_tab", "home_home","",1,0,0,null);
                break;
            case R.id.menu_category:
                //品类
                overlayView.setVisibility(View.VISIBLE);
                showFragment(1);
                setStatusBarColor(getResources().getColor(R.color.white));
                EventTracker.getInstance().trackBannerClick(MainActivity.class.getSimpleName(),
                        "home_tab", "home_category","",2,0,0,null);
                break;
            case R.id.menu_notice:
                //消息
                overlayView.setVisibility(View.VISIBLE);
                if (!UserManager.getInstance().isLoggedIn()) {
                    startActivity(new Intent(this, LoginActivity.class));
                    loginRequired = true;
                } else {
                    removeBadge(R.id.menu_notice);
                    showFragment(2);
                }
                break;
            case R.id.menu_cart:
                //购物车
                overlayView.setVisibility(View.GONE);
                showFragment(3);
                setStatusBarColor(CartTabFragment.backgroundColor);
                EventTracker.getInstance().trackBannerClick(MainActivity.class.getSimpleName(),
                        "home_tab", "home_cart","",3,0,0,null);
                break;
            case R.id.menu_mine:
                //我的
                overlayView.setVisibility(View.VISIBLE);
                showFragment(4);
                setStatusBarColor(getResources().getColor(R.color.white));
                EventTracker.getInstance().trackBannerClick(MainActivity.class.getSimpleName(),
                        "home_tab", "home_me","",4,0,0,null);
                break;
            default:
                break;
        }
        checkSelectedMenu(item.getItemId());
        // Recorded even when login was required, which is what onLoginSuccessEvent relies on to
        // reopen messages after login.
        selectedMenuId = item.getItemId();
        SensorsDataAutoTrackHelper.trackMenuItem(item);
        return !loginRequired;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkConnectionEvent(ConnectionState event) {
        if (event != null) {
            boolean connected = event.connected;
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent has to come first: handleIntent's delayed runnable and onStart's Branch init
        // read getIntent(), not the parameter.
        setIntent(intent);

        // reInit lets Branch process the link carried by a new intent delivered to an
        // already-running instance.
        Branch.sessionBuilder(this).withCallback(branchListener).reInit();

        handleIntent(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveRegistEvent(EmptyEvent event) {
        if (AppConstants.DEFAULT_VALUE == 1) {
            CouponOfNewDialog couponOfNewDialog = new CouponOfNewDialog(this);
            couponOfNewDialog.show();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Reports an impression for each of the four tracked tabs when the visit lasted more than
        // 1000 ms. For example, a resume at 5000 and a pause at 5800 reports nothing.
        if (System.currentTimeMillis() - lastResumeTime > 1000) {
            EventTracker.getInstance().trackBannerImpression(MainActivity.class.getSimpleName(), "home_tab", "home_home","",1,0,0,null);
            EventTracker.getInstance().trackBannerImpression(MainActivity.class.getSimpleName(), "home_tab", "home_category","",2,0,0,null);
            EventTracker.getInstance().trackBannerImpression(MainActivity.class.getSimpleName(), "home_tab", "home_cart","",3,0,0,null);
            EventTracker.getInstance().trackBannerImpression(MainActivity.class.getSimpleName(), "home_tab", "home_me","",4,0,0,null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (returnToHomePending) {
            // Consumes the static flag once, so only the first resume after it is set switches to
            // the account tab.
            bottomNavigation.setSelectedItemId(R.id.menu_mine);
            returnToHomePending = false;
        }
        lastResumeTime = System.currentTimeMillis();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Overwrites the support fragment manager's saved-state entry, so nothing old is restored;
        // setupContent builds fresh fragments on every creation and picks the tab from
        // save_menu_id.
        outState.putParcelable("android:support:fragments", null);
        outState.putInt("save_menu_id", selectedMenuId);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Branch is initialised on every start with the current intent's data; a pending push link
        // is then routed if one is waiting.
        Branch.sessionBuilder(this).withCallback(branchListener).withData(this.getIntent() != null ? this.getIntent().getData() : null).init();
        handlePendingDeeplink();
    }

    public final void setupDebugOverlay() {
        // Only dev builds get the overlay: a label built from site code, settings name, screen
        // size and density, such as "...1080x1920 3.0", whose tap opens the environment chooser.
        if (AppConfig.isDevBuild) {
            ((ViewStub) findViewById(R.id.stub_debug)).setVisibility(View.VISIBLE);
            debugInfoView = findViewById(R.id.debug_info);
            AppConfig.AppSettings settings = AppConfig.settings;
            String country = SiteManager.getCurrentSiteCode();
            StringBuilder sb = new StringBuilder();
            if (!TextUtils.isEmpty(country)) {
                sb.append(country + ":");
            }
            sb.append(settings.getName()).append(ScreenUtils.getScreenWidth()).append("x")
                    .append(ScreenUtils.getScreenHeight()).append(" ").append(DensityUtils.getDensity());
            debugInfoView.setText(sb);

            debugInfoView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // The chooser opens on the currently selected index, and the user's pick comes
                    // back through onEnvironmentChanged.
                    SwitchNetEnvironmentDialog.SwitchNetEnvironmentBuilder dialogBuilder = (SwitchNetEnvironmentDialog.SwitchNetEnvironmentBuilder) SwitchNetEnvironmentDialog.createBuilder(activityContext,
                            getSupportFragmentManager()).setTitle("选择环境");
                    dialogBuilder.setSelection(settings.getSelectedIndex());
                    dialogBuilder.setUrls(AppConfig.httpUrls);
                    dialogBuilder.show();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    public final void setStatusBarColor(int pColor) {
        Window window = getWindow();
        if (window != null) {
            window.setStatusBarColor(pColor);
        }
    }

    public final void checkSelectedMenu(int menuId) {
        if (selectedMenuId == menuId) {

        }
    }

    @Override
    public int getFragmentContainerId() {
        return R.id.main_fragment_container;
    }

    public final void applyInitialTab(int initialTabIndex) {

    }

    /**
     * Covers three sources. A pending push link is routed first. 50 ms later a LaunchResponse
     * passed under SPLASH_BANNER is routed to its jump_url; the extra is removed from the current
     * intent so it is handled only once. AppsFlyer data is routed immediately and then cleared.
     */
    public void handleIntent(Intent intent) {
        if (intent != null) {
            handlePendingDeeplink();

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (getIntent() != null) {
                            if (getIntent().getSerializableExtra("SPLASH_BANNER") != null && getIntent().getSerializableExtra("SPLASH_BANNER") instanceof LaunchResponse) {
                                LaunchResponse responseBean = (LaunchResponse) getIntent().getSerializableExtra("SPLASH_BANNER");
                                getIntent().removeExtra("SPLASH_BANNER");
                                if (responseBean != null) {
                                    LaunchResponse.ImgBean bannerBean = responseBean.img;
                                    if (bannerBean != null) {
                                        DeepLinkRouter.handleDeepLink(activityContext, bannerBean.jump_url);
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 50);
            Log.d("LOG_TAG","LockDeepLink>>>>>>>"+"getIntent().getData()："+intent.getData());
            String appsFlyerData = TrackingManager.getInstance().getAppsFlyerData();
            if (!TextUtils.isEmpty(appsFlyerData)) {
                DeepLinkRouter.handleDeepLink(this,appsFlyerData);
                TrackingManager.getInstance().setAppsFlyerData("");
            }
        }
    }

    /**
     * Called from handleIntent and onStart, so a cold launch calls it twice. The first call sets
     * the guard and posts. The second sees the guard still set and skips. The runnable clears the
     * push link before resetting the guard, so later calls find an empty link.
     */
    public final void handlePendingDeeplink() {
        String linkUrl = TrackingManager.getInstance().getPushLink();
        if (!TextUtils.isEmpty(linkUrl) && !deeplinkHandled) {
            //标识是否已在处理，避免重复触发
            deeplinkHandled = true;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    DeepLinkRouter.handleDeepLink(MainActivity.this,linkUrl);
                    TrackingManager.getInstance().setPushLink("");
                    setDeeplinkHandled(MainActivity.this, false);
                }
            });

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the three injected presenters and dismisses the home popup so their callbacks
        // no longer reach a destroyed activity.
        if (launchPresenter != null) {
            launchPresenter.detachView();
        }

        if(historyPresenter != null){
            historyPresenter.detachView();
        }

        if(cartPresenter != null) {
            cartPresenter.detachView();
        }

        if (popupDialog != null) {
            popupDialog.dismissDialog();
        }
    }

    @Override
    public void onEnvironmentChanged(int which) {
        // Switching environment logs out and clears the cache and recent views before restarting
        // at SplashActivity, so nothing from the previous environment carries over.
        presenter.isEnvironment(which);
        presenter.logout();
        CacheManager.getInstance().clear();
        historyPresenter.clearRecentViews();
        BaseApplication.getInstance().restartApp(SplashActivity.class);
    }

    @Override
    public void onSuccess(@NonNull List<ExchangeBean> content) {
    }

    /**
     * The response's token is replaced with the stored one before saveUser, which keeps the
     * current session token. The coupon count and the user are then posted as events, and the
     * subscription flag is saved.
     */
    public final void loadUserInfo() {
        if (!UserManager.getInstance().isLoggedIn()) return;
        ApiSubscriber<NetResult<UserResponse>> apiSubscriber = new ApiSubscriber<NetResult<UserResponse>>(this, false) {
            @Override
            public void onSuccess(NetResult<UserResponse> homeResponseNetResult) {
                if (homeResponseNetResult.isSuccess()) {
                    UserResponse stringHttpResult = homeResponseNetResult.result;
                    if(stringHttpResult != null) {
                        stringHttpResult.token = UserManager.getInstance().getUserToken();
                        UserManager.getInstance().saveUser(stringHttpResult);
                        UserResponse.NumberBean number = stringHttpResult.number;
                        if (number != null) {
                            postNumberEvent(MainActivity.this, new IndexHolder(number.coupon_number));
                        }
                        postUserEvent(MainActivity.this, new UserRequest(stringHttpResult));

                        SpUtils.putInt("is_subscription", stringHttpResult.is_subscribe);
                        EventTracker.getInstance().registerCommonProperties();
                    }
                }
            }
        };

        UserRepository.getInstance().fetchSettings(this, apiSubscriber);
    }

    public final void refreshHeader() {

    }

    public final void openFloatDialog() {
        KLog.debug("openMainFloatDialog");
        // Clearing key_application_start makes the next setupContent skip the startup image-config
        // request until the flag is set true again.
        SpUtils.putBoolean("key_application_start", false);

        popupDialog = new HomePopupDialog(this);
        popupDialog.loadPopup();
    }

    public final void showFloatDialog() {
        openFloatDialog();
    }

    public final void removeBadge(int menuId) {
        if (bottomNavigation != null) {
            bottomNavigation.removeBadge(menuId);
        }
    }

    public final void fetchCartCount() {
        // The count arrives as a string and is parsed before being posted as a sticky
        // CartCountChangeEvent; a non-numeric value is logged and no event is posted.
        CartApi.getInstance().getCartList(this, new ApiSubscriber<NetResult<CartNumberResponse>>(this, false) {
            @Override
            public void onSuccess(NetResult<CartNumberResponse> result) {
                try {
                    if (result.isSuccess()) {
                        EventBus.getDefault().postSticky(new CartCountChangeEvent(Integer.parseInt(result.result.number)));
                    }
                }catch (NumberFormatException e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    /**
     * Configures the numeric badge every time it is called. With a maximum of 3 characters,
     * Material shows counts above 99 as "99+", so 150 appears as "99+". A count of 0 or less keeps
     * the badge but hides it.
     */
    public final void showCountBadge(int menuId, int count) {
        if (bottomNavigation != null) {
            boolean visible = count > 0;
            BadgeDrawable badgeDrawable = bottomNavigation.getOrCreateBadge(menuId);
            badgeDrawable.setBadgeGravity(BadgeDrawable.TOP_END);
            badgeDrawable.setBackgroundColor(ResourceUtils.getColor2(R.color.light_red));
            badgeDrawable.setBadgeTextColor(ResourceUtils.getColor2(2131099953));
            badgeDrawable.setVerticalOffset(ResourceUtils.getDimenPixelSize(R.dimen._8sdp));
            badgeDrawable.setHorizontalOffset(ResourceUtils.getDimenPixelSize(R.dimen._2sdp));
            badgeDrawable.setNumber(count);
            badgeDrawable.setMaxCharacterCount(3);
            badgeDrawable.setVisible(visible);
        }
    }

    /**
     * No number is set, so Material draws this badge as a plain dot; removeBadge takes it away
     * again.
     */
    public final void showDotBadge(int menuId) {
        if (bottomNavigation != null) {
            BadgeDrawable badgeDrawable = bottomNavigation.getOrCreateBadge(menuId);
            badgeDrawable.setBadgeGravity(BadgeDrawable.TOP_END);
            badgeDrawable.setBackgroundColor(ResourceUtils.getColor2(R.color.light_red));
            badgeDrawable.setVerticalOffset(ResourceUtils.getDimenPixelSize(R.dimen.v6dp));
            badgeDrawable.setHorizontalOffset(ResourceUtils.getDimenPixelSize(R.dimen._2sdp));

        }
    }

    @Override
    public void onErrorMessage(int requestCode, @NonNull String message) {
    }
}
