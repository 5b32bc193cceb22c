/*
 * Static helpers around Android services and intents: numeric version comparison, clipboard
 * writes, dp-to-pixel conversion, notification channel lookup and settings, locale text-direction
 * checks, running-task inspection, store page launching, percent label text and WebView
 * zoom-control suppression. The methods keep no state and are independent of each other. The one
 * link is that openMarket falls back to openPlayStoreWeb when the store app cannot take its intent
 * or launching it throws. Every method that starts an activity sets FLAG_ACTIVITY_NEW_TASK, so any
 * Context can be passed, not only an Activity.
 */
package app.util2;

import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.webkit.WebView;
import android.widget.ZoomButtonsController;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.text.TextUtilsCompat;

import app.util.ResourceUtils;
import app.util.StringUtils2;

import com.fenvatec.library.BaseApplication;
import com.jalravel.soulmia.R;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Locale;

public class AndroidUtils {

    /**
     * Compares the numeric segments after the first 'v' in onlineVersion with the dotted
     * currVesion, one segment at a time, padding the shorter one with zeros. ("v1.2.10", "1.2.9")
     * reaches 10 against 9 at the third segment and returns 1, and ("v2.0", "2") returns 0. It
     * returns -1 when the online version is lower. A missing 'v' (no index 1) or a non-numeric
     * segment throws inside the try, is printed and also yields 0, so 0 means either equal or
     * unparseable.
     */
    public static int compareVersion(String onlineVersion,String currVesion){
       try {
            // Anything before the first 'v' lands at index 0 and is dropped; only the text between
            // the first and a possible second 'v' is compared.
            String[] version1Array = onlineVersion.split("v");
            String[] version2Array = version1Array[1].split("\\.");
            String[] currVersionArray = currVesion.split("\\.");
            int len1 = version2Array.length;
            int len2 = currVersionArray.length;

            for (int index = 0; index < Math.max(len1, len2); index++) {
                // 缺少的版本段按 0 处理
                int v1 = index < len1 ? Integer.parseInt(version2Array[index]) : 0;
                int v2 = index < len2 ? Integer.parseInt(currVersionArray[index]) : 0;
                if (v1 != v2) {
                    return v1 <= v2 ? -1 : 1;
                }
            }

            return 0;
        } catch (Exception e) {
           e.printStackTrace();
        }
        return 0;
    }



    /**
     * Replaces the clipboard's primary clip with a plain-text clip under a fixed label; whatever
     * was on the clipboard before is overwritten.
     */
    public static void copyToClipboard(Context context,String copied_text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("text label",copied_text);
        clipboard.setPrimaryClip(clip);
    }


    /**
     * Uses the system-wide display metrics rather than a Context's, so no Context is needed; at
     * density 2.0, 16 dp gives 32 px.
     */
    public static float dpToPx(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }

