/*
 * Shows an email confirmation prompt and hands the tap on its OK text to an optional
 * OnConfirmListener. buildDialog inflates the layout, then bindListeners wires the text. The
 * listener is read at click time, so setListener may be called before or after the dialog is
 * built.
 */
package com.jalravel.soulmia.view.dialog.user;

import android.view.View;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.fenvatec.library.view.dialog.base.BaseDialogFragment;
import com.jalravel.soulmia.R;

public class CheckEmailDialog extends BaseDialogFragment {
    public TextView confirmText;
    /**
     * Not kept in the arguments, so a recreated fragment has no listener and taps only track.
     */
    public OnConfirmListener listener;

    @Override
    public Builder buildDialog(Builder holder) {
        View inflate = holder.inflate(R.layout.dialog_checkemail);
        holder.setView(inflate);
        confirmText = inflate.findViewById(R.id.text_ok);

        bindListeners();

        super.buildDialog(holder);
        return holder;
    }

    public final void bindListeners() {
        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Tapping does not dismiss the dialog; closing it is left to the listener.
                if (listener != null) {
                    listener.onClick(v);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void setListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    public interface OnConfirmListener {
        void onClick(View v);
    }
}
