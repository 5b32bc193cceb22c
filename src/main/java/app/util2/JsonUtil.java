/*
 * Converts JSON text to and from Java objects through one shared Gson instance.
 */
package app.util2;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Json 工具类 (Gson)
 */

public final class JsonUtil {

    private static final Gson gson = new Gson();

    public static <T> T fromJson(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }

    /**
     * 解析 json 数组
     */
    public static <T> List<T> fromJsonList(String json, Class<T> clazz) {
        // The parameterized type carries clazz to Gson at runtime; with a raw List the elements
        // would come back as Gson's default map objects instead of clazz.
        return gson.fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
    }

    public static String toJson(Object object) {
        return gson.toJson(object);
    }
}
