/*
 * Reports screen width, height and status bar height in pixels. Screen size comes from the default
 * display's metrics. Status bar height comes from the platform status_bar_height dimension,
 * converted to the system density when the app scales it differently, with a 20dp estimate and an
 * internal-class lookup as fallbacks.
 */
package app.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.fenvatec.library.BaseApplication;

import java.lang.reflect.Field;

/**
 * 手机屏幕大小
 */
public class ScreenUtils {

    public static DisplayMetrics getDisplayMetrics3(final Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        Display defaultDisplay = windowManager.getDefaultDisplay();
        defaultDisplay.getMetrics(metrics);
        return metrics;

    }

    /**
     * 取得状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        try {
            final Resources systemResources = Resources.getSystem();
            // The id is looked up in the system Resources because the dimension belongs to the
            // android package; an id of 0 means not found and leaves the result at 0.
            int resourceId = systemResources.getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                int appHeight = context.getResources().getDimensionPixelSize(resourceId);
                int realHeight = Resources.getSystem().getDimensionPixelSize(resourceId);
                // When the app's resources scale by a larger density, the app value is converted
                // back. Example: appHeight 75 at density 3.0 with system density 2.625 gives
                // 65.625, then adding 0.5 and truncating gives 66.
                if (realHeight < appHeight) {
                    float appDensity = context.getResources().getDisplayMetrics().density;
                    float systemDensity = Resources.getSystem().getDisplayMetrics().density;
                    float computedHeight = appHeight * systemDensity / appDensity;
                    if (computedHeight >= 0) {
                        // Because the int cast truncates toward zero, adding or subtracting 0.5
                        // first rounds half away from zero.
                        computedHeight += 0.5f;
                    } else {
                        computedHeight -= 0.5f;
                    }
                    realHeight = (int) computedHeight;
                }
                result = realHeight;
            }
        } catch (Resources.NotFoundException e) {
        }
        return result;
    }


    public static int getScreenHeight() {
        return getScreenHeight(BaseApplication.getAppContext());

    }

    public static int getScreenHeight(Context context) {
        return getDisplayMetrics3(context).heightPixels;
    }

    public static int getScreenWidth() {
        return getScreenWidth(BaseApplication.getAppContext());

    }

    public static int getScreenWidth(Context context) {

        return getDisplayMetrics3(context).widthPixels;
    }

    /**
     * 得到状态栏的高度
     *
     * @param context 上下文过程
     * @return 状态栏高度
     */
    public static int getStatusBarHeightOrDefault(Context context) {
        int result = 0;
        // 获得状态栏高度
        try {
            result = getStatusBarHeight(context);
            // 如果没有取到状态栏的高度
            if (result <= 0) {
                // Fallback of 20dp; at density 3.0 this is 60.5, which casts to 60.
                result = (int) (context.getResources().getDisplayMetrics().density * 20 + 0.5);
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                // Reached only when an exception escapes the code above; the id is read from the
                // platform's internal R$dimen class, and any failure leaves result unchanged.
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object o = c.newInstance();
                Field field = c.getField("status_bar_height");
                int x = Integer.parseInt(field.get(o).toString());
                result = context.getResources().getDimensionPixelSize(x);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        return result;
    }

}
