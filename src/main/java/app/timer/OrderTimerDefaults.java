/*
 * Static no-op bodies for the finish, tick and refresh callbacks of OrderTimerBean.OnRefreshView.
 * Each takes the listener explicitly as its first argument and ignores all of its arguments.
 */
package app.timer;

import app.util2.DayCountdownTimer;

import com.jalravel.soulmia.bean.user.OrderTimerBean;

/**
 * 倒计时 默认实现
 */
public final class OrderTimerDefaults {

    public static void $default$onFinish(OrderTimerBean.OnRefreshView thiz, DayCountdownTimer timer) {
    }

    public static void $default$onTick(OrderTimerBean.OnRefreshView thiz,long millisUntilFinished) {
    }

    public static void $default$refresh(OrderTimerBean.OnRefreshView thiz,DayCountdownTimer timer, String day, String dayEn, String hour, String minute, String second) {
    }
}
