/*
 * An OkHttp interceptor that, for request bodies that are not multipart, swaps the body for a
 * RequestBodyWrapper and re-sends the request with the same method: DELETE, PUT, or POST for
 * anything else. The wrapper reads the original text once and removes the isSaveCache and
 * isOnlyReadCache flags from a JSON object. It may pass the rest through encryptor.encrypt, and it
 * builds a cache key from the URL and the final text. Each response body is then wrapped in
 * ResponseBodyWrapper. On its first read, that wrapper stores the raw text under the key when
 * saving was requested, and it may also decrypt the text. Requests with no body are passed on
 * unchanged and are only logged.
 */
package app.http;

import androidx.annotation.NonNull;

import app.logger.KLog;
import app.crypto.CryptoHelper;
import app.util.StringUtils2;
import app.cache.CacheManager;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.BufferedSource;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加密拦截器
 */
public class CacheInterceptor implements Interceptor {

    /**
     * Read once when the class loads, so later changes to KLog's setting are not seen here.
     */
    public static final boolean debugEnabled = KLog.isLogEnabled();

    /**
     * May be null; both wrappers check for null before calling it.
     */
    public CryptoHelper encryptor;

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    public CacheInterceptor(CryptoHelper encryptor) {
        this.encryptor = encryptor;
    }

    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request();
        Response response;

        String originalUrl = request.url().toString();
        RequestBody originRequestBody = request.body();
        if (isDebugEnabled())
            KLog.debugWithTag("netlog-request", String.format(Locale.US, "Sending request %s on %s%n%s",
                    request.url(), chain.connection(), request.headers()));
        if (originRequestBody != null) {
            MediaType mediaType = originRequestBody.contentType();
            // These stay empty and false for multipart bodies, so their responses are wrapped
            // without any cache write.
            String cacheKey = "";
            boolean isSaveCache = false;
            // Multipart bodies go out as they are, with no flag stripping, no encryption and no
            // cache key.
            if (originRequestBody instanceof MultipartBody) {
                response = chain.proceed(request);
            } else {
                RequestBodyWrapper wrappedBody = new RequestBodyWrapper(originRequestBody, mediaType,
                        originalUrl, encryptor);
                // A null sink runs only the read-and-encode step, so saveCache and cacheKey are
                // set before the request is sent; writeTo later sends the cached bodyString.
                wrappedBody.encodeBody(null);
                isSaveCache = wrappedBody.saveCache;
                cacheKey = wrappedBody.cacheKey;
                Request finalRequest;
                // Any other method that carries a body is rebuilt as a POST, because every branch
                // except DELETE and PUT uses post().
                if ("DELETE".equals(request.method())) {
                    finalRequest = request.newBuilder().delete(wrappedBody).build();
                } else if ("PUT".equals(request.method())) {
                    finalRequest = request.newBuilder().put(wrappedBody).build();
                } else {
                    finalRequest = request.newBuilder().post(wrappedBody).build();
                }

                response = chain.proceed(finalRequest);
            }

            ResponseBody responseBody = response.body();
            if (responseBody != null) {
                if (isDebugEnabled())
                    KLog.debug("LockOkHttp>>>执行网络请求 -->isSaveCache：" + isSaveCache + ",cacheKey:" + cacheKey);
                // Uses the request body's content type, so the wrapped response reports that type
                // rather than the server's.
                ResponseBodyWrapper wrappedResponseBody = new ResponseBodyWrapper(responseBody,
                        mediaType, originalUrl, encryptor, cacheKey, isSaveCache);
                Response.Builder builder = response.newBuilder();
                response = builder.body(wrappedResponseBody).build();
            }
        } else {
            response = chain.proceed(request);
        }
        if (isDebugEnabled()) {
            KLog.debug("LockOkHttp>>>执行网络请求 --> 响应状态码：" + response.code());
            KLog.debug("LockOkHttp>>>执行网络请求 --> 响应消息：" + response.message());
        }

