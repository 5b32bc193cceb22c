package app.http;

import androidx.annotation.NonNull;

import app.util.StringUtils;
import app.util.NetworkUtils;
import app.logger.KLog;
import app.crypto.CryptoHelper;
import app.cache.CacheManager;

import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.fenvatec.library.BaseApplication;

import f.a0;
import f.b0;
import f.d0;
import f.f0;
import f.g0;
import f.h0;
import f.i0;
import f.q;
import f.u;
import f.z;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Protocol;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * <p>
 * OkHttp封装
 * </p>
 */
@SuppressWarnings("all")
public final class OkHttpModel {
    public static OkHttpModel instance;

    public d0 client;

    public final b0 mediaType;

    public final a0 cacheInterceptor = new a0() {

        @NonNull
        @Override
        public h0 intercept(a_2 chain) throws IOException {
            f0 request = chain.request();
            h0 response;
            g0 body = request.a();
            String readCacheKey = "";
            boolean isOnlyReadCache = false;
            if (body instanceof CacheInterceptor.RequestBodyWrapper) {
                CacheInterceptor.RequestBodyWrapper requestBodyWrapper = ((CacheInterceptor.RequestBodyWrapper) body);
                requestBodyWrapper.encodeBody(null);
                isOnlyReadCache = requestBodyWrapper.onlyReadCache;
                readCacheKey = requestBodyWrapper.cacheKey;
            }
            if (KLog.isLogEnabled()) {
                KLog.debug("LockOkHttp>>>执行网络请求 -->isReadCache:" + isOnlyReadCache + ",readCacheKey:" + readCacheKey);
            }
            if (isOnlyReadCache || !NetworkUtils.isNetworkAvailable()) {
                String readCacheResult = CacheManager.getInstance().get(readCacheKey);
                if (KLog.isLogEnabled()) {
                    KLog.debug("LockOkHttp>>>执行网络请求 -->readCacheKey:" + readCacheKey + ",readCacheResult:" + readCacheResult);
                }
                b0 mediaType = body != null ? body.contentType() : null;
                if (!StringUtils.isEmpty(readCacheResult)) {
                    return new h0.a_2().g(200)
                            .l("OK")
                            .b(i0.create(mediaType == null ? OkHttpModel.this.mediaType : mediaType,
                                    readCacheResult))
                            .o(Protocol.HTTP_1_1)
                            .j(request.d())
                            .q(request).c();
                }

            }
            response = chain.d(request);
            if (KLog.isLogEnabled()) {
                KLog.debug("LockOkHttp>>>执行网络请求 -->code:" + response.G());
            }
            return response;
        }
    };

