/*
 * Shows a short explanation of the address tax number, with text chosen by country code. The code
 * comes from the arguments set by the one-argument constructor. buildDialog reads it and inflates
 * the layout, then applyCountryText fills the title and description and makes the close button
 * dismiss the dialog.
 */
package com.jalravel.soulmia.view.dialog.user;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.util.ResourceUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.fenvatec.library.view.dialog.base.BaseDialogFragment;
import com.jalravel.soulmia.R;

//税号说明
public class AddressTaxNumberDialog extends BaseDialogFragment {
    public TextView titleText, descText;
    public Button closeButton;
    /**
     * Read from the arguments in buildDialog; it stays null when no arguments were set.
     */
    public String countryCode;

    /**
     * Needed so the fragment can be recreated; the country code then comes only from the saved
     * arguments.
     */
    public AddressTaxNumberDialog() {
    }

    /**
     * Shows the tax number explanation for the country code given here; the code is kept in the
     * arguments, so a dialog recreated through the no-argument constructor shows the same.
     */
    public AddressTaxNumberDialog(String countryCode) {
        Bundle arguments = new Bundle();
        arguments.putString("country_code", countryCode);
        setArguments(arguments);
    }

    @Override
    public Builder buildDialog(Builder holder) {
        if (getArguments() != null) {
            countryCode = getArguments().getString("country_code");
        }
        View contentView = holder.inflate(R.layout.dialog_address_taxnumber);
        holder.setView(contentView);

        titleText = contentView.findViewById(R.id.account_id4);
        descText = contentView.findViewById(R.id.account_id3);
        closeButton = contentView.findViewById(R.id.account_id5);

        applyCountryText();

        super.buildDialog(holder);
        return holder;
    }


    /**
     * Only "BR" and "CL" change the text: BR hides the title and sets the description, while CL
     * shows and sets both. Any other or null code leaves the layout's default text, and the close
     * listener is set in every case.
     */
    public final void applyCountryText() {
        if ("BR".equals(countryCode)) {
            titleText.setVisibility(View.GONE);
            descText.setText(ResourceUtils.getString2(2131820718));
        } else if ("CL".equals(countryCode)) {
            titleText.setVisibility(View.VISIBLE);
            titleText.setText(ResourceUtils.getString2(2131820720));
            descText.setText(ResourceUtils.getString2(2131820719));
        }
        closeButton.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
}
