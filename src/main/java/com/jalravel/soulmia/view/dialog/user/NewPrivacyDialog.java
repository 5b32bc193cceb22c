/*
 * Shows a centred consent dialog that cannot be cancelled. Its text carries two tappable links
 * that open the user agreement and the privacy policy in BrowserActivity. bindViews builds the
 * text by joining four string resources and placing ClickableSpans at offsets computed from their
 * lengths; bindClickListeners then wires the confirm and close views. Confirm calls the optional
 * AgreeListener and then dismisses, while close only dismisses.
 */
package com.jalravel.soulmia.view.dialog.user;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.fenvatec.library.view.dialog.base.BaseDialogFragment;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.view.activity.base.BrowserActivity;

import app.config.AppUrls;
import app.util.ResourceUtils;

public class NewPrivacyDialog extends BaseDialogFragment implements View.OnClickListener {
    public TextView closeView;
    public TextView confirmButton;
    public TextView agreementText;
    /**
     * Optional; when it is null, confirm only dismisses.
     */
    public AgreeListener agreeListener;

    public void setAgreeListener(AgreeListener agreeListener) {
        this.agreeListener = agreeListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(context);
        View view = LayoutInflater.from(context).inflate(R.layout.user_new_privacy_dialog, null);
        dialog.setContentView(view);
        // Back presses and outside taps do not close the dialog, so only the close or confirm
        // views end it.
        dialog.setCancelable(false);

        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.CENTER;
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setAttributes(lp);
        }
        // bindViews must run before bindClickListeners, which uses the view fields it assigns.
        bindViews(view);
        bindClickListeners();
        return dialog;
    }

    public final void bindClickListeners() {
        confirmButton.setOnClickListener(this);
        closeView.setOnClickListener(this);
    }

    public final void bindViews(View view) {
        closeView = view.findViewById(R.id.close_view);
        confirmButton = view.findViewById(R.id.confirm_button);
        agreementText = view.findViewById(R.id.agreement_text);

        String prefix = ResourceUtils.getString2(R.string.user_privacy_dialog_clause1);
        String clause2 = ResourceUtils.getString2(R.string.user_privacy_dialog_clause2);
        String clause3 = ResourceUtils.getString2(R.string.user_privacy_dialog_clause3);
        String clause4 = ResourceUtils.getString2(R.string.privacy_policy);

        // Span offsets come from the string lengths: with a prefix of 10 chars and clause2 of 8,
        // the first link covers 10 to 18, and the second always covers the last clause4.length()
        // chars. clause3 stays plain text between the two links.
        SpannableString spannableString = new SpannableString(prefix + clause2 + clause3 + clause4);

        spannableString.setSpan(new ClickableSpan() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View widget) {
                openUserAgreement();
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Overrides the default link look with the theme_purple colour plus an underline.
                styleLink(ds);
            }
        }, prefix.length(), prefix.length() + clause2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new ClickableSpan() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View widget) {
                openPrivacyPolicy();
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                styleLink(ds);
            }
        }, spannableString.length() - clause4.length(), spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        agreementText.setText(spannableString);
        // Without LinkMovementMethod, taps on the TextView would not reach the ClickableSpan
        // onClick handlers.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public final void styleLink(TextPaint textPaint) {
        textPaint.setColor(ResourceUtils.getColor2(R.color.theme_purple));
        textPaint.setUnderlineText(true);
    }

    /**
     * Opens BrowserActivity with the title and URL passed under the WEB_VIEW_TITLE and
     * WEB_VIEW_URL extras.
     */
    public final void openUserAgreement() {
        Intent intent = new Intent(getActivity(), BrowserActivity.class);
        intent.putExtra("WEB_VIEW_TITLE", ResourceUtils.getString2(R.string.user_policy_tv));
        intent.putExtra("WEB_VIEW_URL", AppUrls.WebUrls.getArticle98Url());
        startActivity(intent);
    }

    /**
     * Same launch as openUserAgreement, with the privacy policy title and its URL.
     */
    public final void openPrivacyPolicy() {
        Intent intent = new Intent(getActivity(), BrowserActivity.class);
        intent.putExtra("WEB_VIEW_TITLE", ResourceUtils.getString2(R.string.privacy_policy));
        intent.putExtra("WEB_VIEW_URL", AppUrls.WebUrls.getArticle93Url());
        startActivity(intent);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm_button:
                if (null != agreeListener) {
                    // The listener is called before dismiss, so it runs while the dialog is still
                    // attached.
                    agreeListener.onAgree();
                }
                dismiss();
                break;
            case R.id.close_view:
                dismiss();
                break;
            default:
                break;
        }
        // Both handled and ignored clicks are reported to Sensors Analytics.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public interface AgreeListener {
        void onAgree();
    }
}
