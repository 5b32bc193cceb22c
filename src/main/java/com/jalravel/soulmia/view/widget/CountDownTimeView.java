/*
 * Shows a day, hour, minute and second countdown that a DayCountdownTimer feeds through the
 * OrderTimerBean.OnRefreshView callbacks, and can recolour it. The constructor calls initViews,
 * which inflates the layout and binds the unit views, so every other method can rely on those
 * fields being set. Only the six-argument refresh draws anything. It drops ticks from any timer
 * other than orderTimer, picks the slots for day and second by layout direction, and folds days
 * into hours when showDay is false. onFinish passes the end of the countdown on to finishListener
 * when one is set.
 */
package com.jalravel.soulmia.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import app.util.DensityUtils;
import app.util.StringUtils2;
import app.util2.DayCountdownTimer;
import app.util2.LocaleUtil;

import com.jalravel.soulmia.R;
import com.jalravel.soulmia.bean.user.OrderTimerBean;

public class CountDownTimeView extends FrameLayout implements OrderTimerBean.OnRefreshView {
    /**
     * Slots one to four hold day, hour, minute and second in left-to-right layouts, and the
     * reverse in right-to-left ones (see refresh), so these names describe position, not meaning.
     */
    public TextView unitOneView;
    public TextView unitTwoView;
    public TextView unitThreeView;
    public TextView unitFourView;
    /**
     * Gets the tvWeek text on every refresh and the rounded coloured background built in
     * setTextColor.
     */
    public TextView tagBackgroundView;
    public TextView unitFiveView;
    public TextView unitSixView;
    public TextView unitSevenView;
    public TextView dayLabelView;
    public ImageView flashIconView;
    /**
     * The owner must assign the timer this view follows; refresh compares by reference and ignores
     * ticks from any other timer.
     */
    public DayCountdownTimer orderTimer;
    /**
     * When false, the day slot is hidden and days are added into the hour figure instead. It
     * changes through setTvDayIsShow and takes effect on the next tick.
     */
    public boolean showDay = true;
    public CountDownTimeFinishListener finishListener;

    public CountDownTimeView(@NonNull Context context) {
        this(context, null);
    }

    public CountDownTimeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountDownTimeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void setStates(String color) {
        setTextColor(color);
    }

    /**
     * Color.parseColor throws IllegalArgumentException for a string it does not recognise, so
     * callers must pass a form such as "#RRGGBB".
     */
    private void setTextColor(String color) {
        unitOneView.setTextColor(Color.parseColor(color));
        unitTwoView.setTextColor(Color.parseColor(color));
        unitThreeView.setTextColor(Color.parseColor(color));
        unitFourView.setTextColor(Color.parseColor(color));
        unitFiveView.setTextColor(Color.parseColor(color));
        unitSixView.setTextColor(Color.parseColor(color));
        unitSevenView.setTextColor(Color.parseColor(color));
        dayLabelView.setTextColor(Color.parseColor(color));
        // A new rounded-rectangle background is built on each call, with 3dp on every corner:
        // eight radii, one x and y pair per corner.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.parseColor(color));
        drawable.setCornerRadii(new float[]{DensityUtils.dp2pxInt(3), DensityUtils.dp2pxInt(3),
                DensityUtils.dp2pxInt(3), DensityUtils.dp2pxInt(3),
                DensityUtils.dp2pxInt(3), DensityUtils.dp2pxInt(3),
                DensityUtils.dp2pxInt(3), DensityUtils.dp2pxInt(3),});
        tagBackgroundView.setBackground(drawable);
        // The icon is reloaded as a vector drawable and tinted with the same colour, so it always
        // matches the text.
        VectorDrawableCompat vectorDrawableCompat = VectorDrawableCompat.create(getResources(), 2131230947, null);
        vectorDrawableCompat.setTint(Color.parseColor(color));
        flashIconView.setImageDrawable(vectorDrawableCompat);
    }

    /**
     * Recolours the units, the day label, the tag background and the icon in one call.
     */
    public void applyColor(String color) {
        setStates(color);
    }

