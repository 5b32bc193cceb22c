/*
 * Thin singleton wrapper over the AppsFlyer SDK that sets or clears the customer user id and
 * forwards named events with a value map. Each event is logged first, and any exception the SDK
 * throws is caught.
 */
package app.analytics;

import android.content.Context;

import com.appsflyer.AppsFlyerLib;

import app.logger.KLog;

import java.util.Map;

public class AppsFlyerHelper {

    /**
     * The JVM initializes the holder, and so INSTANCE, only when getInstance() first touches it.
     */
    public static class AppsFlyerHolder {
        public final static AppsFlyerHelper INSTANCE = new AppsFlyerHelper();
    }

    public static AppsFlyerHelper getInstance() {
        return AppsFlyerHolder.INSTANCE;
    }

    public AppsFlyerHelper() {

    }

    /**
     * 清空USERID
     */
    public void clearUserId() {
        setUserId(null);
    }

    public void setUserId(String userId) {
        AppsFlyerLib.getInstance().setCustomerUserId(userId);
    }

    public void trackEvent2(Context context,
                           String eventName, Map<String, Object> eventValueHashMap) {
        // eventValueHashMap must be non-null, because toString() runs here, outside the try.
        KLog.debugWithTag("AppsFlyerUtils", "eventName = " + eventName + ",  eventValueHashMap" + eventValueHashMap.toString());
        try {
            AppsFlyerLib.getInstance().trackEvent(context, eventName, eventValueHashMap);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }


}
