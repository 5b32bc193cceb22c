/*
 * Writes to android.util.Log, splitting long messages into 4000-character pieces and mapping
 * numeric type codes to log levels.
 */
package app.logger.printer;

import android.util.Log;

public class LogPrinter {
    /**
     * 按 4000 字符分段打印
     */
    public static void printChunked(final int type, String tag, String msg) {
        final int MAX_LEN = 4000;
        // Example: 9000 characters gives chunkCount 2, printing [0,4000) and [4000,8000) in the
        // loop and [8000,9000) after it; at exactly 8000 the final piece is empty.
        int chunkCount = msg.length() / MAX_LEN; // 获取块
        if (chunkCount > 0) {
            for (int i = 0; i < chunkCount; i++) {
                int max = MAX_LEN * (i + 1);
                printLog(type, tag, msg.substring(MAX_LEN * i, max));
            }
            printLog(type, tag, msg.substring(MAX_LEN * chunkCount, msg.length()));
        } else {
            printLog(type, tag, msg);
        }

    }

    // type: 1 v，2 d，3 i，4 w，5 e，6 wtf
    public static void printLog(int type, String tag, String msg) {

        // Codes outside 1 to 6 print nothing.
        switch (type) {
            case 1:
                Log.v(tag, msg);
                break;
            case 2:
                Log.d(tag, msg);
                break;
            case 3:
                Log.i(tag, msg);
                break;
            case 4:
                Log.w(tag, msg);
                break;
            case 5:
                Log.e(tag, msg);
                break;
            case 6:
                Log.wtf(tag, msg);
                break;
            default:
                break;
        }
    }
}
