/*
 * Receives a broadcast with a link in its data and "af" and "message_id" extras, and does nothing
 * if no network is available. If the app's process is visible or in the foreground, it opens
 * MainActivity directly. Otherwise it starts the package's launch intent. Both intents carry the
 * link, both extras and actionTypeAppsflyer=openFromAppsflyer, which lets the target tell where it
 * was opened from.
 */
package com.jalravel.soulmia.receiver;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import app.logger.KLog;

import com.jalravel.soulmia.view.activity.MainActivity;

import java.util.List;

public class NotificationReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        KLog.infoWithTag("NotificationReceiver", "app 跳转>>>>>");
        // 判断手机连接状态
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network. In that case, and
        // when the network is not available, the link is dropped.
        NetworkInfo gprs = manager.getActiveNetworkInfo();
        if (gprs == null || !gprs.isAvailable())
            return;
        Uri appsFlyerURL = intent.getData();
        String str1 = intent.getStringExtra("af");
        String str2 = intent.getStringExtra("message_id");

        KLog.infoWithTag("NotificationReceiver", "app 跳转>>>>" + "uri:" + appsFlyerURL);
        // Only a visible or foreground process counts as alive. A process that runs only in the
        // background takes the launch-intent branch.
        if (isAppAlive(context)) {
            //app 仍存活，直接跳转到相应页面
            KLog.infoWithTag("NotificationReceiver", "the app process is Alive");
            Intent intent1 = new Intent(context, MainActivity.class);
            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent1.setData(appsFlyerURL);
            intent1.putExtra("af", str1);
            intent1.putExtra("message_id", str2);
            intent1.putExtra("actionTypeAppsflyer","openFromAppsflyer");
            context.startActivity(intent1);
        } else {
            //app 已被杀，唤醒并跳到相应页面
            KLog.infoWithTag("NotificationReceiver", "the app process is dead");
            String packageName = "com.jalravel.soulmia";
            Intent intent3 = context.getPackageManager().getLaunchIntentForPackage(packageName);
            // The launch intent opens the launcher activity, so normal startup runs first.
            // RESET_TASK_IF_NEEDED returns an existing task to its root when the system decides
            // to.
            intent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            intent3.setData(appsFlyerURL);
            intent3.putExtra("af", str1);
            intent3.putExtra("message_id", str2);
            intent3.putExtra("actionTypeAppsflyer","openFromAppsflyer");
            context.startActivity(intent3);
        }

    }

    //通过进程 判断app 是否被杀死
    public static boolean isAppAlive(Context context) {
        // A null process list returns false. The loop matches the exact process name, so processes
        // whose names have a suffix such as ":remote" never count.
        ActivityManager manager =
                (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses =
                manager.getRunningAppProcesses();

        if (runningAppProcesses == null) return false;
        boolean isAppAlive = false;
        for (ActivityManager.RunningAppProcessInfo appProcessInfo : runningAppProcesses) {
            if (appProcessInfo.processName.equals("com.jalravel.soulmia")) {
                if (appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE
                        || appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    isAppAlive = true;
                }
            }
        }


        return isAppAlive;
    }
}
