package app.permission;

import com.fenvatec.library.permissions.ActionType;

/**
 * Receives the outcome of one permission request; every method is given the request code that
 * request was created with.
 */
public interface PermissionCallback {

    /**
     * 权限已全部允许
     * @param requestCode 请求码
     */
    void onGranted(int requestCode);

    /**
     * 结果回调
     * @param requestCode 请求码
     * @param result 结果
     * @param permission 权限
     */
    void onResult(int requestCode, ActionType result, String[] permission);

    /**
     * 需要向用户说明申请权限的原因
     * @param requestCode 请求码
     * @param permission 权限
     */
    void onShowRationale(int requestCode, String[] permission);
}
