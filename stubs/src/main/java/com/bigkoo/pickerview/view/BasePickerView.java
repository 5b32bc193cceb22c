// Stands in for com.contrarywind:Android-PickerView 4.x (view.BasePickerView), which no Maven registry serves.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;

/**
 * A dialog holding the caller's custom layout (its buttons call returnData()/dismiss()) above a row
 * of {@link NumberPicker} columns. Not a bottom sheet with wheel views like the library: the
 * number of visible items and centre-only labels are not reproduced.
 */
public class BasePickerView {

    protected final PickerOptions options;
    protected final Dialog dialog;
    protected final LinearLayout columns;

    public BasePickerView(PickerOptions options) {
        this.options = options;
        dialog = new Dialog(options.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(options.context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(options.bgColor);

        if (options.layoutRes != 0) {
            View custom = LayoutInflater.from(options.context).inflate(options.layoutRes, root, false);
            root.addView(custom);
            if (options.customListener != null) {
                options.customListener.customLayout(custom);
            }
        }

        View divider = new View(options.context);
        // The divider colour tints only this one line under the custom layout, unlike the library,
        // where it colours the divider lines around the selected wheel item.
        divider.setBackgroundColor(options.dividerColor);
        root.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        columns = new LinearLayout(options.context);
        columns.setOrientation(LinearLayout.HORIZONTAL);
        columns.setGravity(Gravity.CENTER);
        root.addView(columns, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(options.cancelable);
    }

    /**
     * Adds one column, followed by its label when the label is not empty.
     */
    protected NumberPicker addColumn(String label, int xOffset) {
        NumberPicker picker = new NumberPicker(options.context);
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        picker.setWrapSelectorWheel(false);
        picker.setTranslationX(xOffset);
        columns.addView(picker);
        if (label != null && label.length() > 0) {
            TextView labelView = new TextView(options.context);
            labelView.setText(label);
            // The centre colour reaches only the label text here; the NumberPicker keeps its theme
            // colour, unlike the library, where it colours the selected item's text.
            labelView.setTextColor(options.textColorCenter);
            labelView.setTranslationX(xOffset);
            columns.addView(labelView);
        }
        return picker;
    }

    public void show() {
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            if (options.isDialog) {
                window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                window.setGravity(Gravity.CENTER);
            } else {
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                window.setGravity(Gravity.BOTTOM);
            }
        }
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
