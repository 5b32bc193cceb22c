/*
 * Formats a timestamp with a caller-given pattern in English, always in the US/Alaska time zone.
 */
package app.util2;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimeFormatter {


    /**
     * 转换格式化时间
     * @param format 格式化模式
     * @param timestamp 时间戳
     */
    public static String formatTimestamp(String format,Long timestamp){
        // Any value below 1 returns "00:00" whatever the pattern.
        if(timestamp<1)
            return "00:00";

        SimpleDateFormat dateFormat=new SimpleDateFormat(format,Locale.ENGLISH);
        dateFormat.setTimeZone(TimeZone.getTimeZone("US/Alaska"));

        // Ten-digit values are treated as seconds and multiplied by 1000; all other lengths are
        // taken as milliseconds.
        if(timestamp.toString().length()==10)
            timestamp=timestamp*1000;

        return dateFormat.format(new Date(timestamp));
    }

}
