/*
 * Validates text against a decimal pattern or the platform email pattern, rejecting null, blank
 * and "null" text first.
 */
package app.util;

import android.util.Patterns;

import androidx.annotation.NonNull;

import app.logger.KLog;

/**
 * 验证工具类
 */

public final class ValidatorUtils {


    /**
     * 是否为数字（最多两位小数）
     *
     * @param str
     * @return
     */
    public static boolean isDecimal(@NonNull String str) {
        // The lookahead demands at least one digit, with up to 8 integer digits and 2 decimals:
        // ".5" passes; "123456789" and "1.234" fail.
        return !StringUtils2.isNullOrBlank(str) && str.matches("^(?=.*\\d)\\d{0,8}(\\.\\d{0,2})?$");
    }


    /**
     * 判断是否是邮箱地址
     * @param content
     * @return
     */
    public static boolean isEmail(@NonNull String content) {
        KLog.debugWithTag("text",content);
        return !StringUtils2.isNullOrBlank(content) && Patterns.EMAIL_ADDRESS.matcher(content).matches();
    }
}
