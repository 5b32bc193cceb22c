/*
 * An OkHttp interceptor that rebuilds each request with app, platform, device, currency and
 * language headers before passing it down the chain.
 */
package app.http2;

import android.text.TextUtils;

import app.data.store.UserSessionImpl;
import app.session.CurrencyManager;
import app.util.DeviceUtils;
import app.util.SpUtils;

import com.jalravel.soulmia.MyApplication;
import com.jalravel.soulmia.config.AppConfig;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

/**
 * Adds the common headers to every request.
 */
public final class HeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {

        // All values are read again on every request, so a currency or language change applies to
        // the next call; CURRENCY-CODE falls back to USD when no currency is stored.
        String deviceId = DeviceUtils.getAndroidId(MyApplication.getInstance());
        String currencyCode = CurrencyManager.getInstance().getRateName();
        String curLanguage = UserSessionImpl.getInstance().getLanguage();
        String key = SpUtils.getString("country_header_information_key");
        String value = SpUtils.getString("country_header_information_value");

        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        builder.addHeader("APP-VERSION", "v1.1.7");
        builder.addHeader("APP-FROM", "android");
        builder.addHeader("DEVICE-ID", deviceId);
        builder.addHeader("CURRENCY-CODE", currencyCode);
        builder.addHeader("LANG", curLanguage);
        // The stored extra header pair, which UserManager.clearUserData keeps across logout, is
        // sent only in dev builds and only when both key and value are non-empty.
        if (AppConfig.isDevBuild && !TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            builder.addHeader(key, value);
        }

        Request authorised = builder.build();

        return chain.proceed(authorised);
    }
}
