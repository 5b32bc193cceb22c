package app.util;

import androidx.annotation.NonNull;

/**
 * 数字转换工具类
 */

public final class ParseUtils {

    /**
     * 字符串转整数
     * @param str
     * @return
     */
    public static int parseInt(@NonNull String str){
        // Parsing is left to NumberUtils, which decides what bad input yields.
        return NumberUtils.toInt(str);

    }

    /**
     * 字符串转换长整型
     * @param str
     * @return
     */
    public static long parseLong(@NonNull String str){
        return NumberUtils.toLong(str);
    }
}
