/*
 * Shows a dialog that asks for an ID number, limits its length and input type by a country id
 * passed in the arguments, and hands the trimmed value to a listener once it passes validation.
 * onCreate stores the "country_id" argument, and buildDialog inflates the layout and wires the
 * views and listeners. validateInput is shared by the focus-loss handler and the confirm button.
 * The input layout's helper text carries the error message and is cleared whenever the user edits
 * or focuses the field.
 */
package com.jalravel.soulmia.moudel.order.dialog;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.util.ResourceUtils;
import app.util2.StringUtils;

import com.google.android.material.textfield.TextInputLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.fenvatec.library.view.dialog.base.BaseDialogFragment;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.view.activity.user.AddAddressActivity;
import com.jalravel.soulmia.view.widget.clicktext.ClearTextInputEditText;

public class IdInputVerifyDialog extends BaseDialogFragment {

    public TextInputLayout inputLayout;
    public ClearTextInputEditText idEditText;
    public TextView confirmView;
    public TextView cancelView;
    public InputVerifyListener verifyListener;
    /**
     * Defaults to empty, so without an argument the country switches are skipped and only the
     * blank check applies.
     */
    public String countryId = "";

    /**
     * Binds views before listeners, because bindListeners dereferences the fields that bindViews
     * fills.
     */
    @Override
    public BaseDialogFragment.Builder buildDialog(BaseDialogFragment.Builder builder) {
        View view = builder.inflate(R.layout.order_pay_id_verify_dialog);

        builder.setView(view);

        bindViews(view);
        bindListeners();

        super.buildDialog(builder);
        return builder;
    }

    /**
     * Finds the views and starts with numeric input, then narrows length and type by countryId, so
     * onCreate must have stored the argument before this runs. Ids 172 and 125 cap input at 10
     * characters and 165 at 11. Ids 309, 230, 158 and 61 allow 30 characters of free text. Any
     * other id keeps numeric input with no length filter.
     */
    public final void bindViews(View view) {
        if (view == null) {
            return;
        }
        inputLayout = view.findViewById(R.id.tl_real_name);
        idEditText = view.findViewById(R.id.et_card_no);
        idEditText.setEndCompoundDrawables(R.drawable.pay_clear_content_icon);
        idEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        confirmView = view.findViewById(R.id.top_up_confirm_text);
        cancelView = view.findViewById(R.id.order_delete_cancel_text);

        if (!StringUtils.isBlank(countryId)) {
            switch (countryId) {
                case "172":
                    idEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
                    idEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
                    break;
                case "165":
                    idEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
                    idEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
                    break;
                case "309":
                case "230":
                case "158":
                case "61":
                    idEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
                    idEditText.setInputType(InputType.TYPE_CLASS_TEXT);

                    break;
                case "125":
                    idEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
                    idEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
                    break;
            }
        }
    }

    public final void bindListeners() {
        // Any edit hides the error message, so a stale warning never stays under new input.
        idEditText.addTextChangedListener(new AddAddressActivity.EmptyTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                inputLayout.setHelperText(null);
                inputLayout.setHelperTextEnabled(false);
            }
        });

        idEditText.setOnFocusChangeListener(this::onFocusChanged);

        confirmView.setOnClickListener(this::onConfirmClick);
        cancelView.setOnClickListener(this::onCancelClick);
    }

    /**
     * Gaining focus clears the message and losing focus validates, so an error appears as soon as
     * the user leaves the field.
     */
    private void onFocusChanged(View view, boolean focus) {
        if (focus) {
            inputLayout.setHelperText(null);
            inputLayout.setHelperTextEnabled(false);
        } else {
            validateInput();
        }
    }

    /**
     * The listener gets the trimmed text only when it is set and validation passes. With no
     * listener, the short-circuit skips validateInput entirely. The analytics call runs in every
     * case.
     */
    @SensorsDataInstrumented
    private void onConfirmClick(View view) {
        if (verifyListener != null && validateInput()) {
            verifyListener.onVerified(getTrimmedText(idEditText));
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onCancelClick(View view) {
        if (verifyListener != null) {
            verifyListener.onCancel();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public String getTrimmedText(EditText editText) {
        return editText.getText().toString().trim();
    }

    public boolean isDialogShowing() {
        return getDialog() != null && getDialog().isShowing();
    }

    public void setVerifyListener(InputVerifyListener listener) {
        this.verifyListener = listener;
    }

    public interface InputVerifyListener {
        void onVerified(String cardNum);

        void onCancel();
    }

    /**
     * Returns false with a message when the trimmed text is blank, then applies the per-country
     * length rule. A blank countryId, or an id with no case, accepts any non-blank text. For id
     * 172 the input "12345" has length 5, not 10, so the message is formatted with 10, focus
     * returns to the field and the result is false.
     */
    public final boolean validateInput() {
        String inputStr = getTrimmedText(idEditText);

        if (StringUtils.isBlank(inputStr)) {
            inputLayout.setHelperTextEnabled(true);
            inputLayout.setHelperText(ResourceUtils.getString2(R.string.order_address_id_input_check_tips));

            return false;
        }

        if (StringUtils.isValidText(countryId)) {
            switch (countryId) {
                case "172":
                    if (inputStr.length() != 10) {
                        inputLayout.setHelperTextEnabled(true);
                        inputLayout.setHelperText(ResourceUtils.getFormattedString(R.string.order_address_id_input_length_tips, 10));

                        idEditText.requestFocus();
                        return false;
                    }
                    break;
                case "165":
                    if (inputStr.length() != 11) {
                        inputLayout.setHelperTextEnabled(true);
                        inputLayout.setHelperText(ResourceUtils.getFormattedString(R.string.order_address_id_input_length_tips, 11));
                        idEditText.requestFocus();
                        return false;
                    }
                    break;
                case "309":
                case "230":
                case "158":
                case "61":
                    // For this group only an entry longer than 30 fails, and no message is set.
                    // The 30-character filter from bindViews keeps typed input within that limit.
                    if (inputStr.length() > 30) {
                        return false;
                    }
                    break;
                case "125":
                    if (inputStr.length() != 10) {
                        inputLayout.setHelperTextEnabled(true);
                        inputLayout.setHelperText(ResourceUtils.getFormattedString(R.string.order_address_id_input_length_tips, 10));

                        idEditText.requestFocus();
                        return false;
                    }
                    break;

            }
        }


        return true;
    }

    /**
     * Reads the country id before the dialog views are built; a missing key yields the empty
     * default.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            countryId = arguments.getString("country_id", "");
        }
    }
}
