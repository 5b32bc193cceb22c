/*
 * Checks and describes runtime permissions: whether each one is already granted, whether a request
 * result grants all of them, whether any needs a rationale, and their display labels for messages.
 * Each check stops at the first permission that decides the answer.
 */
package app.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.fenvatec.library.BaseApplication;

/**
 * 权限工具类
 */
public final class PermissionUtils {

    public static boolean hasPermission(@NonNull Context context, @NonNull String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 是否全部已授权
     */
    public static boolean hasPermissions(@NonNull Context context, @NonNull String[] permissions) {
        // An empty array has nothing left to grant, so the result is true.
        for (String permission : permissions) {
            if (!hasPermission(context, permission)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 授权结果是否全部通过；空数组表示申请被中断，不算通过
     */
    public static boolean isAllGranted(@NonNull int[] grantResults) {
        if (grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 是否有任一权限需要向用户说明理由（被拒绝过且未勾选不再询问）
     */
    public static boolean shouldShowRequestPermissionRationale(@NonNull Activity activity, @NonNull String[] permissions) {
        // Returns true as soon as one permission needs a rationale; an empty array gives false.
        for (String permission : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 权限的可读名称，以 ", " 连接；取不到系统名称时用权限名最后一段，如 "CAMERA"
     */
    public static String formatPermissions(@NonNull String[] permissions) {
        // Labels come from the application context's package manager, so no Activity is needed.
        PackageManager packageManager = BaseApplication.getAppContext().getPackageManager();
        StringBuilder builder = new StringBuilder();
        for (String permission : permissions) {
            // The separator goes before every name except the first; an empty array returns "".
            if (builder.length() > 0) {
                builder.append(", ");
            }
            CharSequence name;
            try {
                name = packageManager.getPermissionInfo(permission, 0).loadLabel(packageManager);
            } catch (PackageManager.NameNotFoundException e) {
                // For a name without a dot, lastIndexOf gives -1, so the whole name is used.
                name = permission.substring(permission.lastIndexOf('.') + 1);
            }
            builder.append(name);
        }
        return builder.toString();
    }
}
