/*
 * Tracks which asked-for permissions are still unresolved for one caller and turns results into
 * PermissionCallback calls. The calls are posted to the looper's thread, which is main by default.
 * handleResult returns true only when it has posted a callback.
 */
package app.permission;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

import com.fenvatec.library.permissions.ActionType;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import app.logger.KLog;

public final class PermissionRequest {

    public static final String TAG = "d";

    public PermissionCallback callback;
    public final Set<String> pendingPermissions = new HashSet<>(1);
    public int requestCode;
    /**
     * Replacing looper before results arrive changes the thread on which the posted callbacks run.
     */
    public Looper looper = Looper.getMainLooper();

    public PermissionRequest(int requestCode, PermissionCallback callback) {
        this.callback = callback;
        this.requestCode = requestCode;
    }

    /**
     * 通知结果
     * @param result
     * @param permission
     */
    public void notifyResult(ActionType result,String[] permission){
        // A null callback turns every notify method into a no-op.
        if (callback!=null){
            callback.onResult(requestCode,result,permission);
        }
    }

    /**
     * 通知允许
     */
    public void notifyGranted(){
        if (callback!=null){
            callback.onGranted(requestCode);
        }
    }

    /**
     * 通知显示申请原因
     * @param permission
     */
    public void notifyShowRationale(String[] permission){
        if (callback!=null){
            callback.onShowRationale(requestCode,permission);
        }
    }

    @CallSuper
    public final synchronized boolean handleResult(@NonNull final String[] permissions, final ActionType result) {
        // Names that are not pending are ignored, so a repeated result removes nothing.
        for (final String permission: permissions) {
            if (pendingPermissions.contains(permission)) {
                pendingPermissions.remove(permission);
            }
        }

        if (result == ActionType.GRANTED) {
            // Example: with pending {A, B}, GRANTED for [A] returns false; a later GRANTED for [B]
            // empties the set and posts onGranted.
            if (pendingPermissions.isEmpty()) {
                new Handler(looper).post(new Runnable() {
                    @Override
                    public void run() {
                        notifyGranted();
                    }
                });
                return true;
            }
        } else if (result == ActionType.DENIED) {
            // DENIED is reported at once with this call's permissions, even while others are still
            // pending.
            new Handler(looper).post(new Runnable() {
                @Override
                public void run() {
                    notifyResult(result, permissions);
                }
            });

            return true;
        } else if (result == ActionType.NOT_FOUND) {
            // Because logPermissionNotFound returns true, unknown permissions count as granted:
            // onGranted is posted once nothing is pending; otherwise nothing is posted and false
            // is returned.
            if (!logPermissionNotFound(permissions)) {
                new Handler(looper).post(new Runnable() {
                    @Override
                    public void run() {
                        notifyResult(result, permissions);
                    }
                });
                return true;
            } else if (pendingPermissions.isEmpty()) {
                new Handler(looper).post(new Runnable() {
                    @Override
                    public void run() {
                        notifyGranted();
                    }
                });
                return true;
            }
        }

        return false;
    }

    @CallSuper
    public final synchronized void addPendingPermissions(@NonNull String[] permissions) {
        // Duplicates collapse in the set, so a name added twice needs only one result to clear it.
        Collections.addAll(pendingPermissions, permissions);
    }

    /**
     * 记录系统中未找到的权限。返回true时，未找到的权限按允许处理
     *
     * @return 是否处理成允许
     */
    public synchronized boolean logPermissionNotFound(String[] permissions) {
        // Returning true makes handleResult treat NOT_FOUND like GRANTED.
        KLog.debugWithTag(TAG,"Permission not found: " + Arrays.toString(permissions));
        return true;
    }
}
