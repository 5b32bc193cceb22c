/*
 * Wraps a Retrofit that the subclass assigns; calling create before that assignment throws
 * NullPointerException.
 */
package app.retrofit.client;

import retrofit2.Retrofit;

/**
 * Retrofit 客户端基类，子类负责构建 {@link #retrofit}
 */
public abstract class BaseRetrofitClient {

    public Retrofit retrofit;

    /**
     * 创建接口实例
     */
    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }
}
