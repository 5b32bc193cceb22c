/*
 * Builds one shared OkHttpClient from a Builder. It sets timeouts, an optional DNS, and a
 * persistent cookie jar that also adds the builder's cookies. It sets a default JSON media type,
 * plus TLS from supplied certificates or from the platform's default trust store. Application
 * interceptors run in the order they are added: ContentTypeInterceptor, CacheInterceptor (only
 * when there is an encryptor), the inner cache-reading interceptor, the body logger, user
 * interceptors, and HttpLogInterceptor when logging is on. The cache reader relies on
 * CacheInterceptor having put a RequestBodyWrapper on the request. getInstance builds the client
 * once, and getClient fails until that has happened.
 */
package app.http;

import androidx.annotation.NonNull;

import app.util.StringUtils2;
import app.util.NetworkUtils;
import app.logger.KLog;
import app.crypto.CryptoHelper;
import app.cache.CacheManager;

import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.fenvatec.library.BaseApplication;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.Cookie;
import okhttp3.Dns;
import okhttp3.HttpUrl;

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
    /**
     * Set once by getInstance and never replaced, so later Builder settings have no effect.
     */
    public static OkHttpModel instance;

    public OkHttpClient client;

    /**
     * Takes the Builder's type, otherwise JSON in UTF-8; it is also the fallback content type for
     * responses served from the cache.
     */
    public final MediaType mediaType;

    /**
     * Runs after CacheInterceptor. It reads the wrapper's only-read flag and key, and when the
     * flag is set or the network is unavailable it tries the cache before the network.
     */
    public final Interceptor cacheInterceptor = new Interceptor() {

        @NonNull
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            Response response;
            RequestBody body = request.body();
            String readCacheKey = "";
            boolean isOnlyReadCache = false;
            // Without a wrapper (no encryptor configured, or a multipart or bodiless request), the
            // key stays empty and the only-read flag stays false.
            if (body instanceof CacheInterceptor.RequestBodyWrapper) {
                CacheInterceptor.RequestBodyWrapper requestBodyWrapper = ((CacheInterceptor.RequestBodyWrapper) body);
                // CacheInterceptor has already encoded this wrapper, so this call normally just
                // returns the stored flags and key without reading the original body again.
                requestBodyWrapper.encodeBody(null);
                isOnlyReadCache = requestBodyWrapper.onlyReadCache;
                readCacheKey = requestBodyWrapper.cacheKey;
            }
            if (KLog.isLogEnabled()) {
                KLog.debug("LockOkHttp>>>执行网络请求 -->isReadCache:" + isOnlyReadCache + ",readCacheKey:" + readCacheKey);
            }
            // A cache miss, meaning a null or empty result, falls through to chain.proceed even
            // when the request asked for the cache only.
            if (isOnlyReadCache || !NetworkUtils.isNetworkAvailable()) {
                String readCacheResult = CacheManager.getInstance().get(readCacheKey);
                if (KLog.isLogEnabled()) {
                    KLog.debug("LockOkHttp>>>执行网络请求 -->readCacheKey:" + readCacheKey + ",readCacheResult:" + readCacheResult);
                }
                MediaType mediaType = body != null ? body.contentType() : null;
                if (!StringUtils2.isEmpty(readCacheResult)) {
                    // A synthetic 200 response that echoes the request headers. Later interceptors
                    // and the network are skipped. On the way back it passes through
                    // CacheInterceptor, whose response wrapper decrypts the stored raw text just
                    // as it would network data.
                    return new Response.Builder().code(200)
                            .message("OK")
                            .body(ResponseBody.create(mediaType == null ? OkHttpModel.this.mediaType : mediaType,
                                    readCacheResult))
                            .protocol(Protocol.HTTP_1_1)
                            .headers(request.headers())
                            .request(request).build();
                }

            }
            response = chain.proceed(request);
            if (KLog.isLogEnabled()) {
                KLog.debug("LockOkHttp>>>执行网络请求 -->code:" + response.code());
            }
            return response;
        }
    };

    /**
     * Logs full request and response bodies through KLog and splits long lines into pieces of 4000
     * characters.
     */
    public static HttpLoggingInterceptor loggingInterceptor =
            new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {

                private static final int MAX_LOG_LENGTH = 4000;
                private static final String tag = "OkHttpCilent";

                @Override
                public void log(String message) {
                    if (message.length() > MAX_LOG_LENGTH) {
                        // For example, a 9000-character message gives chunkCount 2 and is logged
                        // as [0,4000), [4000,8000) and, because 12000 is at least 9000, the tail
                        // from 8000.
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
                        // Short lines containing "END HTTP" are framed with dashes to mark the end
                        // of one exchange.
                        if (message.contains("END HTTP")) {
                            KLog.debugWithTag(tag, "-------------------" + message + "------------------");
                        } else {
                            KLog.debugWithTag(tag, message);
                        }
                    }
                }
            }).setLevel(HttpLoggingInterceptor.Level.BODY);

    public OkHttpModel(final Builder builder) {
        OkHttpClient.Builder clientBuilder = new OkHttpClient().newBuilder();
        clientBuilder.connectTimeout(Builder.getConnectTimeout(builder), TimeUnit.MILLISECONDS);
        clientBuilder.readTimeout(Builder.getReadTimeout(builder), TimeUnit.MILLISECONDS);
        clientBuilder.writeTimeout(Builder.getWriteTimeout(builder), TimeUnit.MILLISECONDS);
        if (Builder.getProxy(builder) != null) {
            clientBuilder.dns(Builder.getProxy(builder));
        }
        // The cookie store persists through the BaseApplication context, so without that context
        // no client can be built.
        if (BaseApplication.getAppContext() == null) {
            throw new IllegalArgumentException("The Application must be a subclass of BaseApplication");
        }
        clientBuilder.cookieJar(new PersistentCookieJar(new SetCookieCache(),
                new SharedPrefsCookiePersistor(BaseApplication.getAppContext())) {
            // Every request gets the stored cookies plus each builder cookie that was added with
            // the flag true, whatever the URL. Cookies added with false are never sent.
            @Override
            public synchronized List<Cookie> loadForRequest(HttpUrl url) {
                List<Cookie> cookies = super.loadForRequest(url);
                // Each map comes from addCookie and holds exactly one entry, so the inner loop
                // looks at a single key.
                for (Map<Boolean, Cookie> values : Builder.getCookies(builder)) {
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
            mediaType = MediaType.parse("application/json; charset=utf-8");
        }
        // Added first, so it is the outermost application interceptor and sees each request before
        // all the others.
        clientBuilder.addInterceptor(new ContentTypeInterceptor(mediaType));
        // Without an encryptor no RequestBodyWrapper is created. The cache flags then reach the
        // server unstripped, and the cache reader only ever uses an empty key.
        if (Builder.getEncryptor(builder) != null) {
            clientBuilder.addInterceptor(new CacheInterceptor(Builder.getEncryptor(builder)));
        }
        try {
            List<InputStream> certificates = new ArrayList<>();
            // Each certificate's bytes are wrapped as a stream for createSslSocketFactory. A null
            // or empty list selects the default trust store path instead.
            if (Builder.getCertificates(builder) != null && !Builder.getCertificates(builder).isEmpty()) {
                for (byte[] bytes : Builder.getCertificates(builder)) {
                    certificates.add(new ByteArrayInputStream(bytes));
                }
                SSLSocketFactory sslSocketFactory = createSslSocketFactory(certificates);
                // A null factory, returned after a load failure, leaves OkHttp's default TLS setup
                // in place.
                if (sslSocketFactory != null) {
                    clientBuilder.sslSocketFactory(sslSocketFactory, new X509TrustManager() {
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
        // Must come after CacheInterceptor so that the request body is already a
        // RequestBodyWrapper when this runs.
        clientBuilder.addInterceptor(cacheInterceptor);
        clientBuilder.addInterceptor(loggingInterceptor);
        clientBuilder.retryOnConnectionFailure(true);

        // User interceptors are added after the body logger, so any request changes they make do
        // not show up in its log.
        if (Builder.getInterceptors(builder) != null && Builder.getInterceptors(builder).size() > 0) {
            for (Interceptor interceptor : Builder.getInterceptors(builder)) {
                clientBuilder.addInterceptor(interceptor);
            }
        }

        if (Builder.getNetworkInterceptor(builder) != null) {
            // Only one network interceptor is supported; it runs per network attempt, inside every
            // application interceptor.
            clientBuilder.addNetworkInterceptor(Builder.getNetworkInterceptor(builder));
        }
        if (KLog.isLogEnabled()) {
            // Added last among the application interceptors and given the same encryptor, which
            // may be null.
            clientBuilder.addInterceptor(new HttpLogInterceptor(Builder.getEncryptor(builder)));
        }
        client = clientBuilder.build();
    }

    public static OkHttpClient clientOf(OkHttpModel httpModel) {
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

    /**
     * Finds the first X509TrustManager of the platform's default store and installs it with a
     * matching TLS socket factory. If none exists, or setup throws, the builder is returned
     * unchanged.
     */
    public static OkHttpClient.Builder trustAllCertificates(OkHttpClient.Builder clientBuilder) {
        try {
            // Use the platform's default trust manager for certificate chains
            TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the system's default certificate store.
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

                clientBuilder.sslSocketFactory(sslSocketFactory, trustManager);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return clientBuilder;
    }

    /**
     * The first builder passed in creates the shared instance; any later builder is checked for
     * null but otherwise ignored.
     */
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
    public synchronized static OkHttpClient getClient() {
        // Throws until getInstance or Builder.build has run at least once.
        if (instance == null) {
            throw new NullPointerException("OkHttpModel not init!");
        }
        return instance.client;
    }

    public static final class Builder {
        public Interceptor networkInterceptor;

        /**
         * All three timeouts default to 20 seconds, stored in milliseconds and applied in the
         * constructor.
         */
        public long connectTimeoutMillis = 20000;

        public long readTimeoutMillis = 20000;

        public long writeTimeoutMillis = 20000;

        public MediaType mediaType;

        /**
         * Each entry is a one-entry map from the send flag to its cookie.
         */
        public List<Map<Boolean, Cookie>> cookies = new ArrayList<>();

        public List<byte[]> certificates;

        public CryptoHelper encryptor;

        public List<Interceptor> interceptors;

        /**
         * Passed to OkHttp as its DNS resolver; when null, OkHttp's default lookup is used.
         */
        public Dns proxy;

        public static long getConnectTimeout(Builder builder) {
            return builder.connectTimeoutMillis;
        }

        public static Interceptor getNetworkInterceptor(Builder builder) {
            return builder.networkInterceptor;
        }

        public static long getReadTimeout(Builder builder) {
            return builder.readTimeoutMillis;
        }

        public static long getWriteTimeout(Builder builder) {
            return builder.writeTimeoutMillis;
        }

        public static Dns getProxy(Builder builder) {
            return builder.proxy;
        }

        public static List<Map<Boolean, Cookie>> getCookies(Builder builder) {
            return builder.cookies;
        }

        public static MediaType getMediaType(Builder builder) {
            return builder.mediaType;
        }

        public static CryptoHelper getEncryptor(Builder builder) {
            return builder.encryptor;
        }

        public static List<byte[]> getCertificates(Builder builder) {
            return builder.certificates;
        }

        public static List<Interceptor> getInterceptors(Builder builder) {
            return builder.interceptors;
        }

        public Builder addCookie(boolean isSave, Cookie cookie) {
            // A new map per call, so the same cookie added twice is sent twice.
            Map<Boolean, Cookie> cookieMap = new HashMap<>();
            cookieMap.put(isSave, cookie);
            cookies.add(cookieMap);
            return this;
        }

        public Builder addInterceptors(Interceptor... interceptors) {
            if (this.interceptors == null) {
                this.interceptors = new ArrayList<>();
            }
            // Appends in the given order, after any interceptors added by earlier calls.
            List<Interceptor> interceptorArray = new ArrayList<Interceptor>(Arrays.asList(interceptors));
            this.interceptors.addAll(interceptorArray);
            return this;
        }

        public OkHttpClient build() {
            // Returns the shared client; if one already exists, this builder's settings are not
            // applied.
            return clientOf(OkHttpModel.getInstance(this));
        }

        /**
         * For example, 30 SECONDS is stored as 30000. A timeout of zero is accepted. Values above
         * Integer.MAX_VALUE milliseconds are rejected, and so are positive values that round down
         * to 0 ms, such as 500 MICROSECONDS.
         */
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

        public Builder setNetworkInterceptor(Interceptor interceptor) {
            networkInterceptor = interceptor;
            return this;
        }

        /**
         * Follows the same validation as setConnectTimeout, including rejecting negative,
         * oversized and positive-but-under-one-millisecond values.
         */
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

        /**
         * Null keeps the default of JSON in UTF-8.
         */
        public Builder setMediaType(MediaType mediaType) {
            this.mediaType = mediaType;
            return this;
        }

        /**
         * Follows the same validation rules as the other two timeout setters.
         */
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
