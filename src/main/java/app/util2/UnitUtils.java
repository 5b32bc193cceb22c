/*
 * Small conversion helpers: doubles truncated to int, any object turned into an id string, and
 * lenient long or double parsing that returns a caller default instead of throwing.
 */
package app.util2;

/**
 * 数值转换工具类
 */

public final class UnitUtils {

    /**
     * 像素值取整（舍去小数）
     */
    public static int toInt(double value) {
        // The cast drops the fraction toward zero, so 2.9 gives 2 and -2.9 gives -2.
        return (int) value;
    }

    public static int toPx(double value) {
        return (int) value;
    }

    public static int toPixels(double value) {
        return (int) value;
    }

    /**
     * id 转为字符串
     */
    public static String parseId(Object id) {
        return String.valueOf(id);
    }

    /**
     * 转长整型，无法解析时返回 defValue
     */
    public static long toLongOrDefault(Object value, long defValue) {
        try {
            // String.valueOf turns null into "null", which fails to parse, so a null value also
            // yields defValue.
            return Long.parseLong(String.valueOf(value));
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    /**
     * 时间戳（秒或毫秒）转长整型
     */
    public static long parseTimestamp(Object value, long defValue) {
        return toLongOrDefault(value, defValue);
    }

    public static double parseDouble(String value) {
        return toDouble(value, 0.0);
    }

    /**
     * 转 double，无法解析时返回 defValue
     */
    public static double toDouble(String value, double defValue) {
        try {
            // Catching Exception also covers a null value, which Double.parseDouble rejects with a
            // NullPointerException rather than a NumberFormatException.
            return Double.parseDouble(value);
        } catch (Exception e) {
            return defValue;
        }
    }
}
