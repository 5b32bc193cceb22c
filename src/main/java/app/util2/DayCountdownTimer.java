/*
 * A CountDownTimer that splits the remaining time on each tick into days, hours, minutes, seconds
 * and a tenths digit, and pushes them to one listener. Each tick calls onTick with the raw value,
 * then the three-, four- and five-argument refresh methods, in that order.
 */
package app.util2;

import android.os.CountDownTimer;

public class DayCountdownTimer extends CountDownTimer {

    public final TickListener listener;


    public DayCountdownTimer(long millisInFuture, long countDownInterval, TickListener listener) {
        super(millisInFuture, countDownInterval);
        this.listener = listener;
    }

    /**
     * 保留小数位
     */
    public final String formatTenths(long data){
        // data is the millisecond remainder below one second. Values 101 to 999 have three digits,
        // so the first is the tenths digit: 500 gives "5". 100 and below give "0".
        String data2=String.valueOf(data);
       return  (data>100)?data2.substring(0,1): "0";
    }


    /**
     * 补零操作
     */
    public final String pad(long data){
        // Pads only single digits; 120 stays "120".
        return data >= 10 ?String.valueOf(data): "0" + data;
    }


    @Override
    public void onFinish() {
        if (listener != null)
            listener.onFinish();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        //millisUntilFinished 是最新剩余时间

        final long days = millisUntilFinished / 86400000L;
        // Hours are counted after removing whole days, so they are already under 24 and remainHour
        // equals hours.
        long hours=millisUntilFinished - (86400000L* days);

        hours = hours / 3600000L;
        long remainHour=hours%24;

       long minutes=(millisUntilFinished-86400000L*days
               -hours*3600000L);
        minutes = minutes / 60000L;

        long seconds=(millisUntilFinished-86400000L*days
              -hours*3600000L
                -minutes*60000L) ;
       seconds=seconds/1000L;



       String day = pad(days);
       String hour = pad(hours);
       String minute = pad(minutes);
        String second = pad(seconds);

        // Traced for 90061500 ms: days 1, hours 1, minutes 1, seconds 1, leaving 500 ms, so
        // fraction is "5".
        String fraction=formatTenths(millisUntilFinished-days*86400000L
                -hours*3600000L
                -minutes*60000L
                -seconds*1000L);

        if (listener != null) {
            listener.onTick(millisUntilFinished);
            // This refresh gets total hours, not wrapped into days: 90061500 ms gives "25".
            listener.refresh(pad(millisUntilFinished / 3600000L), minute, second);
            hour = pad(remainHour);
            listener.refresh(day, hour, minute, second);
            //保留小数
            listener.refresh(day,hour,minute,second,fraction);
        }
    }

    public interface TickListener {
        void onFinish();
        void onTick(long millisUntilFinished);

        void refresh(String hour, String minute, String second);

        void refresh(String day, String hour, String minute, String second);

        void refresh(String day, String hour, String minute, String second, String smallTime);
    }
}
