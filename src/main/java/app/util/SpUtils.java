/*
 * Reads and writes one private preferences file of the application context, fetching it again by
 * name on every call. Writes use apply, which returns at once and saves in the background;
 * putBoolean instead uses commit, which blocks so it can report success.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenvatec.library.BaseApplication;

/**
 * SharedPreferences 工具类
 */

public final class SpUtils {

    private static final String FILE_NAME = "app_prefs";

    private static SharedPreferences getSp() {
        return BaseApplication.getAppContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 按值的类型保存
     */
    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = getSp().edit();
        // Integer, Long, Boolean and Float keep their types; anything else, such as a Double 1.5,
        // is stored as the string "1.5".
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // A null value is passed to putString as null, which the preferences editor treats as
            // removing the key.
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }

    /**
     * 取出任意类型的值的文字
     */
    public static String get(String key) {
        // A missing key yields the text "null"; a value of any type comes back as its toString
        // text, such as "true" or "42".
        return String.valueOf(getSp().getAll().get(key));
    }

    public static void putString(String key, String value) {
        getSp().edit().putString(key, value).apply();
    }

    public static String getString(String key) {
        // A missing key reads as "".
        return getString(key, "");
    }

    public static String getString(String key, String defValue) {
        return getSp().getString(key, defValue);
    }

    public static void putInt(String key, int value) {
        getSp().edit().putInt(key, value).apply();
    }

    public static int getInt(String key) {
        return getInt(key, 0);
    }

    public static int getInt(String key, int defValue) {
        return getSp().getInt(key, defValue);
    }

    public static void putLong(String key, long value) {
        getSp().edit().putLong(key, value).apply();
    }

    public static long getLong(String key, long defValue) {
        return getSp().getLong(key, defValue);
    }

    /**
     * @return 是否写入成功
     */
    public static boolean putBoolean(String key, boolean value) {
        return getSp().edit().putBoolean(key, value).commit();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getSp().getBoolean(key, defValue);
    }

    /**
     * 保存的 int 值是否等于 value
     */
    public static boolean equalsInt(String key, int value) {
        // A missing key reads as 0, so equalsInt(key, 0) is true for a key that was never saved.
        return getInt(key) == value;
    }

    public static boolean hasKey(String key) {
        return getSp().contains(key);
    }

    public static void clear() {
        getSp().edit().clear().apply();
    }
}
