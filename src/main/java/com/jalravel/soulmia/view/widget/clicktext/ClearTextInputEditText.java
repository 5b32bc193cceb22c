/*
 * An editable text field that shows a clear icon at its end while it has focus and holds text;
 * tapping the icon empties the field and drops any error. Each constructor creates a
 * CompoundDrawablesClickHelper with the icon in its third drawable slot, then registers this view
 * as the helper's click listener and as its own text watcher. Focus changes and edits update
 * clearIconVisible and ask the helper to refresh. Touches go to the helper first.
 */
package com.jalravel.soulmia.view.widget.clicktext;

import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.content.ContextCompat;

import app.ui.compat.ViewHost;

import com.google.android.material.textfield.TextInputEditText;
import com.jalravel.soulmia.R;

public class ClearTextInputEditText extends TextInputEditText implements ViewHost, TextWatcher, CompoundDrawablesClickHelper.DrawableClickListener {

    /**
     * Whether the end clear icon should show; changed only through setClearIconVisible, so each
     * change is followed by a helper refresh.
     */
    public boolean clearIconVisible;
    public CompoundDrawablesClickHelper drawableClickHelper;

    public ClearTextInputEditText(Context context) {
        super(context);
        initHelper(context);
    }

    public ClearTextInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHelper(context);
    }

    public ClearTextInputEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initHelper(context);
    }

    /**
     * Runs at the end of every constructor, once super has finished, so drawableClickHelper stays
     * null until then.
     */
    public void initHelper(Context context) {
        drawableClickHelper = new CompoundDrawablesClickHelper(this, null, null, ContextCompat.getDrawable(context, R.drawable.ic_clear_text_white_24dp), null);
        drawableClickHelper.setDrawableClickListener(this);
        addTextChangedListener(this);
    }

    @Override
    public boolean[] isVisible() {
        // The order matches the helper's constructor arguments, so only the third (end) entry can
        // be true.
        return new boolean[]{false, false, clearIconVisible, false};
    }

    @Override
    public void onDrawableClick(CompoundDrawablesClickHelper.DrawableClickListener.DrawablePosition position) {
        // Taps on other positions are ignored. Emptying the text fires onTextChanged, which hides
        // the icon while the field is focused.
        if (position == CompoundDrawablesClickHelper.DrawableClickListener.DrawablePosition.END) {
            setError(null);
            setText("");
        }
    }

    @Override
    public void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        // On gaining focus the icon shows only if text is already present. On losing focus it is
        // always hidden.
        if(focused){
            setClearIconVisible(getText().length() > 0);
        }else {
            setClearIconVisible(false);
        }
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Edits made while unfocused leave the flag unchanged.
        if (isFocused()) {
            setClearIconVisible(s.length() > 0);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    private void setClearIconVisible(boolean visible) {
        clearIconVisible = visible;
        drawableClickHelper.refreshDrawables();
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch goes through the helper, and its result is returned as is.
        return drawableClickHelper.handleTouchEvent(event);
    }

    // Default touch handling, used by the helper when no drawable was hit
    @Override
    public boolean onSuperTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    public void setEndCompoundDrawables(int endDrawablesIcon){
        // This is skipped while the helper has not yet been created.
        if(drawableClickHelper != null ){
            drawableClickHelper.setDrawables(null, null, ContextCompat.getDrawable(getContext(), endDrawablesIcon),null);
        }
    }


}
