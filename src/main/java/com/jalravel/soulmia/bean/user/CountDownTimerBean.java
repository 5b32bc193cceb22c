/*
 * Wraps an HourCountdownTimer that starts as soon as the bean is built and forwards every tick to
 * an OnRefreshView held through a WeakReference, passing the timer along, so the bean does not
 * keep the view alive. The view reference is a public field assigned after construction; until it
 * is set, or once its target is collected, ticks and the finish event are silently dropped. Each
 * forwarded call is wrapped so an exception from the view is printed rather than propagated.
 * writeToParcel writes nothing.
 */
package com.jalravel.soulmia.bean.user;

import android.annotation.SuppressLint;
import android.os.Parcel;

import app.util2.HourCountdownTimer;

import com.fenvatec.library.bean.base.BaseBean;

import java.lang.ref.WeakReference;

@SuppressLint("ParcelCreator")
public class CountDownTimerBean extends BaseBean implements HourCountdownTimer.CountdownListener {

    public WeakReference<OnRefreshView> zafulCountDownTimerView;
    public HourCountdownTimer zafulCountDownTimer;
    public long time;



    /**
     * 创建并启动倒计时
     */
    public CountDownTimerBean(long time) {
        // Registers this bean as the timer's listener, then starts counting immediately, before
        // any view can be attached.
        zafulCountDownTimer = new HourCountdownTimer(time,this);
        zafulCountDownTimer.start();
    }

    public void cancel(){
        // Any exception thrown while cancelling is printed and swallowed, so cancel never
        // propagates a failure to its caller.
        if (zafulCountDownTimer != null){            try {
                zafulCountDownTimer.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onFinish() {
        // get() is called afresh for each forwarded call; if the view is collected between the
        // check and a later get(), the resulting NullPointerException is caught below.
        if (zafulCountDownTimerView != null && zafulCountDownTimerView.get() != null){
            try {
                // Both refresh overloads are sent zeros, the four-part one with an empty day
                // string, and only then onFinish, so the view shows zero before it learns the
                // timer ended.
                zafulCountDownTimerView.get().refresh(zafulCountDownTimer, "00","00","00");
                zafulCountDownTimerView.get().refresh(zafulCountDownTimer,"", "00","00","00");
                zafulCountDownTimerView.get().onFinish(zafulCountDownTimer);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void refresh(String hour, String minute, String second) {
        if (zafulCountDownTimerView != null && zafulCountDownTimerView.get() != null){
            try {
                // Passes the timer itself along, so the view receives which timer produced this
                // tick.
                zafulCountDownTimerView.get().refresh(zafulCountDownTimer, hour, minute, second);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void refresh(String day, String hour, String minute, String second) {
        if (zafulCountDownTimerView != null && zafulCountDownTimerView.get() != null){
            try {
                // Same forwarding for the four-part tick that also carries a day value.
                zafulCountDownTimerView.get().refresh(zafulCountDownTimer,day, hour, minute, second);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Nothing is written, so none of the fields, including the timer and view reference, go into
     * the Parcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    /**
     * 监听
     */
    public interface OnRefreshView {
        /**
         * 刷新
         * @param hour 时
         * @param minute 分
         * @param second 秒
         */
        void refresh(HourCountdownTimer timer, String hour, String minute, String second);


        /**
         * 刷新
         * @param day  天
         * @param hour 时
         * @param minute 分
         * @param second 秒
         */
        void refresh(HourCountdownTimer timer, String day, String hour, String minute, String second);

        /**
         * 结束
         */
        default void onFinish(HourCountdownTimer timer) {
        }
    }
}
