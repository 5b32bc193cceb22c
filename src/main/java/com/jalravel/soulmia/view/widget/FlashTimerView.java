/*
 * Shows a flash-promotion countdown that an outside DayCountdownTimer drives through the
 * OrderTimerBean.OnRefreshView callbacks. The five-argument refresh writes day, hour, minute and
 * second text into four unit views. onTick moves a progress bar forward, and onFinish passes the
 * end on to an OnFinishListener. A caller must assign currentTimer to the timer driving this view,
 * or refresh drops every update. It must also call setFlashActiveBean to supply expireTime and
 * active, or onTick does nothing.
 */
package com.jalravel.soulmia.view.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.util2.DayCountdownTimer;
import app.util2.LocaleUtil;

import com.jalravel.soulmia.R;
import com.jalravel.soulmia.bean.user.OrderTimerBean;
import com.jalravel.soulmia.moudel.promotion.FlashActiveBean;

import java.math.BigDecimal;

public class FlashTimerView extends LinearLayout implements OrderTimerBean.OnRefreshView {

    public OnFinishListener finishListener;
    public TextView labelView;
    public ProgressBar progressBar;
    public TextView leftUnitView;
    public TextView secondUnitView;
    public TextView thirdUnitView;
    public TextView rightUnitView;
    /**
     * Compared by identity in refresh, so callbacks from any timer other than this instance change
     * nothing.
     */
    public DayCountdownTimer currentTimer;
    /**
     * Total duration in seconds: onTick divides it by 60 and compares the result with minutes
     * derived from milliseconds.
     */
    public long expireTime;
    /**
     * True only when the bean's status is 1. While false, onTick leaves the progress bar alone.
     */
    public boolean active;

    public FlashTimerView(Context context) {
        this(context, null);
    }

    public FlashTimerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlashTimerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public final void initViews() {
        setGravity(Gravity.CENTER);
        // Inflates straight into this layout, so the findViewById calls below depend on these ids
        // existing in view_flash_timer.
        LayoutInflater.from(getContext()).inflate(R.layout.view_flash_timer, this);
        progressBar = findViewById(R.id.progress_bar);
        labelView = findViewById(R.id.tv_second_label);
        leftUnitView = findViewById(R.id.unit_1);
        secondUnitView = findViewById(R.id.unit_2);
        thirdUnitView = findViewById(R.id.unit_3);
        rightUnitView = findViewById(R.id.unit_4);
    }

    /**
     * Only the day-aware overload below updates the views; this hour-minute-second overload does
     * nothing.
     */
    @Override
    public void refresh(DayCountdownTimer timer, String hh
            , String mi, String ss) {
    }

    @Override
    public void refresh(DayCountdownTimer timer, String dd, String hh, String mm
            , String ss) {
        if (timer != currentTimer) {
            return;
        }
        // The day unit is hidden when dd is empty or "00". In right-to-left layouts the day sits
        // in rightUnitView, otherwise in leftUnitView, so "00" in a left-to-right layout hides
        // leftUnitView.
        if (!TextUtils.isEmpty(dd) && !"00".equalsIgnoreCase(dd)) {
            if (LocaleUtil.isRtlLayout()) {
                rightUnitView.setVisibility(VISIBLE);
            } else {
                leftUnitView.setVisibility(VISIBLE);
            }
        } else {
            if (LocaleUtil.isRtlLayout()) {
                rightUnitView.setVisibility(GONE);
            } else {
                leftUnitView.setVisibility(GONE);
            }
        }
        // 从右到左布局时单位顺序反转
        if (LocaleUtil.isRtlLayout()) {
            // Seconds carry no colon because they come last in reading order. The hidden day view
            // still gets its text, so it is current if days reappear.
            leftUnitView.setText(ss + "s");
            secondUnitView.setText(mm + "m:");
            thirdUnitView.setText(hh + "h:");
            rightUnitView.setText(dd + "d:");
        } else {
            leftUnitView.setText(dd + "d:");
            secondUnitView.setText(hh + "h:");
            thirdUnitView.setText(mm + "m:");
            rightUnitView.setText(ss + "s");
        }
    }

    @Override
    public void onFinish(DayCountdownTimer timer) {
        if (finishListener != null) {
            finishListener.onFinish(timer);
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (expireTime <= 0||!active) {
            return;
        }
        // 进度为已过去的分钟数占总分钟数的百分比
        long seconds = millisUntilFinished / 1000;
        // Example: expireTime 3600 gives 60 total minutes, and 900000 ms left gives 15 minutes
        // left. That is 45 minutes passed, 45/60 = 0.75, so progress becomes 75.
        long minutesLeft = seconds / 60;
        long totalMinutes = expireTime/ 60;
        // Guards the division below when expireTime is under 60 seconds.
        if (totalMinutes <= 0) {
            return;
        }
        long passedMinutes=totalMinutes - minutesLeft;
        BigDecimal passed=new BigDecimal(String.valueOf(passedMinutes));
        BigDecimal total=new BigDecimal(String.valueOf(totalMinutes));
        // Rounding to two decimals before multiplying by 100 yields a whole percent: one third
        // becomes 0.33 and then 33.00.
        BigDecimal percent=passed.divide(total,2, BigDecimal.ROUND_HALF_UP).multiply(new BigDecimal("100"));
        // Progress only moves forward here. A lower computed value is ignored until
        // setFlashActiveBean resets the bar to 0.
        int max=progressBar.getProgress();
        if ((percent.intValueExact()) > max) {
            progressBar.setProgress(percent.intValueExact());
        }
    }

    /**
     * Resets progress to 0 so the forward-only check in onTick starts over for the new promotion.
     */
    public void setFlashActiveBean(FlashActiveBean bean) {
        if (labelView != null) {
            labelView.setText(bean.label);
        }
        if (progressBar != null) {
            progressBar.setProgress(0);
        }
        active = bean.status==1;
        expireTime = bean.expire_time;
    }

    public void setListener(OnFinishListener finishListener) {
        this.finishListener = finishListener;
    }

    public interface OnFinishListener {
        void onFinish(DayCountdownTimer timer);
    }
}
