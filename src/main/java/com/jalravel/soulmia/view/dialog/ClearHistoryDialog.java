/*
 * Shows a confirmation prompt for clearing history with a confirm button and a cancel button. Each
 * button calls the matching method of the optional ClearHistoryListener, then dismisses the
 * dialog, then reports the click to Sensors Data auto-tracking. With no listener set, either
 * button only closes the dialog.
 */
package com.jalravel.soulmia.view.dialog;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.fenvatec.library.view.dialog.base.BaseDialogFragment;
import com.jalravel.soulmia.R;

/**
 * @ClassName: ClearHistoryDialog
 * @Description: 清除记录弹窗
 */
public class ClearHistoryDialog extends BaseDialogFragment {
    /**
     * Public and may be null; both click handlers check it before calling it.
     */
    public ClearHistoryListener listener;

    @Override
    public Builder buildDialog(Builder builder) {
        View dialogView = builder.inflate(R.layout.dialog_clear_history);

        // 确认清除
        AppCompatButton confirmButton = dialogView.findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(this::onConfirmClicked);

        // 取消清除
        AppCompatButton cancelButton = dialogView.findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(this::onCancelClicked);

        builder.setCancelable(false);
        builder.setView(dialogView);
        super.buildDialog(builder);
        return builder;
    }

    public void setListener(ClearHistoryDialog.ClearHistoryListener listener) {
        this.listener = listener;
    }

    /**
     * Only onConfirm is abstract and onCancel defaults to doing nothing, so a caller can pass a
     * lambda that handles confirm alone.
     */
    public interface ClearHistoryListener {
        void onConfirm();

        default void onCancel() {
        }
    }

    @SensorsDataInstrumented
    private void onConfirmClicked(View v) {
        if (listener != null) {
            listener.onConfirm();
        }
        // The listener runs before the dismiss. dismissAllowingStateLoss still works after the
        // host has saved its state, where a plain dismiss could throw IllegalStateException.
        dismissAllowingStateLoss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onCancelClicked(View v) {
        if (listener != null) {
            listener.onCancel();
        }
        // Same order as confirm: callback, then dismiss, then tracking.
        dismissAllowingStateLoss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