        return response;
    }


    /**
     * 自定义RequestBody,主要目的是为了新增一些自定义字段:是否缓存以及相应的缓存key
     */
    public static class RequestBodyWrapper extends RequestBody {
        public RequestBody delegate;
        public MediaType mediaType;
        public CryptoHelper encryptor;
        public String url;
        /**
         * Both flags default to false and change only when the body parses as a JSON object.
         */
        public boolean onlyReadCache = false;
        public boolean saveCache = false;
        /**
         * Null means the body has not been encoded yet. Once set, later encodeBody calls reuse it,
         * so the delegate is read only once however often the body is written.
         */
        public String bodyString = null;
        public String cacheKey;

        public RequestBodyWrapper(RequestBody delegate, MediaType mediaType, String url, CryptoHelper encryptor) {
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
        public MediaType contentType() {
            return mediaType;
        }

        /**
         * Encoding happens only on the first call: the delegate is buffered, read as UTF-8, the
         * flags are stripped, and encryption may be applied. The result and the key are then
         * stored. Every call, the first included, writes the stored text to a non-null sink.
         */
        public void encodeBody(okio.BufferedSink sink) throws IOException {
            if (bodyString == null) {
                try {
                    okio.Buffer buffer = new okio.Buffer();
                    delegate.writeTo(buffer);
                    String plaintext = buffer.readUtf8();
                    buffer.close();
                    if (isDebugEnabled())
                        KLog.debugWithTag("netlog-request", "LockOkHttp>>>执行网络请求 --> 请求参数（加密前）：" + plaintext);
                    String encrypted;
                    // An empty body skips JSON parsing and encryption and is keyed and sent as is.
                    if (!StringUtils2.isEmpty(plaintext)) {
                        try {
                            // A body that is not a JSON object fails to parse here. The flags then
                            // stay false and the text goes on unchanged, but it can still be
                            // encrypted.
                            JSONObject requestParams = new JSONObject(plaintext);
                            saveCache = requestParams.optBoolean("isSaveCache");
                            onlyReadCache = requestParams.optBoolean("isOnlyReadCache");
                            // Removing the flags keeps them out of what the server receives and
                            // out of the cache key.
                            requestParams.remove("isSaveCache");
                            requestParams.remove("isOnlyReadCache");
                            plaintext = requestParams.toString();
                            if (isDebugEnabled())
                                KLog.debug("LockOkHttp>>>执行网络请求 --> 请求参数（加密前）：" + plaintext);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Encrypts only when an encryptor is present, enabled, and its
                        // shouldEncrypt accepts this URL.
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
            // A null sink means the caller wants only the flags and key computed.
            if (sink != null) {
                sink.writeString(bodyString, Charset.forName("UTF-8"));
            }
        }

        @Override
        public void writeTo(@NonNull okio.BufferedSink sink) throws IOException {
            // Each write sends the same stored text, so repeated writes never re-read or
            // re-encrypt the delegate.
            encodeBody(sink);
        }
    }

    public static class ResponseBodyWrapper extends ResponseBody {
        /**
         * source() reads this fully once and then sets it to null.
         */
        public ResponseBody delegate;

        public MediaType mediaType;

        public String url;

        public CryptoHelper encryptor;

        public String cacheKey;
        public boolean saveCache;

        public ResponseBodyWrapper(ResponseBody delegate, MediaType mediaType, String url, CryptoHelper encryptor, String key,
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
            // Returns 0 after source() has consumed and dropped the delegate.
            return delegate == null ? 0 : delegate.contentLength();
        }

        @Override
        public MediaType contentType() {
            return mediaType;
        }

        @NonNull
        @Override
        public BufferedSource source() {
            // The whole payload is read into memory and decoded as UTF-8. When saving was
            // requested, the raw text is cached before any decryption. Then either the decrypted
            // text or the raw text is returned in a new body.
            String plaintext = "";
            try {
                byte[] payload = delegate.source().readByteArray();
                if (payload != null && payload.length > 0) {
                    plaintext = new String(payload, "UTF-8");
                    // The cache stores the server's text as received, before decryption; an empty
                    // payload is never cached.
                    if (saveCache) {
                        CacheManager.getInstance().put(cacheKey, plaintext);
                    }
                }

                // Decrypts under the same encryptor, enabled and URL checks that were used to
                // encrypt the request.
                if (encryptor != null && encryptor.isEnabled() && encryptor.shouldEncrypt(url)) {
                    if (isDebugEnabled())
                        KLog.debug("LockOkHttp>>>执行网络请求 --> 响应数据（解密前）：" + plaintext);
                    String decrypted = encryptor.decrypt(plaintext);
                    ResponseBody decryptedBody = ResponseBody.create(mediaType,
                            decrypted);
                    delegate = null;
                    return decryptedBody.source();
                }
            } catch (Exception e) {
                KLog.error(e.getMessage());
            }
            delegate = null;

            return ResponseBody.create(mediaType, plaintext).source();
        }
    }
}