    /**
     * Inflates straight into this FrameLayout and binds the children; it runs from the
     * constructor, before any setter or tick can touch the fields.
     */
    public final void initViews() {
        LayoutInflater.from(getContext()).inflate(2131558504, this);
        RelativeLayout containerView = findViewById(R.id.flash_time_container_view);
        unitOneView = findViewById(R.id.time_one_view);
        unitTwoView = findViewById(R.id.time_two_view);
        unitThreeView = findViewById(R.id.time_three_view);
        unitFourView = findViewById(R.id.time_four_view);
        tagBackgroundView = findViewById(R.id.timer_background_view);
        unitFiveView = findViewById(R.id.time_five_view);
        unitSixView = findViewById(R.id.time_six_view);
        unitSevenView = findViewById(R.id.time_seven_view);
        dayLabelView = findViewById(R.id.time_day_lable_view);
        flashIconView = findViewById(R.id.icon_fire_view);
    }


    /**
     * Empty, like the five-argument form: this view draws only from the six-argument refresh, so
     * ticks through the shorter overloads change nothing.
     */
    @Override
    public void refresh(DayCountdownTimer timer, String hour, String minute, String second) {

    }

    @Override
    public void refresh(DayCountdownTimer timer, String day, String hour, String minute, String second) {

    }

    @Override
    public void refresh(DayCountdownTimer timer, String day, String hour, String minute, String second
            , String tvWeek) {
        // Reference comparison, so a tick from a timer that used to drive this view is ignored
        // once orderTimer is replaced.
        if (timer != orderTimer) {
            return;
        }
        // An empty day, a "00" day or showDay set to false hides the day slot. The else branch
        // shows it again, because an earlier tick may have hidden it.
        if (TextUtils.isEmpty(day) || "00".equalsIgnoreCase(day) || !showDay) {
            if (LocaleUtil.isRtlLayout()) {
                unitFourView.setVisibility(GONE);
                dayLabelView.setVisibility(GONE);
            } else {
                unitOneView.setVisibility(GONE);
                unitFiveView.setVisibility(GONE);
            }
        } else {
            if (LocaleUtil.isRtlLayout()) {
                unitFourView.setVisibility(VISIBLE);
                dayLabelView.setVisibility(VISIBLE);
            } else {
                unitOneView.setVisibility(VISIBLE);
                unitFiveView.setVisibility(VISIBLE);
            }
        }
        // Right-to-left order is reversed: seconds in slot one through days in slot four.
        if (LocaleUtil.isRtlLayout()) {
            unitOneView.setText(second + "S");
            unitTwoView.setText(minute + "M");
            if (!showDay) {
                if (StringUtils2.isBlank(day)) {
                    day = "0";
                }
                // Folds days into hours so no time is lost while the day slot is hidden. For
                // example, day "2" and hour "05" give 5 + 48 = 53, shown as "53H"; a blank day
                // counts as zero.
                int tHour = Integer.parseInt(hour) + (24 * Integer.parseInt(day));
                unitThreeView.setText(tHour + "H");

            } else {
                unitThreeView.setText(hour + "H");
            }

            // Written even while hidden, so the slot is current if a later tick shows it again.
            unitFourView.setText(day + "D");
            tagBackgroundView.setText(tvWeek);
        } else {
            // Left-to-right order: days in slot one, then hours, minutes and seconds.
            unitOneView.setText(day + "D");
            if (!showDay) {
                if (StringUtils2.isBlank(day)) {
                    day = "0";
                }
                // Same folding as the right-to-left branch: day "1" and hour "10" give "34H".
                int tHour = Integer.parseInt(hour) + (24 * Integer.parseInt(day));
                unitTwoView.setText(tHour + "H");
            } else {
                unitTwoView.setText(hour + "H");
            }
            unitThreeView.setText(minute + "M");
            unitFourView.setText(second + "S");
            tagBackgroundView.setText(tvWeek);
        }
    }

    /**
     * Called by the timer when it ends; with no listener set, the end goes unnoticed.
     */
    @Override
    public void onFinish(DayCountdownTimer timer) {
        if (finishListener != null) {
            finishListener.onFinish(timer);
        }
    }

    /**
     * Only toggles visibility; the icon's tint comes from applyColor.
     */
    public void setIsFlashSale(boolean isFlashSale) {
        if (isFlashSale) {
            flashIconView.setVisibility(VISIBLE);
        } else {
            flashIconView.setVisibility(GONE);
        }
    }

    public void setListener(CountDownTimeFinishListener listener) {
        this.finishListener = listener;
    }

    /**
     * Only stores the flag; nothing is redrawn until the next refresh tick.
     */
    public void setTvDayIsShow(boolean isShow) {
        this.showDay = isShow;
    }


    /**
     * Lets the owner react when the countdown shown here reaches its end.
     */
    public interface CountDownTimeFinishListener {
        void onFinish(DayCountdownTimer timer);
    }
}
