package app.http;

import androidx.annotation.NonNull;

import app.logger.KLog;
import app.crypto.CryptoHelper;
import app.util.StringUtils;
import app.cache.CacheManager;

import f.a0;
import f.b0;
import f.c0;
import f.f0;
import f.g0;
import f.h0;
import f.i0;

import g.e_2;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加密拦截器
 */
public class CacheInterceptor implements a0 {

    public static final boolean debugEnabled = KLog.isLogEnabled();

    public CryptoHelper encryptor;

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    public CacheInterceptor(CryptoHelper encryptor) {
        this.encryptor = encryptor;
    }

    @Override
    public h0 intercept(@NonNull a_2 chain) throws IOException {
        f0 request = chain.request();
        h0 response;

        String originalUrl = request.i().toString();
        g0 originRequestBody = request.a();
        if (isDebugEnabled())
            KLog.debugWithTag("netlog-request", String.format(Locale.US, "Sending request %s on %s%n%s",
                    request.i(), chain.a(), request.d()));
        if (originRequestBody != null) {
            b0 mediaType = originRequestBody.contentType();
            String cacheKey = "";
            boolean isSaveCache = false;
            if (originRequestBody instanceof c0) {
                response = chain.d(request);
            } else {
                RequestBodyWrapper wrappedBody = new RequestBodyWrapper(originRequestBody, mediaType,
                        originalUrl, encryptor);
                wrappedBody.encodeBody(null);
                isSaveCache = wrappedBody.saveCache;
                cacheKey = wrappedBody.cacheKey;
                f0 finalRequest;
                if ("DELETE".equals(request.f())) {
                    finalRequest = request.g().d(wrappedBody).b();
                } else if ("PUT".equals(request.f())) {
                    finalRequest = request.g().j(wrappedBody).b();
                } else {
                    finalRequest = request.g().i(wrappedBody).b();
                }

                response = chain.d(finalRequest);
            }

            i0 responseBody = response.c();
            if (responseBody != null) {
                if (isDebugEnabled())
                    KLog.debug("LockOkHttp>>>执行网络请求 -->isSaveCache：" + isSaveCache + ",cacheKey:" + cacheKey);
                ResponseBodyWrapper wrappedResponseBody = new ResponseBodyWrapper(responseBody,
                        mediaType, originalUrl, encryptor, cacheKey, isSaveCache);
                h0.a_2 builder = response.M();
                response = builder.b(wrappedResponseBody).c();
            }
        } else {
            response = chain.d(request);
        }
        if (isDebugEnabled()) {
            KLog.debug("LockOkHttp>>>执行网络请求 --> 响应状态码：" + response.G());
            KLog.debug("LockOkHttp>>>执行网络请求 --> 响应消息：" + response.L());
        }

        return response;
    }


    /**
     * 自定义RequestBody,主要目的是为了新增一些自定义字段:是否缓存以及相应的缓存key
     */
    public static class RequestBodyWrapper extends g0 {
        public g0 delegate;
        public b0 mediaType;
        public CryptoHelper encryptor;
        public String url;
        public boolean onlyReadCache = false;
        public boolean saveCache = false;
        public String bodyString = null;
        public String cacheKey;

        public RequestBodyWrapper(g0 delegate, b0 mediaType, String url, CryptoHelper encryptor) {
            this.delegate = delegate;
            this.mediaType = mediaType;
            this.encryptor = encryptor;
            this.url = url;
        }

        public final String buildCacheKey(String url,String jsonStr)throws IOException{
            String key = new StringBuilder(URLEncoder.encode(url, "UTF-8")).append(jsonStr).toString();
            if (KLog.isLogEnabled())
                KLog.debug("LockOkHttp>>>执行网络请求 -->cache key:" + key);
            return key;
        }
        @Override
        public b0 contentType() {
            return mediaType;
        }

        public void encodeBody(g.d_2 sink) throws IOException {
            if (bodyString == null) {
                try {
                    g.c_2 buffer = new g.c_2();
                    delegate.writeTo(buffer);
                    String plaintext = buffer.S();
                    buffer.close();
                    if (isDebugEnabled())
                        KLog.debugWithTag("netlog-request", "LockOkHttp>>>执行网络请求 --> 请求参数（加密前）：" + plaintext);
                    String encrypted;
                    if (!StringUtils.isEmpty(plaintext)) {
                        try {
                            JSONObject requestParams = new JSONObject(plaintext);
                            saveCache = requestParams.optBoolean("isSaveCache");
                            onlyReadCache = requestParams.optBoolean("isOnlyReadCache");
                            requestParams.remove("isSaveCache");
                            requestParams.remove("isOnlyReadCache");
                            plaintext = requestParams.toString();
                            if (isDebugEnabled())
                                KLog.debug("LockOkHttp>>>执行网络请求 --> 请求参数（加密前）：" + plaintext);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (encryptor != null && encryptor.isEnabled()
                                && encryptor.shouldEncrypt(url)) {
                            encrypted = encryptor.encrypt(plaintext);
                        } else {
                            encrypted = plaintext;
                        }
                    } else {
                        encrypted = plaintext;
                    }
                    if (isDebugEnabled())
                        KLog.debug("LockOkHttp>>>执行网络请求 --> 请求参数（加密后）：" + encrypted);
                    cacheKey = buildCacheKey(url,encrypted);
                    bodyString = encrypted;
                } catch (Exception e) {
                    KLog.error(e.getMessage());
                }
            }
            if (sink != null) {
                sink.r(bodyString, Charset.forName("UTF-8"));
            }
        }

        @Override
        public void writeTo(@NonNull g.d_2 sink) throws IOException {
            encodeBody(sink);
        }
    }

    public static class ResponseBodyWrapper extends i0 {
        public i0 delegate;

        public b0 mediaType;

        public String url;

        public CryptoHelper encryptor;

        public String cacheKey;
        public boolean saveCache;

        public ResponseBodyWrapper(i0 delegate, b0 mediaType, String url, CryptoHelper encryptor, String key,
                            boolean isSaveCache) {
            this.delegate = delegate;
            this.mediaType = mediaType;
            this.url = url;
            this.encryptor = encryptor;
            this.cacheKey = key;
            this.saveCache = isSaveCache;
        }

        @Override
        public long contentLength() {
            return delegate == null ? 0 : delegate.contentLength();
        }

        @Override
        public b0 contentType() {
            return mediaType;
        }

        @NonNull
        @Override
        public e_2 source() {
            String plaintext = "";
            try {
                byte[] payload = delegate.source().d();
                if (payload != null && payload.length > 0) {
                    plaintext = new String(payload, "UTF-8");
                    if (saveCache) {
                        CacheManager.getInstance().put(cacheKey, plaintext);
                    }
                }

                if (encryptor != null && encryptor.isEnabled() && encryptor.shouldEncrypt(url)) {
                    if (isDebugEnabled())
                        KLog.debug("LockOkHttp>>>执行网络请求 --> 响应数据（解密前）：" + plaintext);
                    String decrypted = encryptor.decrypt(plaintext);
                    i0 decryptedBody = i0.create(mediaType,
                            decrypted);
                    delegate = null;
                    return decryptedBody.source();
                }
            } catch (Exception e) {
                KLog.error(e.getMessage());
            }
            delegate = null;

            return i0.create(mediaType, plaintext).source();
        }
    }
}
