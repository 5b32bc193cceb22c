/*
 * Static logger over android.util.Log: each public level method funnels into print, which drops
 * everything while logEnabled is false, asks buildMessage for a tag, the formatted arguments and a
 * head naming the calling file, line and method, then routes by type to chunked plain output or
 * the JSON or XML printers.
 */
package app.logger;

import android.text.TextUtils;

import app.logger.printer.JsonLogPrinter;
import app.logger.printer.LogPrinter;
import app.logger.printer.XmlLogPrinter;

public class KLog {

    /**
     * Platform line separator, read once; the JSON printer joins and splits lines on it.
     */
    public static final String lineSeparator;
    /**
     * true：未指定 Tag 时根据打印位置自动生成 Tag，为空时使用“KLog”
     * false：使用 customTag 作为固定 Tag
     */
    public static boolean useDefaultTag = true;
    /**
     * 日志打印开启关闭
     */
    public static boolean logEnabled;

    /**
     * 自定义Tag
     * */
    public static String customTag;

    static {
        logEnabled = true;
        lineSeparator = System.getProperty("line.separator");
    }

    /**
     * 设置日志开关
     * */
    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    /**
     * 是否开启日志
     */
    public static boolean isLogEnabled() {
        return logEnabled;
    }

    /**
     * Type codes follow LogPrinter.printLog: 2 is debug, 3 info and 5 error.
     */
    public static void debugWithTag(String tag, Object... objs) {
        print(2, tag, objs);
    }

    public static void debug(Object msg) {
        print(2, null, msg);
    }

    public static void infoWithTag(String tag, Object... objs) {
        print(3, tag, objs);
    }

    public static void info(Object msg) {
        print(3, null, msg);
    }

    public static void errorWithTag(String tag, Object... objs) {
        print(5, tag, objs);
    }

    public static void error(Object msg) {
        print(5, null, msg);
    }

    // type: 1~6 普通日志，7 JSON，8 XML
    public static void print(int type, String tagStr, Object... objects) {
        if (!logEnabled) {
            return;
        }

        String[] contents = buildMessage(tagStr, objects);
        String tag = contents[0];
        String msg = contents[1];
        String headString = contents[2];
        // Types 1 to 6 go to chunked plain output with the head prefixed to the message; 7 and 8
        // hand the head to the pretty printers separately; any other value prints nothing.
        switch (type) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                LogPrinter.printChunked(type, tag, headString + msg);
                break;
            case 7:
                JsonLogPrinter.printJson(tag, msg, headString);
                break;
            case 8:
                XmlLogPrinter.printXml(tag, msg, headString);
                break;
            default:
                break;
        }
    }

    public static String[] buildMessage(String tagStr, Object... objects) {
        // calling chain: caller -> debug() -> print() -> buildMessage()
        final int INDEX_CALLING_CLASS = 5;
        StackTraceElement targetStackTraceElement = Thread.currentThread().getStackTrace()[INDEX_CALLING_CLASS];
        String tag = targetStackTraceElement.getClassName();
        // Example: class app.ui.Main$1 becomes Main$1.java after the dot split, then Main.java
        // after cutting at the first $, so inner and anonymous classes report their outer file.
        String[] array = tag.split("\\.");
        if (array.length > 0) {
            tag = array[array.length - 1] + ".java";
        }
        if (tag.contains("$")) {
            tag = tag.split("\\$")[0] + ".java";
        }
        String methodName = targetStackTraceElement.getMethodName();
        int lineNumber = targetStackTraceElement.getLineNumber();
        // Negative line numbers mean the line is unknown and are shown as 0.
        if (lineNumber < 0) {
            lineNumber = 0;
        }
        methodName = methodName.substring(0, 1).toUpperCase() + methodName.substring(1);
        // A null tag becomes the caller's file name, so "KLog" is used only when an empty tag is
        // passed; with useDefaultTag false, customTag replaces any tag.
        if (tagStr == null) tagStr = tag;
        if (useDefaultTag && TextUtils.isEmpty(tagStr)) {
            tagStr = "KLog";
        } else if (!useDefaultTag) {
            tagStr = customTag;
        }
        return new String[]{tagStr, objects == null ? "Log with null object" : formatArgs(objects), "[ (" + tag + ":" + lineNumber + ")#" + methodName + " ] "};
    }

    /**
     * Several arguments become one "Param[i] = value" line each after a leading newline, with null
     * shown as null; a single argument gives its toString or "null", and none gives an empty
     * string.
     */
    public static String formatArgs(Object... objects) {
        if (objects.length > 1) {
            StringBuilder tempStr = new StringBuilder();
            tempStr.append("\n");
            for (int i = 0; i < objects.length; i++) {
                if (objects[i] == null) {
                    tempStr.append("Param").append("[").append(i).append("]").append(" = ").append("null").append("\n");
                } else {
                    tempStr.append("Param").append("[").append(i).append("]").append(" = ").append(objects[i].toString()).append("\n");
                }
            }
            return tempStr.toString();
        } else {
            return objects.length == 0 ? "" : objects[0] == null ? "null" : objects[0].toString();
        }
    }


}
