/*
 * Shows a two-button confirmation dialog and forwards each tap to an optional
 * DeleteDialogListener, then records the click for analytics. buildDialog inflates the layout,
 * looks up the confirm and cancel views and attaches their click handlers.
 */
package com.jalravel.soulmia.moudel.order.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.fenvatec.library.view.dialog.base.BaseDialogFragment;
import com.jalravel.soulmia.R;

public class OrderDeleteMsgDialog extends BaseDialogFragment {

    public TextView confirmView;
    public TextView cancelView;

    /**
     * Optional; when it is unset, both buttons still record analytics but notify nobody.
     */
    public DeleteDialogListener listener;


    /**
     * Views must be bound before listeners, since bindListeners calls setOnClickListener on the
     * fields that bindViews fills.
     */
    @Override
    public BaseDialogFragment.Builder buildDialog(BaseDialogFragment.Builder builder) {
        View view = builder.inflate(R.layout.order_delete_msg_dialog);

        builder.setView(view);

        bindViews(view);
        bindListeners();

        super.buildDialog(builder);
        return builder;
    }

    public final void bindViews(View view) {
        if (view == null) {
            return;
        }

        confirmView = view.findViewById(R.id.order_delete_confirm_text);
        cancelView = view.findViewById(R.id.order_delete_cancel_text);
    }

    public final void bindListeners() {
        confirmView.setOnClickListener(this::onConfirmClick);
        cancelView.setOnClickListener(this::onCancelClick);
    }

    /**
     * Confirm and cancel behave alike: the listener, if present, is called first, and the
     * analytics helper is told about the click afterwards.
     */
    @SensorsDataInstrumented
    private void onConfirmClick(View view) {
        if (listener != null) {
            listener.onConfirm();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onCancelClick(View view) {
        if (listener != null) {
            listener.onCancel();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * *******************************       public       ********************************
     */

    public boolean isDialogShowing() {
        return getDialog() != null && getDialog().isShowing();
    }

    /**
     * Replaces any earlier listener, so only the last one set receives callbacks.
     */
    public void setListener(DeleteDialogListener listener) {
        this.listener = listener;
    }

    public interface DeleteDialogListener {
        void onConfirm();

        void onCancel();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
