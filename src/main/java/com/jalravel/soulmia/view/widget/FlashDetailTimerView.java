/*
 * Shows a flash-sale countdown as a day, hour, minute and second row with a tag and a suffix
 * label, and switches between three colour schemes. setData, or showNormal, picks a scheme from a
 * FlashSaleBean's stock, buy flag and status and applies it through setStates and setColors; the
 * constructor's initViews call binds the views those rely on. Ticks arrive through the
 * six-argument refresh, filtered to orderTimer, which writes the units in the order for the
 * current layout direction and hides the day slot when there are no days. onFinish forwards the
 * end of the countdown to finishListener when it is set.
 */
package com.jalravel.soulmia.view.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.util2.DayCountdownTimer;
import app.util2.LocaleUtil;

import com.jalravel.soulmia.R;
import com.jalravel.soulmia.bean.home.FlashSaleBean;
import com.jalravel.soulmia.bean.user.OrderTimerBean;

public class FlashDetailTimerView extends FrameLayout implements OrderTimerBean.OnRefreshView {
    public TextView tagView;
    public TextView dayView;
    public TextView hourView;
    public TextView minuteView;
    public TextView secondView;
    public TextView suffixView;
    /**
     * Takes the background of the active scheme.
     */
    public RelativeLayout containerView;
    /**
     * The owner must set the timer this view follows; refresh ignores ticks from any other
     * instance.
     */
    public DayCountdownTimer orderTimer;
    public FlashDetailFinishListener finishListener;


    public FlashDetailTimerView(@NonNull Context context) {
        this(context, null);
    }

    public FlashDetailTimerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlashDetailTimerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Scheme 1 uses a drawable background and schemes 2 and 3 flat colours, and only scheme 3
     * hides the tag. Any other number changes nothing, so the previous scheme stays.
     */
    private void setStates(int state) {
        switch (state) {
            case 1: {
                containerView.setBackground(ContextCompat.getDrawable(getContext(), 2131231204));
                tagView.setVisibility(VISIBLE);
                setColors(ContextCompat.getColor(getContext(), 2131099735), ContextCompat.getColor(getContext(), 2131099736));
                break;
            }
            case 2: {
                containerView.setBackgroundColor(ContextCompat.getColor(getContext(), 2131099755));
                tagView.setVisibility(VISIBLE);
                setColors(ContextCompat.getColor(getContext(), 2131099735), ContextCompat.getColor(getContext(), 2131099953));
                break;
            }
            case 3: {
                containerView.setBackgroundColor(ContextCompat.getColor(getContext(), 2131099735));
                tagView.setVisibility(GONE);
                setColors(ContextCompat.getColor(getContext(), 2131099736), ContextCompat.getColor(getContext(), 2131099678));
                break;
            }
        }
    }

    /**
     * Applies scheme 1, the same one setData picks for a buyable sale with status 1.
     */
    public void showNormal() {
        setStates(1);
    }

    public final void initViews() {
        LayoutInflater.from(getContext()).inflate(2131558571, this);
        containerView = findViewById(R.id.flash_time_container_view);
        tagView = findViewById(R.id.title_tip_text_view);
        dayView = findViewById(R.id.time_one_view);
        hourView = findViewById(R.id.time_two_view);
        minuteView = findViewById(R.id.time_three_view);
        secondView = findViewById(R.id.time_four_view);
        suffixView = findViewById(R.id.timer_background_view);
    }

    /**
     * color goes to the four unit texts and the suffix background, and stateColor to the suffix
     * text.
     */
    public final void setColors(int color, int stateColor) {
        dayView.setTextColor(color);
        hourView.setTextColor(color);
        minuteView.setTextColor(color);
        secondView.setTextColor(color);
        suffixView.setBackgroundColor(color);
        suffixView.setTextColor(stateColor);
    }


    /**
     * Empty, like the five-argument form: only the six-argument refresh updates this view.
     */
    @Override
    public void refresh(DayCountdownTimer timer, String hour, String minute, String second) {

    }

    @Override
    public void refresh(DayCountdownTimer timer, String day, String hour, String minute, String second) {

    }

    @Override
    public void refresh(DayCountdownTimer timer, String day, String hour, String minute, String second, String tvWeek) {
        // Reference check, so only ticks from the timer in orderTimer reach the views.
        if (timer != orderTimer) {
            return;
        }
        // An empty or "00" day hides the day slot: dayView in left-to-right layouts, secondView in
        // right-to-left ones, where the units are written in reverse. The else branch restores it
        // for later ticks.
        if (TextUtils.isEmpty(day) || "00".equalsIgnoreCase(day)) {
            if (LocaleUtil.isRtlLayout()) {
                secondView.setVisibility(GONE);
            } else {
                dayView.setVisibility(GONE);
            }
        } else {
            if (LocaleUtil.isRtlLayout()) {
                secondView.setVisibility(VISIBLE);
            } else {
                dayView.setVisibility(VISIBLE);
            }
        }
        // The field names match left-to-right order only. In right-to-left layouts dayView shows
        // seconds and secondView days, and the " : " separators move so they still fall between
        // units.
        if (LocaleUtil.isRtlLayout()) {
            dayView.setText(second + "S ");
            hourView.setText(minute + "M : ");
            minuteView.setText(hour + "H : ");
            secondView.setText(day + "D : ");
            suffixView.setText(tvWeek);
        } else {
            dayView.setText(day + "D : ");
            hourView.setText(hour + "H : ");
            minuteView.setText(minute + "M : ");
            secondView.setText(second + "S ");
            suffixView.setText(tvWeek);
        }
    }

    @Override
    public void onFinish(DayCountdownTimer timer) {
        if (finishListener != null) {
            finishListener.onFinish(timer);
        }
    }

    public void setData(FlashSaleBean flashSaleBean) {
        // Schemes apply only while stock remains (active_stock > sold_num) and is_can_buy is 1:
        // status 0 gives scheme 3 and status 1 gives scheme 1. A buyable sale with any other
        // status keeps the current scheme. Anything else gives scheme 2; for example, stock 10 and
        // sold 10 give scheme 2 whatever the status.
        if (flashSaleBean.active_stock > flashSaleBean.sold_num && flashSaleBean.is_can_buy == 1) {
            switch (flashSaleBean.active_status) {
                case 0: {
                    setStates(3);
                    break;
                }
                case 1: {
                    setStates(1);
                    break;
                }
            }
        } else {
            setStates(2);
        }
    }

    public void setListener(FlashDetailFinishListener finishListener) {
        this.finishListener = finishListener;
    }


    /**
     * Lets the owner react when the countdown reaches its end.
     */
    public interface FlashDetailFinishListener {
        void onFinish(DayCountdownTimer timer);
    }
}
