/*
 * Shows a dialog built from the guarantee layout, with one close button that dismisses it.
 * buildDialog inflates the layout through the builder, wires the button, and then lets the base
 * class finish building.
 */
package com.jalravel.soulmia.view.dialog.user;

import android.view.View;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.fenvatec.library.view.dialog.base.BaseDialogFragment;
import com.jalravel.soulmia.R;

/**
 * 平邮收货保证
 */
public class ShippingGuaranteeDialog extends BaseDialogFragment {
    public TextView closeButton;

    @Override
    public BaseDialogFragment.Builder buildDialog(BaseDialogFragment.Builder builder) {
        View view = builder.inflate(R.layout.guarantee_dialog_layout);
        builder.setView(view);
        closeButton = view.findViewById(R.id.close_button);
        bindCloseClick();
        // Called after setView and the click wiring, so the builder already carries this view when
        // the base class builds on it.
        super.buildDialog(builder);
        return builder;
    }

    public final void bindCloseClick() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Dismisses first, then reports the click to Sensors Analytics.
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
}
