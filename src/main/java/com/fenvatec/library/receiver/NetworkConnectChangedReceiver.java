/*
 * A single shared receiver instance, created inside InstanceHolder, is registered and unregistered
 * against a Context for connectivity-change broadcasts. On each such broadcast it asks
 * NetworkUtils for the current network type and posts a ConnectionState with a connected flag to
 * the default EventBus. It then passes the type to every entry in the public listener list. A
 * NETWORK_NO type goes to onNetworkDisconnected and any other type goes to onNetworkChanged.
 */
package com.fenvatec.library.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import androidx.annotation.NonNull;

import app.logger.KLog;
import app.network.ConnectionState;
import app.util.NetworkUtils;

import com.fenvatec.library.enums.NetworkType;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 网络状态变化通知
 */
public class NetworkConnectChangedReceiver extends BroadcastReceiver {

    /**
     * Shared by every caller, because only the one instance is ever registered. Callers add and
     * remove entries directly on this unsynchronized ArrayList.
     */
    public List<NetworkListener> listeners = new ArrayList<>();

    /**
     * The JVM creates INSTANCE when this holder class is first used, and both register and
     * unregister hand out that same object.
     */
    public static class InstanceHolder {
        public static final NetworkConnectChangedReceiver INSTANCE = new NetworkConnectChangedReceiver();

        public static NetworkConnectChangedReceiver getInstance() {
            return INSTANCE;
        }
    }

    /**
     * 需要监听网络状态的界面实现该接口
     */
    public interface NetworkListener {
        void onNetworkChanged(NetworkType networkType);

        void onNetworkDisconnected();
    }

    /**
     * 注册网络状态广播
     */
    public static void register(@NonNull Context context) {
        // Only CONNECTIVITY_ACTION broadcasts reach onReceive through this registration.
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(InstanceHolder.getInstance(), filter);
    }

    /**
     * 取消注册网络状态广播
     */
    public static void unregister(@NonNull Context context) {
        // Throws IllegalArgumentException if the instance is not registered on this context, as
        // Android does for unknown receivers.
        context.unregisterReceiver(InstanceHolder.getInstance());
    }

    /**
     * Listeners run synchronously on the calling thread in list order, and an exception from one
     * of them stops the rest.
     */
    public final void notifyListeners(NetworkType networkType) {
        if (networkType == NetworkType.NETWORK_NO) {
            for (NetworkListener listener : listeners) {
                listener.onNetworkDisconnected();
            }
        } else {
            for (NetworkListener listener : listeners) {
                listener.onNetworkChanged(networkType);
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // 接受广播
        String action = intent.getAction();
        KLog.debug("Lock>>>NetworkConnect>>>action:" + action);
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            NetworkType type = NetworkUtils.getNetworkType(context);
            // Any type other than NETWORK_NO counts as connected.
            boolean isConnected = type != NetworkType.NETWORK_NO;
            KLog.debug("Lock>>>NetworkConnect>>>isConnected:" + isConnected);
            // The EventBus post comes before any listener call and happens even when the list is
            // empty.
            EventBus.getDefault().post(new ConnectionState(isConnected, type));
            if (listeners != null && listeners.size() > 0) {
                notifyListeners(type);
            }
        }
    }
}
