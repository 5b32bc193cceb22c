/*
 * Shows toasts on the application context, so no Activity is needed; every overload ends in
 * showText with the short duration, except showLong. The int overloads first resolve the resource
 * id to text through ResourceUtils.getString2; that lookup is their only difference from the
 * String ones.
 */
package app.util;

import android.widget.Toast;

import androidx.annotation.StringRes;

import com.fenvatec.library.BaseApplication;

/**
 * Toast 工具类
 */

public final class ToastUtils {

    public static void show(String msg) {
        showText(msg, Toast.LENGTH_SHORT);
    }

    public static void show(@StringRes int resId) {
        // All the int overloads lead here, and show(String) then applies the short duration.
        show(ResourceUtils.getString2(resId));
    }

    public static void showToast(String msg) {
        show(msg);
    }

    public static void showToast(@StringRes int resId) {
        show(resId);
    }

    public static void showMessage(String msg) {
        show(msg);
    }

    public static void showText(String msg) {
        show(msg);
    }

    public static void showLong(String msg) {
        showText(msg, Toast.LENGTH_LONG);
    }

    public static void showErrorToast(@StringRes int resId) {
        show(resId);
    }

    public static void showRes(@StringRes int resId) {
        show(resId);
    }

    public static void showToastById(@StringRes int resId) {
        show(resId);
    }

    public static void showResource(@StringRes int resId) {
        show(resId);
    }

    public static void showTextById(@StringRes int resId) {
        show(resId);
    }

    private static void showText(String msg, int duration) {
        Toast.makeText(BaseApplication.getAppContext(), msg, duration).show();
    }
}
