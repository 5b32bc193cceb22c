/*
 * Receives FCM messages through AppsFlyer's FirebaseMessagingServiceListener. It copies the data
 * map into a Bundle and, when a notification payload exists, fills in any missing title and body
 * from it. It saves push_id, channel, c, pid and campaign in TrackingManager. When push_id is
 * non-empty, it also updates UTM data and logs an af_push event to AppsFlyer. It posts a local
 * notification through NotificationUtils when push_id is usable or a notification payload exists.
 * Each new token is reported and stored.
 */
package com.jalravel.soulmia.receiver;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.analytics.AppsFlyerHelper;
import app.analytics.PushManager;
import app.session.TrackingManager;

import com.appsflyer.FirebaseMessagingServiceListener;
import com.google.firebase.messaging.RemoteMessage;
import com.fenvatec.library.BaseApplication;
import com.jalravel.soulmia.MyApplication;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class PushService extends FirebaseMessagingServiceListener {

    /**
     * A null context posts nothing. Each call creates a new NotificationUtils using the given
     * context.
     */
    public final void showNotification(Context context, Bundle bundle) {
        if (context != null) {
            NotificationUtils notificationUtils = new NotificationUtils(context);
            notificationUtils.showFromBundle(bundle);
        }
    }

    @Override
    public void onMessageReceived(@NonNull RemoteMessage message) {
        super.onMessageReceived(message);

        RemoteMessage.Notification notification = message.getNotification();
        Map<String, String> map = message.getData();
        Bundle bundle = new Bundle();
        // Every data value is copied as a string under its own key.
        if (map != null && map.size() > 0) {
            Set<String> set = map.keySet();
            for (String key : set) {
                bundle.putString(key, map.get(key));
            }
        }
        if (notification != null) {
            // Values from the data map win over the notification payload, which only fills keys
            // that are missing.
            if (!bundle.containsKey("title")) {
                bundle.putString("title", notification.getTitle());
            }
            if (!bundle.containsKey("body")) {
                bundle.putString("body", notification.getBody());
            }

            // receiverTime is added only for messages that have a notification payload.
            bundle.putLong("receiverTime", System.currentTimeMillis());


        }



        String push_id = map.get("push_id");
        // Each tracking field is stored only when it is non-empty and not the word "null" in any
        // case. For example, "NULL" or a missing key stores "".
        if (!TextUtils.isEmpty(push_id) && !"null".equalsIgnoreCase(push_id)){
            TrackingManager.getInstance().setPushId(push_id);
        }else {
            TrackingManager.getInstance().setPushId("");
        }

        String channel = map.get("channel");
        if (!TextUtils.isEmpty(channel) && !"null".equalsIgnoreCase(channel)){
            TrackingManager.getInstance().setChannel(channel);
        }else {
            TrackingManager.getInstance().setChannel("");
        }

        String pushC = map.get("c");
        if (!TextUtils.isEmpty(pushC) && !"null".equalsIgnoreCase(pushC)){
            TrackingManager.getInstance().setPushC(pushC);
        }else {
            TrackingManager.getInstance().setPushC("");
        }

        String  pushPid= map.get("pid");
        if (!TextUtils.isEmpty(pushPid) && !"null".equalsIgnoreCase(pushPid)){
            TrackingManager.getInstance().setPushPid(pushPid);
        }else {
            TrackingManager.getInstance().setPushPid("");
        }

        String campaign = map.get("campaign");
        if (!TextUtils.isEmpty(campaign) && !"null".equalsIgnoreCase(campaign)){
            TrackingManager.getInstance().setPushCampaign(campaign);
        }else {
            TrackingManager.getInstance().setPushCampaign("");
        }

        // Only emptiness is checked here, so a push_id of "null" still updates UTM data and sends
        // the event. The raw channel, campaign and c values are passed on, not the normalized
        // ones.
        if (!TextUtils.isEmpty(push_id)) {
            TrackingManager.getInstance().updateUtmData("","","","push",channel,campaign,pushC);

            Map<String,Object> params = new HashMap<>();
            params.put("af_content_type", "push_click");
            params.put("af_push_id",push_id);
            params.put("af_push_deeplink",map.get("url"));
            params.put("af_push_c",pushC);
            AppsFlyerHelper.getInstance().trackEvent2(BaseApplication.getAppContext(),"af_push",params);

        }


        // A usable push_id records the push time and shows the notification even for a data-only
        // message. Without one, only messages with a notification payload are shown.
        // showFromBundle still skips any bundle whose body is blank.
        if (!TextUtils.isEmpty(push_id) && !"null".equalsIgnoreCase(push_id)){
            TrackingManager.getInstance().updatePushTime();
            showNotification(this, bundle);
        }else {
            if (message.getNotification() != null) {
                showNotification(this, bundle);
            }
        }
    }


    @Override
    public void onNewToken(@NonNull String token) {
        super.onNewToken(token);
        // The token is reported through PushManager and also passed to setUserId.
        PushManager.getInstance().reportPushParam(this, token);
        MyApplication.getInstance2().setUserId(token);
    }
}
