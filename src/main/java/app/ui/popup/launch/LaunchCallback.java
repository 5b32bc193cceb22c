/*
 * Result callback of a launch load: the LaunchResponse on success, or a message on failure.
 */
package app.ui.popup.launch;

import com.jalravel.soulmia.model.bean.common.LaunchResponse;

/**
 * 启动配置加载结果的回调
 */
public interface LaunchCallback {
    void onLaunchSuccess(LaunchResponse response);

    void onLaunchFailed(String msg);
}
