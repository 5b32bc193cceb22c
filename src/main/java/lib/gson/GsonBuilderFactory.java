/*
 * Factory with one static method that returns a fresh, unconfigured GsonBuilder on each call.
 */
package lib.gson;

import com.google.gson.GsonBuilder;

/**
 * 创建 {@link GsonBuilder}
 */
public final class GsonBuilderFactory {

    /**
     * 每次返回一个新的 {@link GsonBuilder}
     */
    public static GsonBuilder newGsonBuilder() {
        return new GsonBuilder();
    }
}
