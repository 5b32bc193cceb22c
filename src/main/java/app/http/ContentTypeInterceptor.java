/*
 * OkHttp interceptor that supplies a fallback media type: when a request body reports no content
 * type, the request is rebuilt with the same method around a ContentTypeBody that reports the
 * configured type and copies the original bytes. Requests without a body, or whose body already
 * names a type, pass through unchanged.
 */
package app.http;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;

import java.io.IOException;
import java.nio.charset.Charset;

/**
 * 拦截器，请求体未设置 Content-Type 时使用指定的默认值
 */
public class ContentTypeInterceptor implements Interceptor {

    public MediaType defaultContentType;

    public ContentTypeInterceptor(MediaType contentType) {
        this.defaultContentType = contentType;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {

        Request originalRequest = chain.request();
        RequestBody requestBody = originalRequest.body();
        // 只在没有显示设置cantent type的情况下，应用默认值
        if (requestBody != null && requestBody.contentType() == null) {
            ContentTypeBody myRequestBody = new ContentTypeBody(requestBody, defaultContentType);

            Request.Builder requestBuilder = originalRequest.newBuilder();
            // URL and headers carry over from the original request; only the body is swapped, and
            // Builder.method takes the method and body together, so the method is passed again.
            requestBuilder.method(originalRequest.method(), myRequestBody);

            originalRequest = requestBuilder.build();

        }

        return chain.proceed(originalRequest);
    }

    public static class ContentTypeBody extends RequestBody  {

        public RequestBody body;

        public MediaType contentType;

        public ContentTypeBody(RequestBody body, MediaType contentType) {
            this.body = body;
            this.contentType = contentType;
        }

        @Override
        public MediaType contentType() {
            // 使用指定的 Content-Type
            return contentType;
        }

        @Override
        public void writeTo(BufferedSink sink) {
            // 写入原始 body
            try {
                // The original body is staged in a memory buffer, decoded as UTF-8 text and
                // written out again as UTF-8; if any step throws, the exception is printed and the
                // sink receives nothing further.
                Buffer buffer = new Buffer();
                body.writeTo(buffer);
                // 读取文本
                String jsonStr = buffer.readUtf8();
                buffer.close();
                // 转换成指定编码 utf -8
                sink.writeString(jsonStr, Charset.forName("UTF-8"));

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
