/*
 * A countdown display that inflates a layout of five text fields. It fills them when an
 * HourCountdownTimer reports days, hours, minutes and seconds. Updates are applied only when the
 * reporting timer is the one stored in tag, and the four-value refresh does nothing. Setters
 * adjust the color, text size and gravity of the inflated fields.
 */
package com.jalravel.soulmia.moudel.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.util2.HourCountdownTimer;
import app.util2.LocaleUtil;
import app.util2.StringUtils;

import com.jalravel.soulmia.R;
import com.jalravel.soulmia.bean.user.CountDownTimerBean;

public class FlashSecondKillView extends LinearLayout implements CountDownTimerBean.OnRefreshView {

    public TextView firstText;
    public TextView secondText;
    public TextView thirdText;
    public TextView fourthText;
    public TextView msecText;

    public HourCountdownTimer tag;

    public FlashSecondKillView(Context context) {
        super(context);
        initView();
    }

    public FlashSecondKillView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }


    public FlashSecondKillView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void initView() {
        setGravity(Gravity.CENTER);
        LayoutInflater.from(getContext()).inflate(R.layout.include_middle_second_kill, this);
        firstText = findViewById(R.id.flash_first);
        secondText = findViewById(R.id.flash_second_tv);
        thirdText = findViewById(R.id.flash_third);
        fourthText = findViewById(R.id.flash_forth);
        msecText = findViewById(R.id.flash_five);
    }

    @Override
    public void refresh(HourCountdownTimer timer, String hour, String minute, String second) {

    }

    /**
     * firstText and secondText are shown together only when day parses above zero. The day is
     * padded to two digits: "7" becomes "07" and "12" stays. In RTL, seconds go to thirdText and
     * hours to msecText, while minutes stay in fourthText.
     */
    @Override
    public void refresh(HourCountdownTimer timer, String day, String hour, String minute, String second) {
        if (timer == tag) {
            if (StringUtils.isValidText(day) && Integer.parseInt(day) > 0) {
                firstText.setVisibility(VISIBLE);
                secondText.setVisibility(VISIBLE);
                day = Integer.parseInt(day) < 10 ? "0" + day : day;
                firstText.setText(day);
            } else {
                firstText.setVisibility(GONE);
                secondText.setVisibility(GONE);
            }

            // RTL layouts show the fields in reverse order
            if (LocaleUtil.isRtlLayout()) {
                thirdText.setText(second);
                fourthText.setText(minute);
                msecText.setText(hour);
            } else {
                thirdText.setText(hour);
                fourthText.setText(minute);
                msecText.setText(second);
            }
        }
    }

    /**
     * Only secondText changes color; it is the field shown and hidden together with the day
     * number.
     */
    public void setDayTextColor(int color) {
        secondText.setTextColor(color);
    }

    /**
     * size goes to TextView.setTextSize(float), which reads it in scaled pixels.
     */
    public void setTextSize(int size) {
        firstText.setTextSize(size);
        secondText.setTextSize(size);
        thirdText.setTextSize(size);
        fourthText.setTextSize(size);
        msecText.setTextSize(size);
    }

    /**
     * @param positon 1、start 2、center 3、end
     */
    public void setViewGravity(int positon) {
        // Any value other than 1, 2 or 3 falls back to center, the same gravity initView sets.
        switch (positon) {
            case 1:
                this.setGravity(Gravity.START);
                break;
            case 2:
                this.setGravity(Gravity.CENTER);
                break;
            case 3:
                this.setGravity(Gravity.END);
                break;
            default:
                this.setGravity(Gravity.CENTER);
                break;
        }
    }
}
