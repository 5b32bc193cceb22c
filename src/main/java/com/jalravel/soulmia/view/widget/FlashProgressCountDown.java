/*
 * Empty FrameLayout subclass whose three standard constructors all chain to the three-argument
 * one; it adds no behaviour of its own, so it lays out its children exactly as FrameLayout does.
 */
package com.jalravel.soulmia.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FlashProgressCountDown extends FrameLayout {

    public FlashProgressCountDown(@NonNull Context context) {
        this(context, null);
    }

    public FlashProgressCountDown(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlashProgressCountDown(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
