/*
 * Lenient parsers that turn a string into a number and return zero instead of throwing for null,
 * blank, malformed or out-of-range input, plus small boxing and null-to-zero helpers. Several of
 * the methods only forward to toInt or parseDouble.
 */
package app.util;

/**
 * 数字转换工具类，无法解析时返回 0
 */

public final class NumberUtils {

    /**
     * 字符串转整数
     */
    public static int toInt(String str) {
        try {
            // Decimals and overflow both give 0: "12.5" and "3000000000" each return 0.
            return Integer.parseInt(str);
        } catch (Exception e) {
            return 0;
        }
    }

    public static int parseInt(String str) {
        return toInt(str);
    }

    public static int parseInteger(String str) {
        return toInt(str);
    }

    public static int toInteger(String str) {
        return toInt(str);
    }

    /**
     * 字符串转长整型
     */
    public static long toLong(String str) {
        try {
            return Long.parseLong(str);
        } catch (Exception e) {
            return 0L;
        }
    }

    public static float toFloat(String str) {
        try {
            // Catching Exception also covers the NullPointerException that parseFloat throws on
            // null.
            return Float.parseFloat(str);
        } catch (Exception e) {
            return 0f;
        }
    }

    public static double parseDouble(String str) {
        try {
            return Double.parseDouble(str);
        } catch (Exception e) {
            return 0d;
        }
    }

    public static Double toDouble(String str) {
        return parseDouble(str);
    }

    /**
     * 价格字符串转数字
     */
    public static Double parseMoney(String str) {
        return parseDouble(str);
    }

    public static Double parsePrice(double price) {
        return Double.valueOf(price);
    }

    /**
     * null 视为 0
     */
    public static Integer safeValue(Integer value) {
        return value == null ? 0 : value;
    }

    public static Integer getValue(int value) {
        return Integer.valueOf(value);
    }

    /**
     * 转为字符串
     */
    public static String valueOf(Object value) {
        // A null value gives the text "null", not null.
        return String.valueOf(value);
    }
}
