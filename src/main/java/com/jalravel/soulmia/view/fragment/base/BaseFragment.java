/*
 * Base fragment that handles permission results for its subclasses. A denied request is reported
 * to the user as a message listing the permissions. A rationale request opens a dialog that either
 * sends the user to this app's system settings page or reports the refusal through the overridable
 * onPermissionDialogDismissed hook.
 */
package com.jalravel.soulmia.view.fragment.base;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

import app.logger.KLog;
import app.permission.PermissionUtils;
import app.mvp.Presenter;

import com.fenvatec.library.permissions.ActionType;
import com.fenvatec.library.view.fragment.base.OldBaseFragment;

import java.util.Arrays;
import java.util.Locale;

public abstract class BaseFragment<PRESENTER extends Presenter, RESPONSE> extends OldBaseFragment<PRESENTER, RESPONSE> {

    @Override
    public void initLoadingDialog(Bundle savedInstanceState) {
        super.initLoadingDialog(savedInstanceState);
    }

    /**
     * Logs the permission array and shows a message built from a string resource formatted with
     * the readable permission list.
     */
    @Override
    public void onResult(int requestCode, ActionType actionType, String[] permissions) {
        KLog.debug("onDenied: Write Storage: " + Arrays.toString(permissions));
        showMessage(String.format(Locale.getDefault(), getString(2131820780), PermissionUtils.formatPermissions(permissions)));
    }

    //以下是子类有选择性实现就可以了

    /**
     * 权限申请失败回调
     */
    public void onPermissionDialogDismissed() {

    }

    /**
     * Builds and shows the rationale dialog. The dismiss listener fires whenever the dialog
     * closes, including after either button, so onPermissionDialogDismissed runs on every exit
     * path.
     */
    @Override
    public void onShowRationale(int requestCode, String[] permissions) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        // With cancel disabled, back presses and outside touches do nothing, so only the two
        // buttons can close the dialog.
        dialog.setCancelable(false);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            /**
             * This method will be invoked when the dialog is dismissed.
             *
             * @param dialog The dialog that was dismissed will be passed into the
             */
            @Override
            public void onDismiss(DialogInterface dialog) {
                onPermissionDialogDismissed();
            }
        });
        // The message string resource receives two arguments: the formatted permission list and
        // the device's Android release string.
        dialog.setMessage(getString(2131820872, PermissionUtils.formatPermissions(permissions), Build.VERSION.RELEASE));
        dialog.setPositiveButton(2131820575, (dialogInterface, which) -> {
            // The "package:" URI scheme combined with ACTION_APPLICATION_DETAILS_SETTINGS opens
            // the settings page of this app only.
            Uri packageURI = Uri.parse("package:" + context.getPackageName());
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
            // 此处在手机设置界面返回，我没有处理界面状态
            startActivityForResult(intent, 0x1102);
        }).setNegativeButton(2131820549, (dialogInterface, which) -> {
            onPermissionDialogDismissed();
        }).create().show();
    }
}
