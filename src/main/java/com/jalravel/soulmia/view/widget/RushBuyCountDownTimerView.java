/*
 * Shows a duration as six single-digit TextViews (hour, minute and second tens and ones). The
 * constructor reads typeId first, then inflates one of two layouts into this view and looks up the
 * digit views. setTime splits a formatted duration into the six digit fields and renders them. The
 * handler turns message codes 0, 1 and 2 into a start, tick and finish, and reports each to the
 * registered listener. stopTimer clears queued messages and cancels the timer.
 */
package com.jalravel.soulmia.view.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.logger.KLog;
import app.util.ParseUtils;
import app.util.ResourceUtils;
import app.util2.DurationFormatter;

import com.jalravel.soulmia.R;

import java.util.Timer;

public class RushBuyCountDownTimerView extends LinearLayout {
    /**
     * Kept for reading attributes and for getting the layout inflater.
     */
    public final Context context;
    public TextView hourTens, hourOnes;
    public TextView minuteTens, minuteOnes;
    public TextView secondTens, secondOnes;
    public LinearLayout container;
    public int typeId = 0;//布局类型，1 时使用带背景容器的布局
    public int hourTensValue, hourOnesValue;//小时的十位，个位
    public int minuteTensValue, minuteOnesValue;//分钟的十位，个位
    public int secondTensValue, secondOnesValue;//秒的十位，个位
    /**
     * stopTimer cancels it and resets it to null.
     */
    public Timer timer;
    public RushBuyDownTimerListener rushBuyDownTimerListener;
    public OnFragmentDestroyListener fragmentDestroyListener;
    public OnDetachedFromWindowListener onDetachedFromWindowListener;

