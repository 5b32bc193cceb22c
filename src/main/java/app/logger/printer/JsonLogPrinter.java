/*
 * Pretty-prints a JSON object or array with four-space indentation, leaving other or invalid text
 * as it is, then logs the head and each line at debug level between two LogBorder lines.
 */
package app.logger.printer;

import app.logger.KLog;
import app.logger.LogBorder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonLogPrinter {
    public static void printJson(String tag, String msg, String headString) {
        try {
            // 缩进 4 格格式化 JSON
            if (msg.startsWith("{")) {
                JSONObject jsonObject = new JSONObject(msg);
                msg = jsonObject.toString(4);
            } else if (msg.startsWith("[")) {
                JSONArray jsonArray = new JSONArray(msg);
                msg = jsonArray.toString(4);
            }
        } catch (JSONException e) {
            // 非合法 JSON 时原样输出
        }

        LogBorder.printLine(tag, true);
        msg = headString + KLog.lineSeparator + msg;
        String[] lines = msg.split(KLog.lineSeparator);
        for (String line : lines) {
            // Each line goes back through KLog.debugWithTag, so it still obeys logEnabled and gets
            // its own head prefix.
            KLog.debugWithTag(tag, "\u2551 " + line);
        }
        LogBorder.printLine(tag, false);
    }
}
