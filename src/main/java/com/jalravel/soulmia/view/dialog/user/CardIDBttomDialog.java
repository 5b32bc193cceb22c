/*
 * Shows a bottom sheet with a sample identity card image for a given country id. onCreate reads
 * the id from the arguments. onCreateDialog builds a plain Dialog, binds the views through
 * bindViews, and pins the window to the bottom at full width and 400dp high with a transparent
 * background and an animation style. The close icon and the OK text both just dismiss. onStop
 * changes the window animation through applyWindowAnimations.
 */
package com.jalravel.soulmia.view.dialog.user;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import app.util.DensityUtils;
import app.util2.StringUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.fenvatec.library.view.dialog.base.BaseDialogFragment;
import com.jalravel.soulmia.R;

//卡号说明
public class CardIDBttomDialog extends BaseDialogFragment {


    public AppCompatImageView closeImage;
    public TextView okText;
    public ImageView ivImage;

    /**
     * Empty by default, so with no arguments or no country_id key, bindViews sets no card image.
     */
    public String countryId = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();

        if (arguments != null) {
            // Read in onCreate, which runs before onCreateDialog, so bindViews already sees the
            // value.
            countryId = arguments.getString("country_id", "");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(context);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_card_id_bottom, null);
        bindViews(contentView);
        dialog.setContentView(contentView);
        // Passing the fragment as the listener routes the dialog's dismissal to the fragment's own
        // onDismiss.
        dialog.setOnDismissListener(this);

        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            // The height is fixed at 400dp converted to pixels, whatever the image size.
            lp.height = DensityUtils.dp2pxInt(400);
            // A transparent background lets the layout's own shape show instead of the default
            // window frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setAttributes(lp);
            window.setWindowAnimations(R.style.animate_dialog);
        }

        return dialog;
    }

    public final void bindViews(View view) {
        closeImage = view.findViewById(R.id.image_close);
        okText = view.findViewById(R.id.text_ok);
        ivImage = view.findViewById(R.id.image);

        // Only the seven listed ids set a background; any other id leaves the image view as laid
        // out.
        if (!StringUtils.isBlank(countryId)) {
            switch ((countryId)) {
                case "309":
                    ivImage.setBackground(context.getResources().getDrawable(R.mipmap.chile_card));
                    break;
                case "172":
                    ivImage.setBackground(context.getResources().getDrawable(R.mipmap.indonesia_card));
                    break;
                case "61":
                    ivImage.setBackground(context.getResources().getDrawable(R.mipmap.uruguay_card));
                    break;
                case "158":
                    ivImage.setBackground(context.getResources().getDrawable(R.mipmap.mexican_card));
                    break;
                case "230":
                    ivImage.setBackground(context.getResources().getDrawable(R.mipmap.brazil_card));
                    break;
                case "165":
                    ivImage.setBackground(context.getResources().getDrawable(R.mipmap.philippines_card));
                    break;
                case "125":
                    ivImage.setBackground(context.getResources().getDrawable(R.mipmap.argentina_card));
                    break;

            }
        }

        closeImage.setOnClickListener(this::onCloseClick);
        okText.setOnClickListener(this::onOkClick);

    }

    @SensorsDataInstrumented
    private void onCloseClick(View v) {
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onOkClick(View v) {
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onStop() {
        super.onStop();
        applyWindowAnimations(true);
    }

    public final void applyWindowAnimations(boolean enable) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // true sets resource 0, which clears the window animation; false sets
                // R.style.animate_dialog again. onStop passes true.
                int windowAnimations = enable ? 0 : R.style.animate_dialog;
                window.setWindowAnimations(windowAnimations);
            }
        }
    }
}