    /**
     * Created without a Looper argument, so messages are handled on the thread that built the
     * view.
     */
    @SuppressLint("HandlerLeak")
    public final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Codes: 0 resets the display to zeros and reports onStart; 1 only reports onTick and
            // leaves the digits unchanged; 2 redraws the current digits and reports onFinish(1).
            // Other codes are ignored.
            switch (msg.what) {
                case 0:
                    updateTime(true);
                    if (null != rushBuyDownTimerListener) {
                        rushBuyDownTimerListener.onStart();
                    }
                    break;
                case 1:
                    if (null != rushBuyDownTimerListener) {
                        rushBuyDownTimerListener.onTick();
                    }
                    break;
                case 2:
                    updateTime(false);
                    if (null != rushBuyDownTimerListener) {
                        rushBuyDownTimerListener.onFinish(1);
                    }
                    break;
            }
        }
    };


    @SuppressWarnings("ResultOfMethodCallIgnored")
    public RushBuyCountDownTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Must run before inflateViews, which picks the layout by typeId.
        readAttributes(attrs);
        inflateViews();
    }

    public final void readAttributes(AttributeSet attrs) {
        TypedArray attributes = context.obtainStyledAttributes(attrs,
                R.styleable.RushBuyCountDownTimerView);
        // Attribute index 0 defaults to 0, which selects the layout without the background
        // container.
        typeId = attributes.getInteger(0, 0);
        KLog.debugWithTag("RushBuyCountDownTimerView--->>TypeId--->>", typeId + "");
        attributes.recycle();
    }

    public final void inflateViews() {
        View layout;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        KLog.debugWithTag("RushBuyCountDownTimerView--->>TypeId--->>", typeId + "");
        if (1 == typeId) {
            // Inflating with this as root attaches the layout's content to this view and returns
            // this, so the lookups below search this view's children.
            layout = inflater.inflate(R.layout.rushbuy_count_down_timer_view, this);
            // Only this layout yields a container, so container stays null for any other typeId.
            container = layout.findViewById(R.id.ll_pay_countdown);
        } else {
            layout = inflater.inflate(R.layout.item_rush_buy_countdown_time_view, this);
        }
        hourTens = layout.findViewById(R.id.hourTens);
        hourOnes = layout.findViewById(R.id.hourOnes);
        minuteTens = layout.findViewById(R.id.minuteTens);
        minuteOnes = layout.findViewById(R.id.minuteOnes);
        secondTens = layout.findViewById(R.id.secondTens);
        secondOnes = layout.findViewById(R.id.secondOnes);
    }

    public void stopTimer() {
        // Passing null drops every pending message and runnable, so no queued start, tick or
        // finish is delivered after stopping.
        handler.removeCallbacksAndMessages(null);
        if (null != timer) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * 显示倒计时时间
     */
    public final void updateTime(boolean isStarted) {
        // A start shows 00:00:00; otherwise the digit fields are shown as they stand.
        if (isStarted) {
            hourTensValue = 0;
            hourOnesValue = 0;
            minuteTensValue = 0;
            minuteOnesValue = 0;
            secondTensValue = 0;
            secondOnesValue = 0;
        }

        KLog.debugWithTag("timer", "updateTime>>>>>>>" + secondOnesValue);

        hourTens.setText(String.valueOf(hourTensValue));
        hourOnes.setText(String.valueOf(hourOnesValue));
        minuteTens.setText(String.valueOf(minuteTensValue));
        minuteOnes.setText(String.valueOf(minuteOnesValue));
        secondTens.setText(String.valueOf(secondTensValue));
        secondOnes.setText(String.valueOf(secondOnesValue));
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // stopTimer runs only inside this check, so with no detach listener registered, queued
        // messages and the timer are left as they are.
        if (null != onDetachedFromWindowListener) {
            onDetachedFromWindowListener.onDetached(System.currentTimeMillis());
            stopTimer();
        }
    }

    public void setBackground(boolean useDefault) {
        if (useDefault) {
            //根据布局类型设置相应背景和文本颜色
            if (1 == typeId) {
                // Guarded by typeId 1 because container exists only in that layout. Both branches
                // apply one colour resource to the background and all six digits.
                container.setBackgroundColor(ResourceUtils.getColor2(R.color.text_color_PrimaryText_17));
                hourTens.setTextColor(ResourceUtils.getColor2(R.color.text_color_PrimaryText_17));
                hourOnes.setTextColor(ResourceUtils.getColor2(R.color.text_color_PrimaryText_17));
                minuteTens.setTextColor(ResourceUtils.getColor2(R.color.text_color_PrimaryText_17));
                minuteOnes.setTextColor(ResourceUtils.getColor2(R.color.text_color_PrimaryText_17));
                secondTens.setTextColor(ResourceUtils.getColor2(R.color.text_color_PrimaryText_17));
                secondOnes.setTextColor(ResourceUtils.getColor2(R.color.text_color_PrimaryText_17));
            }
        } else {
            //根据布局类型设置相应背景和文本颜色
            if (1 == typeId) {
                container.setBackgroundColor(ResourceUtils.getColor2(R.color.text_color_PrimaryText_18));
                hourTens.setTextColor(ResourceUtils.getColor2(R.color.text_color_PrimaryText_18));
                hourOnes.setTextColor(ResourceUtils.getColor2(R.color.text_color_PrimaryText_18));
                minuteTens.setTextColor(ResourceUtils.getColor2(R.color.text_color_PrimaryText_18));
                minuteOnes.setTextColor(ResourceUtils.getColor2(R.color.text_color_PrimaryText_18));
                secondTens.setTextColor(ResourceUtils.getColor2(R.color.text_color_PrimaryText_18));
                secondOnes.setTextColor(ResourceUtils.getColor2(R.color.text_color_PrimaryText_18));
            }
        }
    }

    public void setOnDetachedFromWindowListener(OnDetachedFromWindowListener onDetachedFromWindowListener) {
        this.onDetachedFromWindowListener = onDetachedFromWindowListener;
    }

    public void setOnFragmentDestroyListener(OnFragmentDestroyListener fragmentDestroyListener) {
        // Only the first non-null listener is kept; later calls, including ones passing null, are
        // ignored.
        if (null == this.fragmentDestroyListener) {
            this.fragmentDestroyListener = fragmentDestroyListener;
        }
    }

    public void setRushBuyDownTimerListener(RushBuyDownTimerListener rushBuyDownTimerListener) {
        // Same first-one-wins rule: once a listener is set, this setter cannot replace or clear
        // it.
        if (null == this.rushBuyDownTimerListener) {
            this.rushBuyDownTimerListener = rushBuyDownTimerListener;
        }
    }

    public void setTime(long duration) {
        // On typeId 1 this switches to the second colour set before the digits change.
        setBackground(false);
        String timeString = DurationFormatter.formatDuration(duration);
        // The code relies on at least three colon-separated parts of two or more characters each.
        // E.g. "01:23:45" gives the digits 0,1,2,3,4,5, and any characters beyond the first two in
        // a part are ignored.
        String[] timeArr = timeString.split(":");
        hourTensValue = ParseUtils.parseInt(String.valueOf(timeArr[0].charAt(0)));
        hourOnesValue = ParseUtils.parseInt(String.valueOf(timeArr[0].charAt(1)));
        minuteTensValue = ParseUtils.parseInt(String.valueOf(timeArr[1].charAt(0)));
        minuteOnesValue = ParseUtils.parseInt(String.valueOf(timeArr[1].charAt(1)));
        secondTensValue = ParseUtils.parseInt(String.valueOf(timeArr[2].charAt(0)));
        secondOnesValue = ParseUtils.parseInt(String.valueOf(timeArr[2].charAt(1)));
        // Passing false keeps the digits just parsed instead of zeroing them.
        updateTime(false);
    }

    /**
     * All three callbacks are invoked from the handler, on the thread that created the view.
     */
    public interface RushBuyDownTimerListener {

        /**
         * Called after the display has been reset to 00:00:00.
         */
        void onStart();

        /**
         * Called with no change to the shown digits.
         */
        void onTick();

        /**
         * The handler always passes 1 here.
         */
        void onFinish(int finish);
    }

    /**
     * Declares no methods; the view only stores the instance.
     */
    public interface OnFragmentDestroyListener {

    }

    public interface OnDetachedFromWindowListener {

        /**
         * Receives System.currentTimeMillis() taken when the view leaves the window.
         */
        void onDetached(long timeInMillis);

    }

}
