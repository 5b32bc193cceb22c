/*
 * Reads the active network from ConnectivityManager and reduces it to a connected flag or a
 * NetworkType; a missing service or no active network counts as not connected.
 */
package app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.fenvatec.library.enums.NetworkType;

/**
 * 网络状态工具类
 */
public final class NetworkStateUtils {

    public static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when the context provides no ConnectivityManager, so callers treat that the same as
        // having no network.
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    /**
     * 是否有可用的网络连接
     */
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected();
    }

    /**
     * 当前网络类型，未连接时为 {@link NetworkType#NETWORK_NO}
     */
    public static NetworkType getNetworkType(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // A network that is active but not connected, such as one still connecting, also counts as
        // none.
        if (info == null || !info.isConnected()) {
            return NetworkType.NETWORK_NO;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return NetworkType.NETWORK_WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                return NetworkType.NETWORK_MOBILE;
            // Any other transport, such as ethernet or a VPN, is reported as unknown.
            default:
                return NetworkType.NETWORK_UNKNOWN;
        }
    }
}
