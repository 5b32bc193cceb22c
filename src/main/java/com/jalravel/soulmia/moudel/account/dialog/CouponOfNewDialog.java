/*
 * Shows a centred, full-width coupon dialog whose description string has a locale-specific range
 * painted in the primary colour. onCreate sets the layout and window size, then calls initViews,
 * which binds the views, builds the coloured text and sends both the close icon and the confirm
 * view to onClick, where the dialog is dismissed and the click is reported to Sensors analytics.
 */
package com.jalravel.soulmia.moudel.account.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.util.ResourceUtils;
import app.util2.LocaleUtil;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.jalravel.soulmia.R;

public class CouponOfNewDialog extends Dialog implements View.OnClickListener {

    public ImageView closeIcon;

    public TextView confirmView;

    public TextView descriptionView;

    public CouponOfNewDialog(@NonNull Context context) {
        super(context, R.style.CommonDialogStyle);
    }

    /**
     * Must run after setContentView in onCreate, since every findViewById here searches that
     * layout and would find nothing before it is set.
     */
    public final void initViews() {
        closeIcon = findViewById(R.id.close_icon);
        confirmView = findViewById(R.id.confirm_view);
        descriptionView = findViewById(R.id.description_view);

        ConstraintLayout descriptionLayout = findViewById(R.id.description_layout);

        String description = ResourceUtils.getResources2().getString(R.string.coupon_dialog_new_description);
        SpannableStringBuilder builder = new SpannableStringBuilder(description);
        ForegroundColorSpan span = new ForegroundColorSpan(ResourceUtils.getResources2().getColor(R.color.primary_color));

        // Span bounds are character offsets into the translated string, one pair per language.
        // They must lie within that string's length or setSpan throws. French and Portuguese share
        // one range, and any other language leaves the text uncoloured.
        if (LocaleUtil.isEnglish()) {
            builder.setSpan(span, 11, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (LocaleUtil.isGerman()) {
            builder.setSpan(span, 23, 33, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (LocaleUtil.isSpanish()) {
            builder.setSpan(span, 22, 38, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (LocaleUtil.isFrench()) {
            builder.setSpan(span, 25, 40, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (LocaleUtil.isPortuguese()) {
            builder.setSpan(span, 25, 40, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        descriptionView.setText(builder);

        // Both views share the one handler, so closing and confirming behave identically.
        closeIcon.setOnClickListener(this::onClick);
        confirmView.setOnClickListener(this::onClick);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The dialog is dismissed first and the tap tracked after; the tracked view tells
        // analytics which of the two views was tapped.
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_account_coupon_new_layout);
        // Gravity and size are applied to the window after setContentView, so the dialog spans the
        // screen width and is only as tall as its content.
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        initViews();
    }
}
