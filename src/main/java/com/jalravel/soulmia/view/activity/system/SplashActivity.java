/*
 * Shows a launch screen while a launch config request and a home index prefetch run, then always
 * leaves for MainActivity. The presenter's success and failure callbacks both set dataReady and
 * call showSplashAd. That method either loads the returned banner image and then counts down, or
 * schedules navigation after splashDelay. Every exit path goes through startMainActivity, which
 * clears pending handler work, forwards deep link data and selected extras, and finishes this
 * activity. Separately, a Branch session is started on each start and new intent, and a clicked
 * link updates UTM data and posts a sticky Label.
 */
package com.jalravel.soulmia.view.activity.system;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import app.analytics.PushManager;
import app.events.Label;
import app.http.callback.ApiSubscriber;
import app.image.glide.ImageLoadListener;
import app.image.glide.ImageLoader;
import app.image.glide.LoadResult;
import app.logger.KLog;
import app.net.api.HomeApi;
import app.presenter.HistoryPresenter;
import app.presenter.LaunchPresenter;
import app.session.TrackingManager;
import app.util.NetworkUtils;
import app.util.ResourceUtils;
import app.util.StringUtils2;
import app.util2.EventTracker;
import app.util2.StringUtils;

import app.ui.popup.launch.LaunchCallback;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.jalravel.soulmia.MyApplication;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.bean.db.ChannelBean;
import com.jalravel.soulmia.model.bean.common.LaunchResponse;
import com.jalravel.soulmia.model.bean.home.IndexDataResponse;
import com.jalravel.soulmia.remote.config.base.NetResult;
import com.jalravel.soulmia.view.activity.MainActivity;
import com.jalravel.soulmia.view.activity.base.OldBaseActivity;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class SplashActivity extends OldBaseActivity<LaunchPresenter, List<ChannelBean>> implements LaunchCallback {
    public RelativeLayout splashContainer;

    public TextView countdownText;

    public ImageView splashImage;

    /**
     * Milliseconds postDelayedNavigation waits before leaving, used when there is no banner to
     * show or its image fails to load.
     */
    public long splashDelay = 1000;

    /**
     * Starting value for runCountdown; it is decremented after each tick, so the screen shows 2, 1
     * and 0 before navigating.
     */
    public int countdown = 2;

    public AlertDialog.Builder permissionDialogBuilder;

    @Inject
    public HistoryPresenter presenter2;

    /**
     * Banner data from the launch config; it stays null when the request fails, and is cleared
     * before any navigation that should not carry a banner.
     */
    public LaunchResponse launchResponse;

    @Override
    public int getLayoutId() {
        return 2131558456;
    }

    /**
     * Set by both presenter callbacks; showSplashAd does nothing while it is false, and
     * onActivityResult resets it before requesting the config again.
     */
    public boolean dataReady = false;

    @Override
    public void initView() {
        // Fills this activity's @Inject fields, such as presenter2, through the activity
        // component.
        MyApplication.getActivityComponent(this).injectSplash(this);
    }

    @Override
    public void onLaunchFailed(String msg) {
        // A failed request still marks data ready, so showSplashAd falls through to the delayed
        // navigation and the screen does not stay open.
        dataReady = true;
        showSplashAd();
    }

    @Override
    public void onLaunchSuccess(LaunchResponse resp) {
        dataReady = true;
        // A null response keeps whatever banner was stored before, rather than clearing it.
        if (resp != null) {
            launchResponse = resp;
        }
        showSplashAd();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // For request code 1111, a working connection leads to a fresh launch config request with
        // dataReady reset; without one, the stored dialog builder is shown again.
        if (requestCode == 1111) {
            if (NetworkUtils.isNetworkConnected(false)) {
                permissionDialogBuilder = null;
                dataReady = false;
                presenter.loadLaunchConfig(this, false);
            } else {
                permissionDialogBuilder.show();
            }
        }
    }

    @Override
    public void onCreate(@NonNull Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        // The push payload in the launch extras is handed over before any early return, so it is
        // processed even when the splash is skipped.
        PushManager.getInstance().handlePushClick(bundle);

        // When this activity is not the root of its task, the splash is skipped; launchResponse is
        // still null here, so MainActivity gets no banner and no config request is made.
        if (!isTaskRoot()) {
            startMainActivity(launchResponse);
            return;
        }

        // The index request only warms the image cache; navigation does not wait for it.
        loadIndexData();
        presenter.loadLaunchConfig(this, false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Android 6.0 以上的状态栏处理
            Window window = getWindow();
            window.setStatusBarColor(Color.TRANSPARENT);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        }

        splashImage = this.findViewById(R.id.splash_imageview);
        countdownText = this.findViewById(R.id.tv_countdown);
        splashContainer = this.findViewById(R.id.splash_container);
        splashImage.setScaleType(ImageView.ScaleType.FIT_CENTER);

        // Tapping the banner opens MainActivity with the banner attached and records a click with
        // its jump URL, or with an empty string when it has no image data; with no banner loaded
        // the tap is only tracked.
        splashImage.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                KLog.debug("FA,启动页启动图事件,bannerBean:" + launchResponse);
                if (launchResponse != null) {
                    startMainActivity(launchResponse);

                    EventTracker.getInstance().trackBannerClick(SplashActivity.class.getSimpleName(),
                            "splash_page", "", "", 1, 0, 0, launchResponse.img != null ? launchResponse.img.jump_url : "");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        countdownText.setOnClickListener(this::onSkipClicked);
    }

    /**
     * 跳过动画
     *
     */
    @SensorsDataInstrumented
    private void onSkipClicked(View v) {
        // Clearing the banner first means MainActivity opens without it, the same as when the
        // countdown ends.
        launchResponse = null;
        startMainActivity(null);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // presenter2 is only detached when it was injected.
        if (presenter2 != null) presenter2.detachView();
    }

    /**
     * Shared by onStart and onNewIntent; Branch errors are only logged.
     */
    public Branch.BranchReferralInitListener branchListener = new Branch.BranchReferralInitListener() {
        @Override
        public void onInitFinished(JSONObject referringParams, BranchError error) {
            if (error != null) {
                KLog.debugWithTag("BranchChen", "BranchError: " + error.getMessage());
            } else {
                KLog.debugWithTag("BranchChen", "received branch msg: " + (referringParams != null ? referringParams.toString() : ""));
                if (referringParams != null) {
                    String androidPath = referringParams.optString("$android_deeplink_path", "");
                    String iosPath = referringParams.optString("$deeplink_path", "");
                    String source = referringParams.optString("~channel", "");
                    String medium = referringParams.optString("~feature", "");
                    String campaign = referringParams.optString("~campaign", "");
                    String channelSource = referringParams.optString("channel_source");
                    String channelMedium = referringParams.optString("channel_medium");
                    String channelCampaign = referringParams.optString("channel_campaign");
                    String channelCode = referringParams.optString("channel_code");

                    // Only parameters from a clicked Branch link are acted on. The UTM values are
                    // stored, and the path is posted sticky so subscribers that register later
                    // still receive it. That path is $deeplink_path unless it is blank, otherwise
                    // $android_deeplink_path.
                    if (referringParams.optBoolean("+clicked_branch_link")) {
                        TrackingManager.getInstance().updateUtmData(source, medium, campaign,
                                channelSource, channelMedium, channelCampaign, channelCode);
                        EventBus.getDefault().postSticky(new Label(StringUtils.isBlank(iosPath) ? androidPath : iosPath));
                    }
                }
            }
        }
    };

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the intent lets startMainActivity and later onStart calls read the new link
        // data instead of the data that first launched the activity.
        setIntent(intent);
        Branch.sessionBuilder(this).withCallback(branchListener).reInit();
    }


    @Override
    public void onStart() {
        super.onStart();
        // Hands the intent URI, or null when there is no intent, to the Branch session on every
        // start.
        Branch.sessionBuilder(this).withCallback(branchListener).withData(this.getIntent() != null ? this.getIntent().getData() : null).init();
    }

    public final void postDelayedNavigation() {
        // Navigation here carries no banner; a tap or skip that happens first wins, because
        // startMainActivity removes this pending callback.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                launchResponse = null;
                startMainActivity(launchResponse);
            }
        }, splashDelay);
    }

    public final void loadIndexData() {
        // With no network the prefetch is skipped, while the launch config request still runs.
        if (!NetworkUtils.checkNetwork(true)) {
            return;
        }

        HomeApi.getInstance().getHomeIndex(this, new ApiSubscriber<NetResult<IndexDataResponse>>(this, false) {
            @Override
            public void onSuccess(NetResult<IndexDataResponse> resp) {
                // Only a successful result with a non-empty venue list triggers preloading;
                // failures are ignored.
                if (resp.isSuccess() && resp.result != null) {
                    if (!StringUtils.isListEmpty(resp.result.venues)) {
                        preloadVenueImages(resp.result.venues);
                    }
                }
            }
        });
    }

    public final void preloadVenueImages(List<IndexDataResponse.VenuesBean> venueBeans) {
        for (IndexDataResponse.VenuesBean bean : venueBeans) {
            // Null venues and null module entries are skipped and blank URLs are not requested, so
            // partial data still preloads what it can.
            if (bean == null) continue;

            if (!StringUtils2.isBlank(bean.venues_banner_img)) {
                ImageLoader.preloadImage(this, bean.venues_banner_img);
            }

            if (StringUtils.isNotEmptyList(bean.venues_module_data)) {
                for (IndexDataResponse.VenuesModuleDataBean dataBean : bean.venues_module_data) {
                    if (dataBean == null) continue;

                    if (!StringUtils2.isBlank(dataBean.banner_img_url)) {
                        ImageLoader.preloadImage(this, dataBean.banner_img_url);
                    }
                }
            }
        }
    }

    public final void runCountdown() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Each tick shows the current value, then reschedules itself one second later
                // while the value is at least 0. Starting from 2, the ticks show 2, 1 and 0; the
                // fourth tick, at -1, hides the text and navigates, about three seconds after the
                // image loaded.
                countdownText.setText(ResourceUtils.getFormattedString(2131821084, String.valueOf(countdown)));
                countdownText.setVisibility(View.VISIBLE);
                if (countdown >= 0) {
                    handler.postDelayed(this, 1000);
                } else if (countdown < 0) {
                    countdownText.setVisibility(View.GONE);
                    launchResponse = null;
                    startMainActivity(launchResponse);
                }
                countdown--;
            }
        });
    }

    public final void startMainActivity(LaunchResponse bannerBean) {
        // Removing every pending callback stops a countdown tick or delayed navigation from
        // starting MainActivity a second time after a tap or skip.
        handler.removeCallbacksAndMessages(null);

        Intent intent = new Intent(this, MainActivity.class);
        if (getIntent() != null) {
            // Deep link data and the push extras actionTypeAppsflyer, af and message_id are
            // forwarded; a failure while reading the bundle is logged and navigation continues.
            Bundle bundle = getDefaultIntentBundle();
            if (getIntent().getData() != null) {
                intent.setData(getIntent().getData());
            }
            try {
                intent.putExtra("actionTypeAppsflyer", bundle.getString("actionTypeAppsflyer"));
                intent.putExtra("af", bundle.getString("af"));
                intent.putExtra("message_id", bundle.getString("message_id"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // A bundle is always added, but it holds SPLASH_BANNER only when a banner is passed.
        Bundle bundle = new Bundle();
        if (bannerBean != null) {
            bundle.putSerializable("SPLASH_BANNER", bannerBean);
        }
        intent.putExtras(bundle);
        startActivity(intent);
        // Finishing removes the splash from the back stack.
        finish();
    }

    public final void showSplashAd() {
        // 广告数据与请求数据都已经Ready,这时才显示广告
        if (dataReady) {
            // The banner is shown only when the response carries a non-empty image URL; otherwise
            // the screen leaves after splashDelay.
            if (launchResponse != null && launchResponse.img != null
                    && !TextUtils.isEmpty(launchResponse.img.img)) {

                // The impression is recorded before the image load, so it counts even if loading
                // fails.
                EventTracker.getInstance().trackBannerImpression(SplashActivity.class.getSimpleName(),
                        "splash_page", "", "", 1, 0, 0, launchResponse.img.jump_url);

                ImageLoader.loadBlurredImage(splashImage, launchResponse.img.img, new ImageLoadListener() {
                    @Override
                    public void onLoaded(LoadResult resource) {
                        // The countdown starts only once the image has loaded.
                        runCountdown();
                    }

                    @Override
                    public void onError() {
                        // On a failed load the container gets a fallback background and the screen
                        // leaves after splashDelay.
                        splashContainer.setBackgroundResource(2131099705);
                        postDelayedNavigation();
                    }
                });
            } else {
                postDelayedNavigation();
            }

        }
    }
}
