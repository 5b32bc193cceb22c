/*
 * Shows a non-cancelable confirmation dialog built from the shared tip layout, with cancel and OK
 * buttons. Cancel only dismisses, while OK first calls the optional StationChangeListener and then
 * dismisses.
 */
package com.jalravel.soulmia.view.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.fenvatec.library.view.dialog.base.BaseDialogFragment;
import com.jalravel.soulmia.R;

public class ChangeStationDialog extends BaseDialogFragment {
    public StationChangeListener changeStationListener;

    @SensorsDataInstrumented
    private void onCancelClicked(View view) {
        dismissAllowingStateLoss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onConfirmClicked(View view) {
        // The listener runs before dismissal and may be null, in which case OK simply closes the
        // dialog.
        if (changeStationListener != null) {
            changeStationListener.onStationConfirmed();
        }
        dismissAllowingStateLoss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public void setChangeStationListener(StationChangeListener changeStationListener) {
        this.changeStationListener = changeStationListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public BaseDialogFragment.Builder buildDialog(BaseDialogFragment.Builder builder) {
        View view = builder.inflate(R.layout.dialog_tip);

        TextView tv_title = view.findViewById(R.id.textViewMsg);
        tv_title.setText(R.string.popup);

        AppCompatButton cancelbtn = (AppCompatButton) view.findViewById(R.id.cancelButton);
        cancelbtn.setOnClickListener(v -> onCancelClicked(v));

        AppCompatButton confrimbtn = (AppCompatButton) view.findViewById(R.id.buttonOk);
        confrimbtn.setText(R.string.ok);
        confrimbtn.setOnClickListener(v -> onConfirmClicked(v));
        // Back presses cannot close the dialog, so one of the two buttons must be used.
        builder.setCancelable(false);
        builder.setView(view);
        super.buildDialog(builder);
        return builder;
    }


    public interface StationChangeListener {
        void onStationConfirmed();
    }

}
