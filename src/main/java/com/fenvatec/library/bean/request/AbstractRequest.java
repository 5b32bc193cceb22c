/*
 * Builds a JSON object string for a request body by concatenating text into a shared
 * StringBuilder. Callers either chain put calls, whose first call opens the object and writes the
 * common fields, or call nothing and let toString reflect over the fields. append writes each
 * entry as "key":value followed by a comma, and toString trims that last comma, closes the brace
 * and clears the buffer. Chained methods return self(), which in this class returns null.
 */
package com.fenvatec.library.bean.request;

import app.logger.KLog;

import com.google.gson.Gson;

import com.google.gson.GsonBuilder;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

@SuppressWarnings("unchecked")
public class AbstractRequest<T> {
    /**
     * commparam：通用参数， device_id：设备号， lang：语言， token：识别码
     */

    private StringBuilder params;
    /**
     * Both cache flags are read when the first put writes the common fields, so changing them
     * after that put has no effect on the output.
     */
    private boolean isOnlyReadCache;
    private boolean isSaveCache;
    /**
     * Set by put; once true, toString skips reflection, even after the buffer has been cleared.
     */
    private boolean isPutParams;
    private final String lang;
    private final String commparam;//通用参数
    private final String device_id;//设备号
    private final String token;//识别码
    private final String is_debug;

    public AbstractRequest(String lang, String commparam, String device_id, String token, String is_debug) {
        this.lang = lang;
        this.commparam = commparam;
        this.device_id = device_id;
        this.token = token;
        this.is_debug = is_debug;
    }

    public final T append(String key, Object value) {
        return append(params, key, value);
    }

    /**
     * Clears any earlier content and writes only the opening brace, so calling it in the middle of
     * a build discards entries already written.
     */
    public final T create() {
        if (null == params) {
            params = new StringBuilder();
        }
        params.setLength(0);
        params.append("{");
        return self();
    }

    public final T put(String key, Object value) {
        synchronized (this) {
            // Only the first put writes the common fields; a later put adds just its own key.
            if (params == null) {// 如果不调用.create(), 则自动添加
                create();
                append("commparam", commparam);
                append("lang", lang);
                append("device_id", device_id);
                append("token", token);
                append("isOnlyReadCache", isOnlyReadCache);
                append("isSaveCache", isSaveCache);
            }
            // For example, put("a", 1) on a fresh object gives a buffer that ends in ,"a":1, and
            // toString turns that ending into "a":1}.
            isPutParams = true;
            return append(key, value);
        }
    }

    public final void reflectFields(Object target, StringBuilder stringBuilder) {
        Class<?> clazz = target.getClass();
        Object value = null;
        String fieldName = null;
        // Walks from the runtime class up to Object, so subclass fields come first, followed by
        // this class's own private fields such as lang and token.
        while (clazz != Object.class) {
            for (Field field : clazz.getDeclaredFields()) {
                fieldName = field.getName();
                // Skips the buffer and the put flag so that they never appear in the JSON.
                if (field.isSynthetic() || Modifier.isStatic(field.getModifiers()) || "params".equals(fieldName) || "isPutParams".equals(fieldName)) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    value = field.get(target);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A null List field is written as [] and any other null field as an empty string
                // "".
                if (null == value) {
                    if (List.class.isAssignableFrom(field.getType())) {
                        value = new JSONArray();
                    } else {
                        value = "";
                    }
                }
                KLog.debug(clazz.getSimpleName() + ">>toString>>>fieldName:" + fieldName + ",fieldValue:" + value);
                append(stringBuilder, field.getName(), value);
            }
            KLog.debug("\u8bf7\u6c42\u53c2\u6570>>>>>params:" + stringBuilder + "},clazz:" + clazz.getName());
            clazz = clazz.getSuperclass();
        }
    }

    public final T setOnlyReadCache(boolean onlyReadCache) {
        isOnlyReadCache = onlyReadCache;
        return self();
    }

    public T setSaveCache(boolean saveCache) {
        isSaveCache = saveCache;
        return self();
    }

    @Override
    public final String toString() {
        synchronized (this) {
            if (!isPutParams) {// 如果没有调用.put(), 则自动反射
                create();
                reflectFields(this, this.params);
            }
            // Guards the case where the buffer was cleared by an earlier toString after a put, so
            // a second call returns {}.
            if (this.params.length() == 0) {
                this.params.append("{");
            }
            if (this.params.charAt(this.params.length() - 1) == ',') {
                this.params.delete(this.params.length() - 1, this.params.length());
            }
            if (this.params.charAt(this.params.length() - 1) != '}') {
                this.params.append("}");
            }
            KLog.debug("\u8bf7\u6c42\u53c2\u6570>>>>>params:" + this.params);
            String string = this.params.toString();
            // Clears the buffer after the string is taken, so the next call starts empty.
            this.params.setLength(0);
            KLog.debug("\u8bf7\u6c42\u53c2\u6570>>>>>params:" + this.params);
            return string;
        }
    }

    public T self() {
        return null;
    }

    public void putObject(StringBuilder builder, Object object) {
    }

    public final T append(StringBuilder sb, String key, Object value) {

        // A null builder starts a new object in params; create clears anything already held there.
        if (null == sb) {
            create();
            sb = params;
        }

        sb.append("\"");
        sb.append(key);
        sb.append("\"");
        sb.append(":");

        // Numbers and booleans are written unquoted, for example "page":2.
        if (value instanceof Integer) {
            sb.append((int) value);
        } else if (value instanceof Long) {
            sb.append((long) value);
        } else if (value instanceof Double) {
            sb.append((double) value);
        } else if (value instanceof Float) {
            sb.append((float) value);
        } else if (value instanceof Boolean) {
            sb.append((boolean) value);
        } else if (value instanceof JSONArray) {
            sb.append("[]");
        } else if (value instanceof Map) {
            sb.append(new Gson().toJson(value));
        } else if (value instanceof List) {
            List<Object> list = (List<Object>) value;
            StringBuilder sbArr = new StringBuilder();
            sbArr.append("[");
            for (int idx = 0; idx < list.size(); idx++) {
                // Each element goes through putObject, which writes nothing in this class, so a
                // list becomes [] unless a subclass overrides it.
                putObject(sbArr, list.get(idx));
            }
            if (sbArr.charAt(sbArr.length() - 1) == ',') {
                sbArr.delete(sbArr.length() - 1, sbArr.length());
            }
            sb.append(sbArr.append("]").toString());
        } else {
            if (null != value && value.getClass().isArray()) {
                int length = Array.getLength(value);
                StringBuilder sbArr = new StringBuilder();
                sbArr.append("[");
                for (int idx = 0; idx < length; idx++) {
                    putObject(sbArr, Array.get(value, idx));
                }
                if (sbArr.charAt(sbArr.length() - 1) == ',') {
                    sbArr.delete(sbArr.length() - 1, sbArr.length());
                }
                sb.append(sbArr.append("]").toString());
            } else {
                // Every other value becomes a quoted, escaped string via String.valueOf; a null
                // value therefore comes out as "null" in quotes, and HTML escaping is off so < and
                // > stay literal.
                sb.append(new GsonBuilder().disableHtmlEscaping().create().toJson(String.valueOf(value)));
            }
        }

        // Every entry ends with a comma; toString removes the final one.
        sb.append(",");

        return self();
    }
}
