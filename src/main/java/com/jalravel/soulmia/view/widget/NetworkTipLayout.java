/*
 * A full-width tip bar with a fixed height that opens the device's system settings screen when
 * tapped. All three constructors funnel into init, which loads the height, background and child
 * layout before onMeasure uses that height.
 */
package com.jalravel.soulmia.view.widget;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class NetworkTipLayout extends FrameLayout {

    /**
     * Pixel height read from a dimension resource in init; onMeasure applies it as the measured
     * height.
     */
    public int tipHeight;

    public NetworkTipLayout(@NonNull Context context) {
        this(context, null);
    }

    public NetworkTipLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NetworkTipLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Called once from the constructor chain. The layout is inflated with attachToRoot true, so
     * its content becomes children of this view.
     */
    public final void init(Context context) {
        tipHeight = context.getResources().getDimensionPixelSize(2131165933);
        setBackgroundColor(ContextCompat.getColor(context, 2131099678));
        LayoutInflater.from(context).inflate(2131558733, this, true);

        // Tapping the tip opens the system settings
        setOnClickListener(v -> {
            context.startActivity(new Intent(Settings.ACTION_SETTINGS));
            // Reports the click to the Sensors Data SDK after the settings activity has been
            // requested.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Replaces the height from super.onMeasure with tipHeight, so the bar keeps the same
        // height whatever the parent asks for.
        setMeasuredDimension(widthMeasureSpec, tipHeight);
    }
}
