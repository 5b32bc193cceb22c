/*
 * Answers questions about the app's language. The chosen code is what SpUtils returns for
 * "keyLanguage", falling back to the application locale, and every isX check compares that code
 * without regard to case. setLocale pushes a locale into a context's resource configuration.
 */
package app.util2;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;

import app.util.SpUtils;

import com.fenvatec.library.BaseApplication;

import java.util.Locale;

/**
 * 语言工具类
 */

public final class LocaleUtil {

    /**
     * 当前应用语言是否从右到左布局
     */
    public static boolean isRtlLayout() {
        return AndroidUtils.isRtlAppLocale();
    }

    /**
     * 用户选择的语言代码，未选择时取应用当前语言
     */
    public static String getLanguage() {
        // A null or empty stored value counts as no choice, so the application locale below is
        // used instead.
        String language = SpUtils.getString("keyLanguage");
        if (TextUtils.isEmpty(language)) {
            language = BaseApplication.getInstance().getLocale().getLanguage();
        }
        return language;
    }

    /**
     * 把语言设置到 context 的资源配置
     */
    public static void setLocale(Context context, Locale locale) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        // Layout direction follows the same locale, so a right-to-left language flips layouts as
        // well as switching strings.
        configuration.setLayoutDirection(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    public static boolean isEnglish() {
        return "en".equalsIgnoreCase(getLanguage());
    }

    public static boolean isGerman() {
        return "de".equalsIgnoreCase(getLanguage());
    }

    public static boolean isSpanish() {
        return "es".equalsIgnoreCase(getLanguage());
    }

    public static boolean isFrench() {
        return "fr".equalsIgnoreCase(getLanguage());
    }

    public static boolean isPortuguese() {
        return "pt".equalsIgnoreCase(getLanguage());
    }
}
