package app.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.DisplayMetrics;

import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.fenvatec.library.BaseApplication;

/**
 * 资源文件工具类
 */
public final class ResourceUtils {

    /**
     * True only when the id resolves to a name; an unknown id is caught in getResourceName2.
     */
    public static boolean hasResource(@IdRes int resId) {
        return getResourceName2(resId) != null;
    }


    /**
     * 获取颜色
     * @param colorId
     * @return
     */
    public static int getColor2(@ColorRes int colorId){
        int result=0;
        // The two-argument getColor exists only from API 23; the null theme resolves the color
        // without theme attributes.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
            result= BaseApplication.getAppContext().getResources().getColor(colorId,null);
        }else {
            result=BaseApplication.getAppContext().getResources().getColor(colorId);
        }
        return result;
    }

    /**
     * 获取尺寸
     *
     * @param dimenId
     */
    public static int getDimenPixelSize(@DimenRes int dimenId) {
        // Converts to whole pixels, and a nonzero size yields at least 1px.
        return getResources2().getDimensionPixelSize(dimenId);
    }

    /**
     * Get the display metrics that apply to this resource request.
     *
     * @return the display metrics that apply to this resource request.
     */
    public static DisplayMetrics getDisplayMetrics2() {
        return getResources2().getDisplayMetrics();
    }

    /**
     * Get Drawable by id.
     *
     * @param id The id of drawable.
     * @return Drawable by id.
     */
    public static Drawable getDrawable(int id) {
        Context context = BaseApplication.getAppContext();
        // ContextCompat chooses the right drawable lookup for the running API level.
        return ContextCompat.getDrawable(context, id);
    }


    /**
     * 获取资源的名字
     *
     * @param resId
     * @return
     */
    public static String getResourceName2(@IdRes int resId) {
        // Returns null, not an exception, when the id is unknown.
        String name = null;
        try {
            name = BaseApplication.getAppContext().getResources().getResourceName(resId);
        } catch (Resources.NotFoundException e) {
        }
        return name;
    }

    /**
     * Return an instance resources of Application.
     *
     * @return an instance of Resources.
     */
    public static Resources getResources2() {
        // Every lookup here uses the application context, so values follow the app's
        // configuration, not any activity's theme.
        return BaseApplication.getAppContext().getResources();
    }

    /**
     * Return the string value associated with a particular resource ID.  It
     * will be stripped of any styled text information.
     *
     * @param resId resId
     * @return the string value associated with a particular resource ID.
     */
    public static String getString2(@StringRes int resId) {
        return BaseApplication.getAppContext().getResources().getString(resId);
    }

    /**
     * Returns a localized formatted string from the application's package's
     * default string table, substituting the format arguments as defined in
     * {@link java.util.Formatter} and {@link String#format}.
     *
     * @param resId     resId of formatted item
     * @param formatArg format args
     * @return value of formatted item
     */
    public static String getFormattedString(@StringRes int resId, @Nullable Object... formatArg) {
        return BaseApplication.getAppContext().getResources().getString(resId, formatArg);
    }

}
