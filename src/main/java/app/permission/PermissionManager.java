/*
 * Queues permission requests, screens out names that are unknown, already granted or already in
 * flight, shows the system dialog for the rest, and on the result answers every queued request and
 * empties the queue. Known names are the public static String constants of Manifest.permission,
 * read once by reflection in the constructor. requestingPermissions is shared between
 * requestPermissions and onRequestPermissionsResult: names enter when a dialog is asked for and
 * leave when its result arrives, so a second caller asking for the same name waits instead of
 * opening a second dialog.
 */
package app.permission;

import android.Manifest;
import android.app.Activity;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.fenvatec.library.permissions.ActionType;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class PermissionManager {

    public static final String TAG = "c";
    /** 正在请求的权限 */
    public final Set<String> requestingPermissions;
    /** 系统拥有的权限 */
    public final Set<String> systemPermissions;
    /** 请求列表 */
    public final List<PermissionRequest> requests;

    public static PermissionManager instance;

    public PermissionManager() {
        requestingPermissions = new HashSet<>(1);
        systemPermissions = new HashSet<>(1);
        requests = new ArrayList<>(1);
        loadSystemPermissions();
    }

    /**
     * 单例
     * @return 实例
     */
    public static PermissionManager getInstance() {
        if (instance == null) {
            synchronized (PermissionManager.class) {
                if (instance == null) {
                    instance = new PermissionManager();
                }
            }
        }
        return instance;
    }

    /**
     * 添加一项申请请求
     * @param permissions 权限
     * @param request 请求
     */
    public final synchronized void addRequest(@NonNull String[] permissions, @Nullable PermissionRequest request) {
        if (request == null) {
            return;
        }
        request.addPendingPermissions(permissions);
        requests.add(request);
    }

    /**
     * 检查权限
     * @param context
     * @param permissions
     * @param request
     */
    public final void checkPermissions(@NonNull Activity context, @NonNull String[] permissions, @Nullable PermissionRequest request) {
        //检查申请的权限是否属于系统提供的权限
        if (!isKnownPermission(permissions)) {
            //未找到处理
            request.handleResult(permissions, ActionType.NOT_FOUND);
            return;
        }
        //检查权限是否都已被授予
        if (!PermissionUtils.hasPermissions(context, permissions)) {
            // One permission not held sends DENIED for the whole array; GRANTED is sent only when
            // every one is held.
            request.handleResult(permissions, ActionType.DENIED);
            return;
        }
        request.handleResult(permissions, ActionType.GRANTED);
    }

    /**
     * 获取未申请的权限
     * @param context
     * @param permissions
     * @param request
     * @return 未申请过的权限列表
     */
    @NonNull
    public final List<String> getUnrequestedPermissions(@NonNull Activity context, @NonNull String[] permissions,
                                                        @Nullable PermissionRequest request) {
        // The list keeps input order and is empty in three cases: a name is unknown (NOT_FOUND
        // sent), all are held (GRANTED sent), or every missing one is already in
        // requestingPermissions.
        List<String> requestPermissions = new ArrayList<>(permissions.length);
        //检查请求权限是否存在于系统当中
        if (!isKnownPermission(permissions)) {
            if (null != request) {
                request.handleResult(permissions, ActionType.NOT_FOUND);
            }
            return requestPermissions;
        }
        //检测权限是否已被授权
        if (PermissionUtils.hasPermissions(context, permissions)) {
            if (null != request) {
                request.handleResult(permissions, ActionType.GRANTED);
            }
        } else {
            //检测权限是否已被申请
            for (final String permission : permissions) {
                // Example: with CAMERA held and RECORD_AUDIO in requestingPermissions from an
                // earlier call, asking for both plus READ_CONTACTS yields [READ_CONTACTS] only.
                if (PermissionUtils.hasPermission(context, permission) || requestingPermissions.contains(permission)) {
                    //权限已经被授权或正在申请，不加入请求列表
                    continue;
                }
                requestPermissions.add(permission);
            }
        }
        return requestPermissions;
    }

    /**
     * 获取已存在的权限
     */
    public final synchronized void loadSystemPermissions() {
        //获取系统所有的权限配置
        for (Field field : Manifest.permission.class.getFields()) {
            // Only the static permission-name constants; a test runtime may add instance fields.
            if (!java.lang.reflect.Modifier.isStatic(field.getModifiers())) continue;
            //读取失败时只记录日志，继续读取其他权限字段
            String value = null;
            try {
                value = (String) field.get("");
            } catch (IllegalAccessException e) {
                Log.e(TAG, "Could not access field", e);
            }
            systemPermissions.add(value);
        }
    }

    /**
     * 是否在允许范围内
     * @param permissions
     * @return
     */
    public final boolean isKnownPermission(@NonNull String[] permissions) {
        // An empty array returns true; a single unknown name makes the whole array unknown.
        for (final String permission : permissions) {
            if (!systemPermissions.contains(permission)) {
                return false;
            }
        }
        return true;
    }

    synchronized public void onRequestPermissionsResult(Activity activity, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
        // Every queued request receives an outcome from this one result and is removed, whatever
        // permissions it asked for.
        Iterator<PermissionRequest> iterator = requests.iterator();
        while (iterator.hasNext()) {
            PermissionRequest request = iterator.next();
            if (null == request) {
                continue;
            }
            // Below API 23, grants are decided at install, so the actual grant state is checked
            // rather than grantResults.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M && !PermissionUtils.hasPermissions(activity, permissions)) {
                request.handleResult(permissions, ActionType.DENIED);
            } else {
                if (PermissionUtils.isAllGranted(grantResults)) {
                    // notifyGranted is called directly rather than posted through handleResult, so
                    // it runs on the calling thread and pendingPermissions is not consulted.
                    request.notifyGranted();
                } else {
                    // When shouldShowRequestPermissionRationale reports false, the callback gets
                    // onShowRationale; otherwise it gets a DENIED result.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, permissions)) {
                        request.notifyShowRationale(permissions);
                    } else {
                        request.handleResult(permissions, ActionType.DENIED);
                    }
                }
            }
            iterator.remove();
        }
        // Only the first min(permissions.length, grantResults.length) names are released, which
        // keeps the index in bounds for both arrays; released names can be asked for again.
        for (int i = 0, size = permissions.length < grantResults.length ? permissions.length : grantResults.length; i < size; i++) {
            requestingPermissions.remove(permissions[i]);
        }
    }

    synchronized public void onFragmentRequestPermissionsResult(Fragment targetFragment, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
        if (targetFragment == null) {
            throw new NullPointerException("targetFragment can not null");
        }
        // The result is routed through the host activity, which the grant and rationale checks
        // need.
        onRequestPermissionsResult(targetFragment.getActivity(), permissions, grantResults);
    }

    /**
     * 移除指定请求以及空请求
     */
    public final synchronized void removeRequest(@Nullable PermissionRequest request) {
        Iterator<PermissionRequest> iterator = requests.iterator();
        PermissionRequest current;
        while (iterator.hasNext()) {
            current = iterator.next();
            // Null entries are dropped on the way, and matching is by identity, so an equal but
            // distinct request stays.
            if (current == request || null == current) {
                iterator.remove();
            }
        }
    }


    /**
     * A null activity returns before anything is queued. Below API 23 the current grant state is
     * reported at once; from API 23 the dialog is shown only for what getUnrequestedPermissions
     * returns.
     */
    synchronized public void requestPermissions(int requestCode, @Nullable Activity context,
                                                @NonNull String[] permissions, @Nullable PermissionCallback callback) {
        if (context == null) return;
        PermissionRequest request = new PermissionRequest(requestCode, callback);
        addRequest(permissions, request);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            checkPermissions(context, permissions, request);
        } else {
            final List<String> unrequestedPermissions = getUnrequestedPermissions(context, permissions, request);

            // Empty means every permission is granted, unknown or already being requested. No
            // dialog is shown; the request leaves the queue unless it waits on an open dialog.
            if (null != unrequestedPermissions && unrequestedPermissions.isEmpty()) {
                // A request waiting on another caller's open dialog stays queued so that dialog's
                // result reaches it; unknown or fully granted requests were already answered and
                // leave.
                if (!isKnownPermission(permissions) || PermissionUtils.hasPermissions(context, permissions)) {
                    removeRequest(request);
                }
            } else {
                String[] requestPermission = unrequestedPermissions.toArray(new String[unrequestedPermissions.size()]);
                requestingPermissions.addAll(unrequestedPermissions);
                // The platform request code is always 1; the caller's requestCode travels in the
                // PermissionRequest and is what callbacks receive.
                ActivityCompat.requestPermissions(context, requestPermission, 1);
            }
        }
    }

    synchronized public void requestPermissions(@Nullable Activity context, @NonNull String[] permissions, @Nullable PermissionCallback callback) {
        // -1 is the requestCode callbacks receive when the caller gives none.
        requestPermissions(-1, context, permissions, callback);
    }

}
