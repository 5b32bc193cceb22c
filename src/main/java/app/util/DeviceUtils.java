/*
 * Reads the device's Settings.Secure ANDROID_ID, using the application context when none is given,
 * and returns an empty string rather than null when the value is missing or empty.
 */
package app.util;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.fenvatec.library.BaseApplication;

/**
 * 设备信息工具类
 */

public final class DeviceUtils {

    /**
     * 获取设备的唯一标识
     * @param context
     * @return
     */
    public static String getAndroidId(Context context) {

        if (context == null) {
            context = BaseApplication.getAppContext();
        }
        final String ANDROID_ID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(ANDROID_ID)) {
            return "";
        }
        return ANDROID_ID;

    }
}
