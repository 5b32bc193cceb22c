/*
 * Runs a countdown for one order and forwards every timer event to a view that is held only
 * through a WeakReference. The constructor creates a DayCountdownTimer with this object as its
 * TickListener and starts it at once. Each callback checks that a view is attached and still
 * alive, then passes the timer along with the formatted parts. Exceptions thrown by the view are
 * caught and printed, so they do not escape the timer callback. cancel stops the timer when the
 * countdown is no longer shown.
 */
package com.jalravel.soulmia.bean.user;

import android.annotation.SuppressLint;
import android.os.Parcel;

import app.util2.DayCountdownTimer;

import com.fenvatec.library.bean.base.BaseBean;

import java.lang.ref.WeakReference;

/**
 * @Description 订单倒计时bean
 */
@SuppressLint("ParcelCreator")
public class OrderTimerBean extends BaseBean implements DayCountdownTimer.TickListener {
    /**
     * 判断是否添加refresh函数
     */
    public WeakReference<OnRefreshView> countDownTimerView;
    public long time;
    public DayCountdownTimer countDownTimer;

    public OrderTimerBean(long millisInFuture) {
        // Ticks once every 1000 ms by default.
        this(millisInFuture, 1000);
    }

    public OrderTimerBean(long millisInFuture, long countDownInterval) {
        countDownTimer = new DayCountdownTimer(millisInFuture, countDownInterval, this);
        // Starts before any view is attached. Events raised while countDownTimerView is null are
        // dropped, so a view attached later only sees ticks from then on.
        countDownTimer.start();
    }

    @Override
    public void onFinish() {
        if (countDownTimerView != null && countDownTimerView.get() != null) {
            try {
                countDownTimerView.get().refresh(countDownTimer, "00", "00", "00");
                countDownTimerView.get().refresh(countDownTimer, "", "00", "00", "00");
                countDownTimerView.get().onFinish(countDownTimer);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (countDownTimerView != null && countDownTimerView.get() != null) {
            try {
                countDownTimerView.get().onTick(millisUntilFinished);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void refresh(String hour, String min, String sec) {
        if (countDownTimerView != null && countDownTimerView.get() != null) {
            try {
                countDownTimerView.get().refresh(countDownTimer, hour, min, sec);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void refresh(String day, String hour, String min, String sec) {
        if (countDownTimerView != null && countDownTimerView.get() != null) {
            try {
                countDownTimerView.get().refresh(countDownTimer, day, hour, min, sec);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void refresh(String s, String day, String hour, String min, String sec) {
        if (countDownTimerView != null && countDownTimerView.get() != null) {
            try {
                countDownTimerView.get().refresh(countDownTimer, s, day, hour, min, sec);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Stops the timer if there is one; any exception from cancel is printed and swallowed.
     */
    public void cancel() {
        if (countDownTimer != null) {
            try {
                countDownTimer.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    /**
     * Implemented by the view that shows the countdown. Only the two refresh methods without a
     * prefix must be written; the prefixed refresh, onFinish and onTick do nothing unless
     * overridden.
     */
    public interface OnRefreshView {
        /**
         * 添加天数方法
         */
        void refresh(DayCountdownTimer time, String day, String hour, String min, String sec);

        /**
         * 添加前缀
         */
        default void refresh(DayCountdownTimer time, String s, String day, String hour, String min, String sec) {
        }

        /**
         * 去掉天数方法
         */
        void refresh(DayCountdownTimer time, String hour, String min, String sec);

        /**
         * 完成
         */
        default void onFinish(DayCountdownTimer times) {
        }

        /**
         * 间隔
         */
        default void onTick(long mills) {
        }
    }
}
