/*
 * Static readers of android.os.Build fields for the OS release, the model and the brand; none of
 * them needs a permission or a Context.
 */
package app.util;

import android.os.Build;

/**
 * 设备系统信息
 */
public final class DeviceInfo {

    /**
     * 系统版本号，如 "10"
     */
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 手机型号
     */
    public static String getSystemModel() {
        return Build.MODEL;
    }

    /**
     * 手机品牌
     */
    public static String getDeviceBrand() {
        return Build.BRAND;
    }
}
