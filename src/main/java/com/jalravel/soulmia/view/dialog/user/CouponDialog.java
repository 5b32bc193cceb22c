/*
 * Shows a coupon layout in which a text view dismisses the dialog when tapped. buildDialog
 * inflates and sets the view, finds the text, binds its listener, then calls the base buildDialog.
 */
package com.jalravel.soulmia.view.dialog.user;

import android.view.View;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.fenvatec.library.view.dialog.base.BaseDialogFragment;
import com.jalravel.soulmia.R;

public class CouponDialog extends BaseDialogFragment {
    public TextView closeText;

    @Override
    public Builder buildDialog(Builder holder) {
        View contentView = holder.inflate(R.layout.dialog_coupon);
        holder.setView(contentView);
        closeText = contentView.findViewById(R.id.account_id2);

        bindCloseListener();
        super.buildDialog(holder);
        return holder;
    }

    public final void bindCloseListener() {
        closeText.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Dismiss runs before tracking, so the click is still recorded after the dialog
                // has closed.
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
}
