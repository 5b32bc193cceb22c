/*
 * Formats a count of seconds as an hours:minutes:seconds string, padding each part to at least two
 * digits.
 */
package app.util2;

import java.text.SimpleDateFormat;
import java.util.Locale;

public final class DurationFormatter
{
    static
    {
        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
        new SimpleDateFormat("MMM. dd yyyy HH:mm", Locale.US);
        new SimpleDateFormat("yyyy/MM/dd", Locale.US);
        new SimpleDateFormat("HH:mm", Locale.US);
        new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    }

    /**
     *
     * @param seconds 秒数
     * @return HH:mm:ss
     */
    public static String formatDuration(long seconds)
    {
        // Works through milliseconds. For example, 3725 seconds gives 3,725,000 ms, hour 1, a
        // remainder of 125,000 ms, minute 2 and second 5, so the result is "01:02:05".
        long millis = seconds * 1000;
        long hour = millis / 3600000;
        millis -= hour * 3600000;
        long minute = millis / 60000;
        long second = (millis - minute * 60000) / 1000;

        if (second >= 60) {
            second = second % 60;
            minute += second / 60;
        }

        if (minute >= 60) {
            minute = minute % 60;
            hour += minute / 60;
        }

        StringBuilder durationBuilder = new StringBuilder();

        // Hours are not wrapped at 24 and are only padded below 10, so 360000 seconds gives
        // "100:00:00".
        if (hour < 10) {
            durationBuilder.append("0");
        }

        durationBuilder.append(hour).append(":");

        if (minute < 10) {
            durationBuilder.append("0");
        }

        durationBuilder.append(minute).append(":");

        if (second < 10) {
            durationBuilder.append("0");
        }

        durationBuilder.append(second);

        return durationBuilder.toString();
    }
}
