/*
 * Handles two push-notification tasks. reportPushParam wraps a device token in a JSON body and
 * posts it through a Retrofit API built in the constructor, running on the io scheduler and
 * observing on the main thread. handlePushClick copies fields from a clicked notification's extras
 * into the shared TrackingManager singleton. When a push id is present it also refreshes the UTM
 * data and sends an AppsFlyer push-click event through AppsFlyerHelper.
 */
package app.analytics;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import app.config.AppUrls;
import app.feedback.FeedbackApi;
import app.http.OkHttpModel;
import app.http2.HeaderInterceptor;
import app.http.callback.BaseSubscriber;
import app.session.TrackingManager;

import com.fenvatec.library.BaseApplication;
import com.jalravel.soulmia.remote.config.PushParam;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class PushManager {

    /**
     * This is the Retrofit proxy on the reach-center base URL, and reportPushParam returns early
     * while it is null.
     */
    public FeedbackApi pushApi;

    public PushManager() {
        if (pushApi == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(AppUrls.reachCenterUrl)
                    .client(new OkHttpModel.Builder().addInterceptors(new HeaderInterceptor()).build())
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();

            pushApi = retrofit.create(FeedbackApi.class);
        }
    }

    public static class PushManagerHolder {
        public final static PushManager INSTANCE = new PushManager();
    }

    public static PushManager getInstance() {
        return PushManagerHolder.INSTANCE;
    }

    public void reportPushParam(Context context, String deviceToken) {
        try {
            if (pushApi == null) {
                return;
            }
            PushParam pushParam = new PushParam(deviceToken);
            // The body is the JSON text produced by PushParam, sent with the application/json
            // media type.
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), pushParam.this2Json());

            pushApi.syncFcmToken(requestBody)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<String>(context, false) {
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }

                        @Override
                        public void onNext(String response) {

                        }

                    });
        } catch (Exception e) {
            // Exceptions thrown while building the request or subscribing are printed and dropped.
            e.printStackTrace();
        }
    }

    /**
     * 处理push点击,保存必要的数据追踪使用
     *
     * @param extras push 附带的数据
     */
    public void handlePushClick(Bundle extras) {
        // Without extras nothing is changed, so TrackingManager keeps the values from any earlier
        // push.
        if (extras == null) {
            return;
        }

        // Each extra below follows the same rule. A missing value, an empty string or the text
        // null in any case is stored as an empty string, and anything else is stored as is.
        String push_id = extras.getString("push_id");
        if (TextUtils.isEmpty(push_id) || "null".equalsIgnoreCase(push_id)) {
            TrackingManager.getInstance().setPushId("");
        } else {
            TrackingManager.getInstance().setPushId(push_id);
            // The push time is refreshed only when a usable push id arrives.
            TrackingManager.getInstance().updatePushTime();
        }

        String deeplink = extras.getString("url");
        if (TextUtils.isEmpty(deeplink) || "null".equalsIgnoreCase(deeplink)) {
            TrackingManager.getInstance().setPushLink("");
        } else {
            TrackingManager.getInstance().setPushLink(deeplink);
        }

        String channel = extras.getString("channel");
        if (TextUtils.isEmpty(channel) || "null".equalsIgnoreCase(channel)) {
            TrackingManager.getInstance().setChannel("");
        } else {
            TrackingManager.getInstance().setChannel(channel);
        }

        String c = extras.getString("c");
        if (TextUtils.isEmpty(c) || "null".equalsIgnoreCase(c)) {
            TrackingManager.getInstance().setPushC("");
        } else {
            TrackingManager.getInstance().setPushC(c);
        }

        String pid = extras.getString("pid");
        if (TextUtils.isEmpty(pid) || "null".equalsIgnoreCase(pid)) {
            TrackingManager.getInstance().setPushPid("");
        } else {
            TrackingManager.getInstance().setPushPid(pid);
        }

        String campaign = extras.getString("campaign");
        if (TextUtils.isEmpty(campaign) || "null".equalsIgnoreCase(campaign)) {
            TrackingManager.getInstance().setPushCampaign("");
        } else {
            TrackingManager.getInstance().setPushCampaign(campaign);
        }

        // This checks the raw extra, not the cleaned value, so a push_id of the text null enters
        // this branch even though an empty id was stored above. The UTM update marks the source as
        // push and passes the raw channel, campaign and c values, which may be null.
        if (!TextUtils.isEmpty(push_id)) {
            //update utm data
            TrackingManager.getInstance().updateUtmData("",
                                                        "",
                                                        "",
                                                        "push",
                                                        channel,
                                                        campaign,
                                                        c);
            // The map also holds raw extras, so a missing url or c is sent to AppsFlyer as a null
            // value.
            Map<String, Object> eventValue = new HashMap<>();
            eventValue.put("af_content_type", "push_click");
            eventValue.put("af_push_id", push_id);
            eventValue.put("af_push_deeplink", deeplink);
            eventValue.put("af_push_c", c);
            AppsFlyerHelper.getInstance().trackEvent2(BaseApplication.getAppContext(), "af_push", eventValue);
        }
    }

}
