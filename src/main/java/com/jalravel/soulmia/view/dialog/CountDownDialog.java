/*
 * Builds a dialog from the countdown layout whose only wired control is a close image. buildDialog
 * inflates the view, stores the close image in a field and then binds its click, which dismisses
 * the dialog and reports the click to Sensors Data.
 */
package com.jalravel.soulmia.view.dialog;

import android.view.View;
import android.widget.ImageView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.fenvatec.library.view.dialog.base.BaseDialogFragment;
import com.jalravel.soulmia.R;

/**
 * 倒计时弹窗
 */
public class CountDownDialog extends BaseDialogFragment {
    /**
     * Public and null until buildDialog looks it up.
     */
    public ImageView closeButton;

    @Override
    public Builder buildDialog(Builder builder) {
        View dialogView = builder.inflate(R.layout.dialog_count_down);
        builder.setView(dialogView);

        closeButton = dialogView.findViewById(R.id.dialog_close_button);

        bindCloseButton();

        super.buildDialog(builder);
        return builder;
    }

    /**
     * Needs closeButton, which buildDialog assigns. Calling this any earlier throws a
     * NullPointerException.
     */
    public final void bindCloseButton() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // Uses plain dismiss, unlike the dialogs here that call dismissAllowingStateLoss.
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

}
