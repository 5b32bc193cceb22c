/*
 * Static no-op onFinish for CountDownTimerBean.OnRefreshView, taking the listener explicitly as
 * its first argument.
 */
package app.timer;

import app.util2.HourCountdownTimer;

import com.jalravel.soulmia.bean.user.CountDownTimerBean;

/**
 * 倒计时 默认实现
 */
public final class CountDownTimerDefaults {

    public static void $default$onFinish(CountDownTimerBean.OnRefreshView thiz, HourCountdownTimer v) {
    }
}
