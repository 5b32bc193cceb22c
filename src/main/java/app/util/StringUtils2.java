/*
 * Null-tolerant string checks: empty, blank after trim, and blank or the literal text null in any
 * letter case.
 */
package app.util;

import java.util.Locale;

/**
 * 字符串工具类
 */

public final class StringUtils2 {


    /**
     * 判断是否为空字符
     *
     * @param text
     * @return
     */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /**
     * null 转为空字符串
     */
    public static String nullToEmpty(String str) {
        return str == null ? "" : str;
    }

    /**
     * 是否为空字符串
     *
     * @param str
     * @return
     */
    public static boolean isBlank(String str) {
        // trim strips every character up to U+0020, so control characters alone also count as
        // blank.
        return (str == null || str.trim().length() == 0);
    }

    /**
     * 是否是空字符或null字符串
     *
     * @param str
     * @return
     */
    public static boolean isNullOrBlank(String str) {
        // Example: " NULL " trims and lowercases to "null" and returns true; "nullable" returns
        // false.
        return isBlank(str) || str != null && "null".equals(str.trim().toLowerCase(Locale.CHINA));
    }
}
