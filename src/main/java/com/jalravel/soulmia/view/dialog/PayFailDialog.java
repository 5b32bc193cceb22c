/*
 * Shows a payment-failure message that places the payment method name from the "pay_method_name"
 * argument into the pay_fail_message string. onCreate reads the argument, and buildDialog formats
 * the text and binds the close image, whose click dismisses the dialog and reports it to Sensors
 * Data.
 */
package com.jalravel.soulmia.view.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.fenvatec.library.view.dialog.base.BaseDialogFragment;
import com.jalravel.soulmia.R;

/**
 * @ClassName: PayFailDialog
 * @Description: 支付失败弹窗
 */
public class PayFailDialog extends BaseDialogFragment {
    public ImageView closeButton;
    public TextView messageText;
    /**
     * Null when there are no arguments or the key is absent. It is passed unchanged as a format
     * argument, so a %s placeholder would print null as the text "null".
     */
    public String payMethodName;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            payMethodName = bundle.getString("pay_method_name");
        }
    }

    @Override
    public Builder buildDialog(Builder builder) {
        View dialogView = builder.inflate(R.layout.dialog_pay_fail);
        builder.setView(dialogView);

        closeButton = dialogView.findViewById(R.id.dialog_close_button);
        messageText = dialogView.findViewById(R.id.dialog_message_text);
        // Reads payMethodName, so onCreate has to have run before the view is built.
        messageText.setText(getString(R.string.pay_fail_message, payMethodName));

        bindCloseButton();

        super.buildDialog(builder);
        return builder;
    }

    /**
     * Needs closeButton, which buildDialog finds, so it must be called after that lookup.
     */
    public final void bindCloseButton() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // Plain dismiss, as in the countdown dialog, rather than dismissAllowingStateLoss.
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

}
