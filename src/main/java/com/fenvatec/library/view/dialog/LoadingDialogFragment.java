/*
 * Shows a loading dialog: buildDialog puts a bare ProgressBar into the base Builder, and
 * onCreateDialog clears the window background so that only the spinner is visible.
 */
package com.fenvatec.library.view.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import com.fenvatec.library.view.dialog.base.BaseDialogFragment;

/**
 * 加载中弹窗：透明背景上一个转圈的进度条
 */
public class LoadingDialogFragment extends BaseDialogFragment {

    @Override
    public Builder buildDialog(Builder builder) {
        // With no title and no button, Builder.create picks a plain AppCompatDialog that holds
        // only this view rather than an AlertDialog.
        builder.setView(new ProgressBar(builder.context));
        super.buildDialog(builder);
        // Builder 默认可取消，这里沿用 setDismissible 设置的值
        builder.setCancelable(isCancelable());
        return builder;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return dialog;
    }

    /**
     * 是否允许返回键或点击外部关闭
     */
    public void setDismissible(boolean dismissible) {
        // Sets DialogFragment's own cancelable flag, which buildDialog then copies into the
        // Builder so it is not reset.
        setCancelable(dismissible);
    }
}