    public static HttpLoggingInterceptor loggingInterceptor =
            new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {

                private static final int MAX_LOG_LENGTH = 4000;
                private static final String tag = "OkHttpCilent";

                @Override
                public void log(String message) {
                    if (message.length() > MAX_LOG_LENGTH) {
                        int chunkCount = message.length() / MAX_LOG_LENGTH;     // integer division
                        for (int i = 0; i <= chunkCount; i++) {
                            int max = MAX_LOG_LENGTH * (i + 1);
                            if (max >= message.length()) {
                                KLog.debugWithTag(tag, "Line " + i + " of " + chunkCount + ":" + message.substring(MAX_LOG_LENGTH * i));
                            } else {
                                KLog.debugWithTag(tag,
                                        "Line " + i + " of " + chunkCount + ":" + message.substring(MAX_LOG_LENGTH * i, max));
                            }
                        }
                    } else {
                        if (message.contains("END HTTP")) {
                            KLog.debugWithTag(tag, "-------------------" + message + "------------------");
                        } else {
                            KLog.debugWithTag(tag, message);
                        }
                    }
                }
            }).setLevel(HttpLoggingInterceptor.Level.BODY);

    public OkHttpModel(final Builder builder) {
        d0.b_2 clientBuilder = new d0().s();
        clientBuilder.d(Builder.getConnectTimeout(builder), TimeUnit.MILLISECONDS);
        clientBuilder.h(Builder.getReadTimeout(builder), TimeUnit.MILLISECONDS);
        clientBuilder.l(Builder.getWriteTimeout(builder), TimeUnit.MILLISECONDS);
        if (Builder.getProxy(builder) != null) {
            clientBuilder.f(Builder.getProxy(builder));
        }
        if (BaseApplication.getAppContext() == null) {
            throw new IllegalArgumentException("The Application must be a subclass of BaseApplication");
        }
        clientBuilder.e(new PersistentCookieJar(new SetCookieCache(),
                new SharedPrefsCookiePersistor(BaseApplication.getAppContext())) {
            @Override
            public synchronized List<q> loadForRequest(z url) {
                List<q> cookies = super.loadForRequest(url);
                for (Map<Boolean, q> values : Builder.getCookies(builder)) {
                    for (Boolean key : values.keySet()) {
                        if (key) {
                            cookies.add(values.get(key));
                            break;
                        }
                    }
                }
                return cookies;
            }
        });

        if (Builder.getMediaType(builder) != null) {
            mediaType = Builder.getMediaType(builder);
        } else {
            mediaType = b0.d("application/json; charset=utf-8");
        }
        clientBuilder.a(new ContentTypeInterceptor(mediaType));
        if (Builder.getEncryptor(builder) != null) {
            clientBuilder.a(new CacheInterceptor(Builder.getEncryptor(builder)));
        }
        try {
            List<InputStream> certificates = new ArrayList<>();
            if (Builder.getCertificates(builder) != null && !Builder.getCertificates(builder).isEmpty()) {
                for (byte[] bytes : Builder.getCertificates(builder)) {
                    certificates.add(new ByteArrayInputStream(bytes));
                }
                SSLSocketFactory sslSocketFactory = createSslSocketFactory(certificates);
                if (sslSocketFactory != null) {
                    clientBuilder.k(sslSocketFactory, new X509TrustManager() {
                        @Override
                        public void checkClientTrusted(final X509Certificate[] chain,
                                                       final String authType) {
                        }

                        @Override
                        public void checkServerTrusted(final X509Certificate[] chain,
                                                       final String authType) {
                        }

                        @Override
                        public X509Certificate[] getAcceptedIssuers() {
                            return new X509Certificate[0];
                        }
                    });
                }

            } else {
                trustAllCertificates(clientBuilder);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        clientBuilder.a(cacheInterceptor);
        clientBuilder.a(loggingInterceptor);
        clientBuilder.i(true);

        if (Builder.getInterceptors(builder) != null && Builder.getInterceptors(builder).size() > 0) {
            for (a0 interceptor : Builder.getInterceptors(builder)) {
                clientBuilder.a(interceptor);
            }
        }

        if (Builder.getNetworkInterceptor(builder) != null) {
            clientBuilder.a(Builder.getNetworkInterceptor(builder));
        }
        if (KLog.isLogEnabled()) {
            clientBuilder.a(new HttpLogInterceptor(Builder.getEncryptor(builder)));
        }
        client = clientBuilder.c();
    }

    public static d0 clientOf(OkHttpModel httpModel) {
        return httpModel.client;
    }

    @SuppressWarnings("all")
    public static SSLSocketFactory createSslSocketFactory(List<InputStream> certificates) {
        SSLSocketFactory ssfFactory = null;
        try {
            CertificateFactory cf = CertificateFactory.getInstance("X.509");

            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            keyStore.load(null);
            try {
                int index = 0;
                for (InputStream inputStream : certificates) {
                    String certificateAlias = Integer.toString(index++);
                    keyStore.setCertificateEntry(certificateAlias, cf.generateCertificate(inputStream));
                    if (inputStream != null) {
                        inputStream.close();
                    }
                }

            } catch (IOException e1) {
                e1.printStackTrace();
            }
            SSLContext sslContext = SSLContext.getInstance("TLS");

            TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(keyStore);

            sslContext.init(null, trustManagerFactory.getTrustManagers(), new SecureRandom());
            ssfFactory = sslContext.getSocketFactory();

            return ssfFactory;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static d0.b_2 trustAllCertificates(d0.b_2 clientBuilder) {
        try {
            // Use the platform's default trust manager for certificate chains
            TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            X509TrustManager trustManager = null;
            for (TrustManager tm : trustManagerFactory.getTrustManagers()) {
                if (tm instanceof X509TrustManager) {
                    trustManager = (X509TrustManager) tm;
                    break;
                }
            }

            if (trustManager != null) {
                // Install the default trust manager
                final SSLContext sslContext = SSLContext.getInstance("TLS");
                sslContext.init(null, new TrustManager[] {trustManager}, new SecureRandom());
                // Create an ssl socket factory with the default trust manager
                final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

                clientBuilder.k(sslSocketFactory, trustManager);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return clientBuilder;
    }

    public static OkHttpModel getInstance(@NonNull Builder builder) {
        synchronized (OkHttpModel.class) {
            if (builder == null)
                throw new NullPointerException("OKHttpBuilder can not null");
            if (instance == null) {
                synchronized (OkHttpModel.class) {
                    if (instance == null) {
                        instance = new OkHttpModel(builder);
                    }
                }
            }
            return instance;
        }
    }

    /**
     * 获取okhttpclient对象
     *
     * @return okhttpclient对象
     */
    public synchronized static d0 getClient() {
        if (instance == null) {
            throw new NullPointerException("OkHttpModel not init!");
        }
        return instance.client;
    }

    public static final class Builder {
        public a0 networkInterceptor;

        public long connectTimeoutMillis = 20000;

        public long readTimeoutMillis = 20000;

        public long writeTimeoutMillis = 20000;

        public b0 mediaType;

        public List<Map<Boolean, q>> cookies = new ArrayList<>();

        public List<byte[]> certificates;

        public CryptoHelper encryptor;

        public List<a0> interceptors;

        public u proxy;

        public static long getConnectTimeout(Builder builder) {
            return builder.connectTimeoutMillis;
        }

        public static a0 getNetworkInterceptor(Builder builder) {
            return builder.networkInterceptor;
        }

        public static long getReadTimeout(Builder builder) {
            return builder.readTimeoutMillis;
        }

        public static long getWriteTimeout(Builder builder) {
            return builder.writeTimeoutMillis;
        }

        public static u getProxy(Builder builder) {
            return builder.proxy;
        }

        public static List<Map<Boolean, q>> getCookies(Builder builder) {
            return builder.cookies;
        }

        public static b0 getMediaType(Builder builder) {
            return builder.mediaType;
        }

        public static CryptoHelper getEncryptor(Builder builder) {
            return builder.encryptor;
        }

        public static List<byte[]> getCertificates(Builder builder) {
            return builder.certificates;
        }

        public static List<a0> getInterceptors(Builder builder) {
            return builder.interceptors;
        }

        public Builder addCookie(boolean isSave, q cookie) {
            Map<Boolean, q> cookieMap = new HashMap<>();
            cookieMap.put(isSave, cookie);
            cookies.add(cookieMap);
            return this;
        }

        public Builder addInterceptors(a0... interceptors) {
            if (this.interceptors == null) {
                this.interceptors = new ArrayList<>();
            }
            List<a0> interceptorArray = new ArrayList<a0>(Arrays.asList(interceptors));
            this.interceptors.addAll(interceptorArray);
            return this;
        }

        public d0 build() {
            return clientOf(OkHttpModel.getInstance(this));
        }

        public Builder setConnectTimeout(long timeout, TimeUnit unit) {
            if (timeout < 0)
                throw new IllegalArgumentException("timeout < 0");

            Objects.requireNonNull(unit, "unit == null");
            long millis = unit.toMillis(timeout);
            if (millis > Integer.MAX_VALUE)
                throw new IllegalArgumentException("Timeout too large.");
            if (millis == 0 && timeout > 0)
                throw new IllegalArgumentException("Timeout too small.");
            connectTimeoutMillis = millis;
            return this;
        }

        public Builder setNetworkInterceptor(a0 interceptor) {
            networkInterceptor = interceptor;
            return this;
        }

        public Builder setReadTimeout(long timeout, TimeUnit unit) {
            if (timeout < 0)
                throw new IllegalArgumentException("timeout < 0");

            Objects.requireNonNull(unit, "unit == null");

            long millis = unit.toMillis(timeout);
            if (millis > Integer.MAX_VALUE)
                throw new IllegalArgumentException("Timeout too large.");
            if (millis == 0 && timeout > 0)
                throw new IllegalArgumentException("Timeout too small.");
            readTimeoutMillis = millis;
            return this;
        }

        public Builder setMediaType(b0 mediaType) {
            this.mediaType = mediaType;
            return this;
        }

        public Builder setWriteTimeout(long timeout, TimeUnit unit) {
            if (timeout < 0)
                throw new IllegalArgumentException("timeout < 0");

            Objects.requireNonNull(unit, "unit == null");

            long millis = unit.toMillis(timeout);
            if (millis > Integer.MAX_VALUE)
                throw new IllegalArgumentException("Timeout too large.");
            if (millis == 0 && timeout > 0)
                throw new IllegalArgumentException("Timeout too small.");
            writeTimeoutMillis = millis;
            return this;
        }
    }
}
