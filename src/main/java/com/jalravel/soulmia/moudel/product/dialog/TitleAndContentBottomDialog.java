/*
 * Bottom sheet dialog that shows a title and a text body taken from its arguments, and closes when
 * its close icon is tapped. onCreate copies the dialog_title and dialog_content arguments into
 * fields. onCreateDialog, which runs after it, inflates the layout, writes those fields into the
 * views, and pins a full-width window of fixed height to the bottom of the screen with a slide
 * animation. onStop then clears that window animation.
 */
package com.jalravel.soulmia.moudel.product.dialog;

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

import app.util.DensityUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.fenvatec.library.view.dialog.base.BaseDialogFragment;
import com.jalravel.soulmia.R;

public class TitleAndContentBottomDialog extends BaseDialogFragment implements View.OnClickListener {
    public ImageView closeView;
    public TextView titleView;
    public TextView contentView;
    public String title;
    public String content;

    /**
     * true sets animation resource 0, meaning no window animation, and false restores the
     * BottomInBottomOut style. Nothing happens while the dialog or its window does not exist.
     */
    public final void applyWindowAnimations(boolean isBottom) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setWindowAnimations(isBottom ? 0 : R.style.BottomInBottomOut);
            }
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, title and content stay null and the views show empty text.
        Bundle bundle = getArguments();
        if (bundle != null) {
            title = bundle.getString("dialog_title");
            content = bundle.getString("dialog_content");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(context);
        View v = LayoutInflater.from(context).inflate(R.layout.layout_title_content_bottom_dialog, null);
        closeView = v.findViewById(R.id.iv_close);
        closeView.setOnClickListener(this::onClick);
        titleView = v.findViewById(R.id.tv_title);
        contentView = v.findViewById(R.id.tv_text);
        dialog.setContentView(v);

        Window window = dialog.getWindow();

        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            //设置位于底部
            attributes.gravity = Gravity.BOTTOM;
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            // The height is 485 scaled to pixels by DensityUtils, so the sheet keeps a fixed
            // height whatever the content.
            attributes.height = DensityUtils.scaleToPx(485);
            // A transparent window background removes the default dialog backdrop, leaving only
            // the inflated layout's own drawing.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setAttributes(attributes);
            window.setWindowAnimations(R.style.BottomInBottomOut);
        }
        titleView.setText(title);
        contentView.setText(content);
        return dialog;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Once the fragment stops, the window animation is cleared, so if the window is shown
        // again it appears without replaying the slide-in.
        applyWindowAnimations(true);
    }
}
