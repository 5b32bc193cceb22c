/*
 * Shows a four-part day, hour, minute and second countdown whose text colour, number size, label
 * size and boldness come from XML attributes. The constructor reads those attributes into final
 * fields before initViews applies them to each number and its label, so the styling stays fixed
 * for the life of the view. Ticks arrive through the five-argument refresh, filtered to
 * orderTimer, and the day pair is hidden when the day string is empty or "00". onFinish hands the
 * end of the countdown to finishListener when one is set.
 */
package com.jalravel.soulmia.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.util2.DayCountdownTimer;

import com.jalravel.soulmia.R;
import com.jalravel.soulmia.bean.user.OrderTimerBean;

public class CountDownTimerView extends LinearLayout implements OrderTimerBean.OnRefreshView {
    public TextView dayView;
    public TextView hourView;
    public TextView minuteView;
    public TextView secondView;
    public TextView dayLabelView;
    public TextView hourLabelView;
    public TextView minuteLabelView;
    public TextView secondLabelView;

    /**
     * Set once at construction, with resource defaults for any attribute left out; initViews reads
     * them, so they must be assigned before it runs.
     */
    public final int textColor;
    public final float titleSize;
    public final float labelSize;
    public final boolean boldText;

    public CountDownTimerFinishListener finishListener;

    /**
     * The owner must set the timer this view follows; refresh ignores ticks from any other
     * instance.
     */
    public DayCountdownTimer orderTimer;

    public CountDownTimerView(@NonNull Context context) {
        this(context, null);
    }

    public CountDownTimerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountDownTimerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read by raw index into the styleable array. recycle sits in finally, so
        // the TypedArray is released even if a read throws.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CountDownTimerView);
        try {
            textColor = typedArray.getColor(3, ContextCompat.getColor(context, 2131099714));
            // getDimension returns pixels and the defaults are pixel sizes too, which is why
            // initViews applies sizes with COMPLEX_UNIT_PX.
            titleSize = typedArray.getDimension(2, getResources().getDimensionPixelSize(2131166421));
            labelSize = typedArray.getDimension(0, getResources().getDimensionPixelSize(2131166333));
            boldText = typedArray.getBoolean(1, false);
        } finally {
            typedArray.recycle();
        }
        initViews();
    }

    /**
     * One typeface is shared by all four numbers: bold when the boldText attribute is set, normal
     * otherwise. The labels keep the typeface from the layout.
     */
    public final void initViews() {
        setGravity(Gravity.CENTER);
        Typeface fontBritanicBold = Typeface.defaultFromStyle(boldText ? Typeface.BOLD : Typeface.NORMAL);
        LayoutInflater.from(getContext()).inflate(2131558505, this);
        dayView = findViewById(R.id.time_one_view);
        dayView.setTextColor(textColor);
        // Sizes are applied as COMPLEX_UNIT_PX because titleSize is already in pixels; the default
        // sp unit would scale it a second time.
        dayView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
        dayView.setTypeface(fontBritanicBold);
        dayLabelView = findViewById(R.id.countdown_time_one_label);
        dayLabelView.setTextColor(textColor);
        dayLabelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelSize);

        hourView = findViewById(R.id.time_two_view);
        hourView.setTextColor(textColor);
        hourView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
        hourView.setTypeface(fontBritanicBold);
        hourLabelView = findViewById(R.id.countdown_time_two_label);
        hourLabelView.setTextColor(textColor);
        hourLabelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelSize);

        minuteView = findViewById(R.id.time_three_view);
        minuteView.setTextColor(textColor);
        minuteView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
        minuteView.setTypeface(fontBritanicBold);
        minuteLabelView = findViewById(R.id.countdown_time_three_label);
        minuteLabelView.setTextColor(textColor);
        minuteLabelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelSize);

        secondView = findViewById(R.id.time_four_view);
        secondView.setTextColor(textColor);
        secondView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
        secondView.setTypeface(fontBritanicBold);
        secondLabelView = findViewById(R.id.countdown_time_four_label);
        secondLabelView.setTextColor(textColor);
        secondLabelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelSize);
    }

    /**
     * Empty: this view draws only from the five-argument form, so hour-only ticks change nothing.
     */
    @Override
    public void refresh(DayCountdownTimer timer, String hour, String minute, String second) {

    }

    @Override
    public void refresh(DayCountdownTimer timer, String day, String hour, String minute, String second) {
        // Reference check, so only ticks from the timer in orderTimer reach the views.
        if (timer != orderTimer) {
            return;
        }
        // An empty or "00" day hides both the day number and its label. The else branch restores
        // them, because the same views are reused on every tick.
        if (TextUtils.isEmpty(day) || "00".equalsIgnoreCase(day)) {
            dayView.setVisibility(GONE);
            dayLabelView.setVisibility(GONE);
        } else {
            dayView.setVisibility(VISIBLE);
            dayLabelView.setVisibility(VISIBLE);
        }
        // Text is set as given, so any zero padding comes from the timer's strings.
        this.dayView.setText(day);
        hourView.setText(hour);
        minuteView.setText(minute);
        secondView.setText(second);
    }

    /**
     * Runs when the timer ends; without a listener nothing else happens.
     */
    @Override
    public void onFinish(DayCountdownTimer timer) {
        if (finishListener != null) {
            finishListener.onFinish(timer);
        }
    }

    public void setListener(CountDownTimerFinishListener finishListener) {
        this.finishListener = finishListener;
    }

    /**
     * Lets the owner react when the countdown reaches its end.
     */
    public interface CountDownTimerFinishListener {
        void onFinish(DayCountdownTimer timer);
    }
}
