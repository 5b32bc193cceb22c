/*
 * A one-second CountDownTimer that splits the remaining time into hours, minutes and seconds. It
 * sends them to the listener twice per tick: first with total hours, then with a day count and
 * hours wrapped at 24.
 */
package app.util2;

import android.os.CountDownTimer;

public class HourCountdownTimer extends CountDownTimer {

    public CountdownListener listener;
    public int secondMs = 1 * 1000;
    public int minuteMs = 1000 * 60;
    /**
     * Depends on minuteMs being declared above it, since field initializers run in declaration
     * order.
     */
    public int hourMs = minuteMs * 60;


    public HourCountdownTimer(long millisInFuture, CountdownListener listener) {
        super(millisInFuture, 1 * 1000);
        this.listener = listener;
    }

    /**
     * 补零操作
     */
    public final String pad(long data){
        return data >= 10 ?String.valueOf(data): "0" + data;
    }

    @Override
    public void onFinish() {
        if (listener != null)
            listener.onFinish();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // For 93784000 ms: 26 hours, 3 minutes, 4 seconds, so refresh gets "26","03","04", then
        // "1","02","03","04"; the day count is not padded.
        long hours = millisUntilFinished / hourMs;
        long minutes = (millisUntilFinished - hours * hourMs) / minuteMs;
        long seconds = (millisUntilFinished - hours * hourMs - minutes * minuteMs) / secondMs;

        String strHour = pad(hours);
        String strMin = pad(minutes);
        String strSec = pad(seconds);

        if (listener != null) {
            listener.refresh(strHour,strMin,strSec);
            //  dd:hh:nn:ss
            String strDay = "" + ((hours)/24);
            strHour = pad(hours%24);
            listener.refresh(strDay,strHour,strMin,strSec);
        }
    }


    /**
     * countdownListener
     */
    public interface CountdownListener {
        public void onFinish();
        public void refresh(String day,String hour,String min,String sec);
        public void refresh(String hour,String min,String sec);
    }
}
