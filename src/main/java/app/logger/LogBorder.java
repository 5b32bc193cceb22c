/*
 * Writes a top or bottom box line to the debug log under the given tag.
 */
package app.logger;

import android.util.Log;

/**
 * 日志边框：上边框 ╔═══，下边框 ╚═══
 */
public class LogBorder {

    /**
     * A new char[88] holds 88 NUL characters, and replace turns each one into the bar character.
     */
    private static final String LINE = new String(new char[88]).replace('\0', '\u2550');

    /**
     * isTop 为 true 打印上边框，否则打印下边框
     */
    public static void printLine(String tag, boolean isTop) {
        if (isTop) {
            Log.d(tag, "\u2554" + LINE);
        } else {
            Log.d(tag, "\u255A" + LINE);
        }
    }
}
