package app.http2;

import android.text.TextUtils;

import app.data.store.UserSessionImpl;
import app.session.CurrencyManager;
import app.util.DeviceUtils;
import app.util.SpUtils;

import com.jalravel.soulmia.MyApplication;
import com.jalravel.soulmia.config.AppConfig;

import f.a0;
import f.f0;
import f.h0;

import java.io.IOException;

/**
 * Adds the common headers to every request.
 */
public final class HeaderInterceptor implements a0 {

    @Override
    public h0 intercept(a0.a chain) throws IOException {

        // All values are read again on every request, so a new currency or language applies to the
        // next call without rebuilding the client.
        String deviceId = DeviceUtils.getAndroidId(MyApplication.getInstance());
        String currencyCode = CurrencyManager.getInstance().getRateName();
        String curLanguage = UserSessionImpl.getInstance().getLanguage();
        String key = SpUtils.getString("country_header_information_key");
        String value = SpUtils.getString("country_header_information_value");

        f0 request = chain.request();
        f0.a builder = request.g();
        builder.a("APP-VERSION", "v1.1.7");
        builder.a("APP-FROM", "android");
        builder.a("DEVICE-ID", deviceId);
        builder.a("CURRENCY-CODE", currencyCode);
        builder.a("LANG", curLanguage);
        // The stored country header is sent only in dev builds, and only when both its key and its
        // value are non-empty.
        if (AppConfig.isDevBuild && !TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            builder.a(key, value);
        }

        f0 authorised = builder.b();

        return chain.d(authorised);
    }
}