    /**
     * Reads the application's manifest meta-data for the Firebase messaging default notification
     * channel key. It returns "default" when there is no meta-data bundle, the key is absent or
     * blank, or the package lookup fails.
     */
    public static String getDefaultChannelId(Context context){
        String defaultChannelId="default";
        try {
            String packageName=context.getPackageName();
            PackageManager manager=context.getPackageManager();
            ApplicationInfo info=manager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            Bundle bundle = info.metaData;
          String channelId=bundle == null ? null : bundle.getString("com.google.firebase.messaging.default_notification_channel_id");
            if(!StringUtils2.isBlank(channelId)){
                defaultChannelId=channelId;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return defaultChannelId;
    }


    /**
     * Builds a settings intent by API level. From O it opens the app notification screen with the
     * standard package extra. From Lollipop it uses the same action with "app_package" and
     * "app_uid" extras instead. Below that it opens the app details screen addressed by a package:
     * URI. A null context returns without doing anything.
     */
    public static void openNotificationSettings(Context context) {
        if (context == null)
            return;
        Intent intent = new Intent();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setAction(android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(android.provider.Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            intent.setAction(android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra("app_package", context.getPackageName());
            intent.putExtra("app_uid", context.getApplicationInfo().uid);
        } else {
            intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", context.getPackageName(), null);
            intent.setData(uri);
        }

        // NEW_TASK lets startActivity run from a non-Activity context such as the application
        // context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    /**
     * Uses the locale held by BaseApplication rather than Locale.getDefault(), which is what
     * isRtlDefaultLocale checks; the two can differ when the app applies its own language.
     */
    public static boolean isRtlAppLocale() {
        Locale appLocale = BaseApplication.getInstance().getLocale();
        int layoutDirection = TextUtilsCompat.getLayoutDirectionFromLocale(appLocale);

        return layoutDirection == View.LAYOUT_DIRECTION_RTL;
    }



    /**
     * Returns true when any of up to 10 running tasks has cls as its base activity, the one that
     * started the task, whether or not it is still on top. Returns false when cls does not resolve
     * to an activity or no tasks are reported.
     */
    public static boolean isActivityOnTop( final Context context,
                                           final Class<?> cls)
    {
        final Intent intent = new Intent(context, cls);
        final ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        boolean foreground = false;

        // The app's process can run for a notification tap without any task of its own.
        if (componentName != null && !((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(10).isEmpty())
        {
            final ActivityManager activityManager =
                    (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            final List<ActivityManager.RunningTaskInfo> taskList =
                    activityManager.getRunningTasks(10);
            // get(0) cannot fail here because the enclosing condition already required a non-empty
            // task list.
            final ActivityManager.RunningTaskInfo firstTask = taskList.get(0);
            final int numActivities = taskList.get(0).numActivities;

            for (ActivityManager.RunningTaskInfo aTaskList : taskList) {

                final ActivityManager.RunningTaskInfo runningTaskInfo = aTaskList;
                final ComponentName name = runningTaskInfo.baseActivity;

                if (name.equals(componentName)) {
                    //this result gives us only first opened activity

                    foreground = true;
                    break;
                }
            }
        }

        return foreground;
    }


    /**
     * Reads the JVM default locale, not the app locale from BaseApplication, so it follows the
     * system language unless something calls Locale.setDefault.
     */
    public static boolean isLtrDefaultLocale(){
        Locale appLocale = Locale.getDefault();
        int layoutDirection = TextUtilsCompat.getLayoutDirectionFromLocale(appLocale);
        return layoutDirection == View.LAYOUT_DIRECTION_LTR;
    }

    /**
     * Checks only the app-wide notification switch; individual channels, such as the one named by
     * getDefaultChannelId, are not looked at.
     */
    public static boolean areNotificationsEnabled2(Context context){
        NotificationManagerCompat notificationManagerCompat=NotificationManagerCompat.from(context);
        return notificationManagerCompat.areNotificationsEnabled();
    }


    public static boolean isRtlDefaultLocale(){
        Locale appLocale = Locale.getDefault();
        int layoutDirection = TextUtilsCompat.getLayoutDirectionFromLocale(appLocale);
        return layoutDirection == View.LAYOUT_DIRECTION_RTL;
    }



    /**
     * packageName is appended to the query without encoding, so it must already be a plain package
     * name; any app handling https view intents may open it.
     */
    public static void openPlayStoreWeb(Context context,String packageName){
        Uri link = Uri.parse("https://play.google.com/store/apps/details?id=" + packageName);
        Intent launchBrowser = new Intent(Intent.ACTION_VIEW, link);
        launchBrowser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(launchBrowser);
    }



    /**
     * 格式化百分比标签
     */
    public static String formatPercentLabel(String label) {
        // The percent sign goes before the number when LocaleUtil reports an RTL layout and after
        // it otherwise, then the localized discount text follows on a new line: "20" becomes
        // "20%\n" plus that text, or "%20\n" plus that text in RTL.
        StringBuilder builder = new StringBuilder();

        if (LocaleUtil.isRtlLayout()) {
            builder.append("%" + label);
        } else {
            builder.append(label + "%");
        }

        builder.append("\n" + ResourceUtils.getString2(R.string.text_discount));
        return builder.toString();
    }

    /**
     * Same placement rule without the discount line: "15" gives "-15%" in LTR and "-%15" in RTL,
     * the minus sign always first.
     */
    public static String formatNegativePercent(String label) {
        StringBuilder builder = new StringBuilder();
        if (LocaleUtil.isRtlLayout()) {
            builder.append("-%" + label);
        } else
            builder.append("-" + label + "%");
        return builder.toString();
    }


    /**
     * Reflectively replaces WebView's private mZoomButtonsController with one whose zoom controls
     * are hidden. If the running platform has no such field, NoSuchFieldException is caught and
     * nothing changes. If webView is not a WebView, set() throws IllegalArgumentException, which
     * is caught as well.
     */
    public static void disableZoomControls(View webView){
        try {
            Field mZoomButtons = WebView.class.getDeclaredField("mZoomButtonsController");
            mZoomButtons.setAccessible(true);
            ZoomButtonsController mZoomButtonsController = new ZoomButtonsController(webView);
            mZoomButtonsController.getZoomControls().setVisibility(View.GONE);
            try {
                mZoomButtons.set(webView, mZoomButtonsController);
            } catch (IllegalArgumentException | IllegalAccessException e) {
                e.printStackTrace();
            }
        } catch (SecurityException | NoSuchFieldException e) {
            e.printStackTrace();
        }
    }


    /**
     * Opens the store page for packageName through a market: intent restricted to the store app's
     * package. When that app cannot resolve the intent, or any step throws, the https page is
     * opened instead. A null packageName does nothing.
     */
    public static void openMarket(Context context,String packageName){
        try{
            if(packageName!=null) {
                Uri uri = Uri.parse("market://details?id=" + packageName);
                Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uri);
                launchBrowser.setPackage("com.android.vending");
                launchBrowser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (launchBrowser.resolveActivity(context.getApplicationContext().getPackageManager()) != null) {
                    context.startActivity(launchBrowser);
                } else {
                    openPlayStoreWeb(context, packageName);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            openPlayStoreWeb(context,packageName);
        }
    }
}
