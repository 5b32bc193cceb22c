/*
 * Rounds a number to a fixed count of decimals with a chosen RoundingMode and returns plain
 * decimal text, never in exponent form.
 */
package app.util2;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 小数位舍入工具类，结果为不分组、以 '.' 为小数点的字符串
 */

public final class RoundingUtil {

    /**
     * 保留 scale 位小数
     */
    public static String formatDouble(double value, int scale, RoundingMode mode) {
        // valueOf goes through Double.toString, so 2.675 rounds from "2.675" and not from its
        // longer binary expansion.
        return BigDecimal.valueOf(value).setScale(scale, mode).toPlainString();
    }

    /**
     * 数字字符串保留 scale 位小数，例如 ("3.125", 2, HALF_UP) 得 "3.13"
     */
    public static String formatString(String value, int scale, RoundingMode mode) {
        return new BigDecimal(value).setScale(scale, mode).toPlainString();
    }
}
