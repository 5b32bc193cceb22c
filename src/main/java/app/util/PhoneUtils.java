/*
 * Reduces a phone string to its digits, dropping letters too; a null phone throws.
 */
package app.util;

/**
 * 电话号码工具类
 */

public final class PhoneUtils {

    /**
     * 去掉号码中的 +、-、/、括号等符号，只保留数字，如 "+1(555)123" 得 "1555123"
     */
    public static String formatPhone(String phone) {
        return phone.replaceAll("\\D", "");
    }
}
