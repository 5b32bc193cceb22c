/*
 * Answers whether the device is online, either through NetworkStateUtils or directly from
 * ConnectivityManager's active network. The check methods show the text_network_require toast when
 * offline, and methods without a context use the application context.
 */
package app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.fenvatec.library.BaseApplication;
import com.fenvatec.library.R;
import com.fenvatec.library.enums.NetworkType;

import app.logger.KLog;

public final class NetworkUtils {

    public static NetworkType getNetworkType(Context context){
        return NetworkStateUtils.getNetworkType(context);
    }

    public static boolean isNetworkAvailable() {
        return NetworkStateUtils.isNetworkAvailable(BaseApplication.getAppContext());
    }

    public static boolean checkNetworkWithContext(Context context) {
        // A null context returns false without a toast, whereas isNetworkConnected falls back to
        // the application context.
        if (context == null) {
            return false;
        }
        boolean isConnected = NetworkStateUtils.isNetworkAvailable(context.getApplicationContext());
        if (!isConnected) {
            String msg = ResourceUtils.getString2(R.string.text_network_require);
            ToastUtils.showToast(msg);
        }
        return isConnected;
    }

    public static boolean checkNetwork(boolean isShowToast) {
        boolean isOnline = isNetworkAvailable();
        // The toast appears only when offline and isShowToast is true; the online state is
        // returned either way.
        if (!isOnline && isShowToast) {
            String msg = ResourceUtils.getString2(R.string.text_network_require);
            ToastUtils.showToast(msg);
        }

        return isOnline;
    }

    public static boolean isNetworkConnected(Context context, boolean isShowToast) {
        if (context == null) {
            context = BaseApplication.getAppContext();
        }

        ConnectivityManager conManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = conManager.getActiveNetworkInfo();
        // No active network counts as offline, and so does a network that exists but is not yet
        // connected.
        boolean isConnected = ni != null && ni.isConnected();
        KLog.debug("isConnected = "+isConnected);
        if (!isConnected && isShowToast) {
            String msg = ResourceUtils.getString2(R.string.text_network_require);
            ToastUtils.showToast(msg);
        }

        return isConnected;
    }

    public static boolean isNetworkConnected(boolean isShowToast) {
        return isNetworkConnected(BaseApplication.getAppContext(), isShowToast);
    }
}
