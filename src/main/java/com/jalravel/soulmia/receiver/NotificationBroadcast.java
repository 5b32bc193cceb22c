/*
 * Handles a tap on a posted notification. It stores push_link in TrackingManager, then opens an
 * activity with all of the incoming extras copied over. If MainActivity is on top, that activity
 * is MainActivity; otherwise it is SplashActivity. Both intents need FLAG_ACTIVITY_NEW_TASK
 * because they are started from a receiver context rather than an Activity.
 */
package com.jalravel.soulmia.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.session.TrackingManager;
import app.util2.AndroidUtils;

import com.jalravel.soulmia.view.activity.MainActivity;
import com.jalravel.soulmia.view.activity.system.SplashActivity;

public class NotificationBroadcast extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {

        if ((context != null) && (intent != null)) {
            String pushLink = intent.getStringExtra("push_link");
            TrackingManager.getInstance().setPushLink(pushLink);

            if (AndroidUtils.isActivityOnTop(context, MainActivity.class)) {
                Intent topIntent = new Intent(context, MainActivity.class);
                topIntent.putExtras(intent.getExtras());
                // CLEAR_TOP returns to the existing MainActivity, removing anything above it,
                // instead of stacking a second copy.
                topIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(topIntent);
            } else {
                Intent topIntent = new Intent(context, SplashActivity.class);
                topIntent.putExtras(intent.getExtras());
                topIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(topIntent);
            }

        }

    }
}
