/*
 * Shows a bottom-anchored dialog about a cart gift error. onCreate reads the error code, message
 * and source from the arguments, and onCreateDialog then inflates the layout and calls bindViews,
 * which chooses the icon, text and buttons from those values, so the arguments must be read before
 * the dialog is built. Clicking either button dismisses the dialog and then notifies the
 * CartGiftInvalidCallback set through setListener, if there is one.
 */
package com.jalravel.soulmia.moudel.cart.dialog;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import app.util.DensityUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.fenvatec.library.view.dialog.base.BaseDialogFragment;
import com.jalravel.soulmia.R;

/**
 * Cart Gift Invalid Handling Dialog
 */
public class CartGiftInvalidDialog extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Argument keys that onCreate reads.
     */
    public static final String KEY_ERROR_CODE = "dialog_error_code";
    public static final String KEY_ERROR_MESSAGE = "dialog_error_msg";
    public static final String KEY_FROM = "dialog_from";

    public int errorCode;
    public String errorMessage;
    public int fromSource;

    public AppCompatImageView icon;
    public AppCompatTextView messageView;
    public AppCompatTextView retryButton;
    public AppCompatTextView confirmButton;

    public CartGiftInvalidCallback listener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // Missing keys fall back to -1, an empty message and 0. With no arguments at all, the
            // fields keep the Java defaults of 0, null and 0.
            errorCode = args.getInt(KEY_ERROR_CODE, -1);
            errorMessage = args.getString(KEY_ERROR_MESSAGE, "");
            fromSource = args.getInt(KEY_FROM, 0);
            // Writes 1 back under KEY_FROM after reading it. A fragment recreated from the same
            // arguments then has fromSource 1 and picks the other confirm label.
            args.putInt(KEY_FROM, 1);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(context);
        // The view is inflated with a null parent, so the layout's root params are not applied,
        // and the window params below set the size.
        View root = LayoutInflater.from(context).inflate(2131558528, null);

        bindViews(root);

        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            // The window fills the full width, is anchored to the bottom and is 400 dp tall,
            // converted to pixels for the screen density. The transparent background leaves the
            // layout's own background visible.
            params.height = DensityUtils.dp2pxInt(400);
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setAttributes(params);
            window.setWindowAnimations(2131886324);
        }

        return dialog;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clears the window animation whenever the fragment stops.
        applyWindowAnimations(true);
    }

    /**
     * Relies on errorCode, errorMessage and fromSource being set in onCreate. Code 46010 gets one
     * icon and every other code gets the other. Only code 46007 shows retry and labels confirm by
     * fromSource, 0 or other; every other code hides retry and uses one fixed label.
     */
    public final void bindViews(View root) {
        icon = root.findViewById(R.id.mIv_icon);
        icon.setImageResource(errorCode == 46010 ? 2131231050 : 2131231051);

        messageView = root.findViewById(R.id.mTv_message);
        messageView.setText(errorMessage);

        retryButton = root.findViewById(R.id.mTv_retry);
        retryButton.setOnClickListener(this);

        confirmButton = root.findViewById(R.id.mTv_confirm);
        confirmButton.setOnClickListener(this);

        if (errorCode == 46007) {
            retryButton.setVisibility(View.VISIBLE);
            confirmButton.setText(fromSource == 0 ? 2131820660 : 2131820961);
        } else {
            retryButton.setVisibility(View.GONE);
            confirmButton.setText(2131820550);
        }
    }

    /**
     * Passing true sets the animations to 0, which means none, and false restores the style set in
     * onCreateDialog. Nothing happens when the dialog or its window is null.
     */
    public final void applyWindowAnimations(boolean exit) {
        Window window = getDialog() != null ? getDialog().getWindow() : null;
        if (window != null) {
            window.setWindowAnimations(exit ? 0 : 2131886324);
        }
    }

    public void setListener(CartGiftInvalidCallback listener) {
        this.listener = listener;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Each button dismisses before calling back, and dismissAllowingStateLoss does not throw
        // if state was already saved. Clicks on other view ids are only tracked.
        int id = v.getId();
        if (id == R.id.mTv_retry) {
            dismissAllowingStateLoss();
            if (listener != null) {
                listener.onRetry();
            }
        } else if (id == R.id.mTv_confirm) {
            dismissAllowingStateLoss();
            if (listener != null) {
                listener.onConfirm();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public interface CartGiftInvalidCallback {
        void onRetry();
        void onConfirm();
    }
}
