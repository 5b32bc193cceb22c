/*
 * Asks for an email to reset a password and passes the trimmed text to an optional
 * OnSubmitListener. buildDialog inflates the layout and calls bindListeners, which wires the
 * submit and cancel texts. Submit neither closes the dialog nor checks the input; cancel closes
 * it.
 */
package com.jalravel.soulmia.view.dialog.user;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.fenvatec.library.view.dialog.base.BaseDialogFragment;
import com.jalravel.soulmia.R;

public class ForgetPasswordDialog extends BaseDialogFragment {
    public TextView submitText;
    public TextView cancelText;
    public EditText emailEdit;
    /**
     * Read at click time and not kept in the arguments, so after recreation it is null until set
     * again.
     */
    public OnSubmitListener listener;

    @Override
    public Builder buildDialog(Builder holder) {
        View inflate = holder.inflate(R.layout.dialog_forgetpassword);
        holder.setView(inflate);
        submitText = inflate.findViewById(R.id.text_submit);
        cancelText = inflate.findViewById(R.id.text_cancel);
        emailEdit = inflate.findViewById(R.id.edit_email);

        bindListeners();

        super.buildDialog(holder);
        return holder;
    }

    public final void bindListeners() {
        submitText.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (listener != null) {
                    // Empty input is passed on as an empty string; checking it is left to the
                    // listener.
                    listener.onSubmit(emailEdit.getText().toString().trim());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Allowing state loss lets cancel close the dialog even after the host has saved
                // its state, where plain dismiss would throw.
                dismissAllowingStateLoss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void setListener(OnSubmitListener listener) {
        this.listener = listener;
    }

    public interface OnSubmitListener {
        void onSubmit(String email);
    }
}
