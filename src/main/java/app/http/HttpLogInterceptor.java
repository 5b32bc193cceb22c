/*
 * OkHttp interceptor that, while KLog logging is on, times each call, renders the URL, headers,
 * request body and response body as an HTML fragment, and posts it with the raw request and
 * response text to a log collection endpoint. When the CryptoHelper applies to a URL, request
 * bodies are treated as JSON whose m_param field holds ciphertext, and both bodies are decrypted
 * before display and upload. The response body is read fully and replaced by an in-memory copy so
 * downstream code can still consume it.
 */
package app.http;

import app.crypto.CryptoHelper;
import app.logger.KLog;
import app.util.DeviceInfo;
import app.util.SpUtils;
import app.util.StringUtils2;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class HttpLogInterceptor implements Interceptor {
    public static final MediaType jsonMediaType = MediaType.parse("application/json; charset=utf-8");
    /**
     * Read once at class load, so calling KLog.setLogEnabled afterwards does not change whether
     * this interceptor logs.
     */
    public static final boolean debugEnabled = KLog.isLogEnabled();
    // 加密帮助类
    public CryptoHelper cryptoHelper;
    /**
     * Used only for log uploads and created lazily in intercept, so uploadLog needs intercept to
     * have run first; otherwise newCall throws and the catch there prints it.
     */
    public OkHttpClient httpClient;

    public HttpLogInterceptor(CryptoHelper cryptoHelper) {
        this.cryptoHelper = cryptoHelper;
    }

    /**
     * Serialises the body into a fresh buffer and reads it as UTF-8; a null body gives an empty
     * string and an IOException gives the fixed text "did not work".
     */
    public static String bodyToString(final RequestBody request) {
        try {
            final Buffer buffer = new Buffer();
            if (request != null)
                request.writeTo(buffer);
            else
                return "";
            return buffer.readUtf8();
        } catch (final IOException e) {
            return "did not work";
        }
    }

    /**
     * 替换加密内容
     */
    public String wrapParam(String url, String parma) {
        // Decrypts the value when crypto applies to the URL, otherwise passes it through, and
        // wraps the result in a grey HTML font tag.
        return " <font color='#A8B6C5'>" + decryptBody(url, parma) + "</font>";
    }

    /**
     * 将加密内容转成字符串
     */
    public final String highlightEncrypted(String url, String body) {
        // When crypto applies, the body must parse as a JSON object with an m_param string; if
        // parsing or that lookup throws, the raw body falls through to the orange-styled return
        // below.
        try {
            if (cryptoHelper != null && cryptoHelper.isEnabled() && cryptoHelper.shouldEncrypt(url)) {
                JSONObject jsonObject = new JSONObject(body);
                String encryptParam = jsonObject.getString("m_param");
                return wrapParam(url, encryptParam);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return " <font color='#cc7832'>" + body + "</font>";
    }

    /**
     * 参数解密bodytoString
     */
    public final String decryptParam(String url, String body) {
        try {
            // With crypto off the body comes back untouched; with it on, a body that is not JSON
            // or lacks m_param yields "{}" rather than the original text.
            if (cryptoHelper == null || !cryptoHelper.isEnabled() || !cryptoHelper.shouldEncrypt(url)) {
                return body;
            }

            JSONObject jsonObject = new JSONObject(body);
            String encryptParam = jsonObject.getString("m_param");
            return decryptBody(url, encryptParam);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "{}";
    }
    /**
     * 带加密内容解密
     */
    public String decryptBody(String url, String body) {
        try {
            // A failing decrypt is printed and the undecrypted input is returned, so this method
            // never throws to its callers.
            if (cryptoHelper == null || !cryptoHelper.isEnabled() || !cryptoHelper.shouldEncrypt(url)) {
                return body;
            }
            return cryptoHelper.decrypt(body);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return body;
    }

    public void uploadLog(String titile, String content, String url, String reqParam, String respBody, long feeTime) {
        String ip = SpUtils.getString("tp_log_ip");
        String keyword = SpUtils.getString("tp_log_key");
        // An empty stored host falls back to a fixed default address.
        if (StringUtils2.isEmpty(ip)) {
            ip = "10.250.0.153";
        }
        String reqUrl = "http://" + ip + ":8090/pullLogcat";


        try {
            String uid = SpUtils.getString( "userId", "0");

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String dateString = sdf.format(new Date(System.currentTimeMillis()));

            // A non-empty keyword is framed as a filter label, e.g. abc becomes 过滤abc的, and is
            // prefixed to the title and content.
            if (!StringUtils2.isEmpty(keyword)) {
                keyword = new StringBuffer("过滤").append(keyword).append("的").toString();
            }

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("body", keyword + titile + content);
            jsonObject.put("timestamp", dateString);
            jsonObject.put("level", "android-" + DeviceInfo.getSystemVersion() + "-" + DeviceInfo.getSystemModel() + "-" + DeviceInfo.getDeviceBrand());
            jsonObject.put("userId", uid);
            jsonObject.put("platform", "st");

            jsonObject.put("url", url);
            // For multipart requests reqParam is null, and org.json's put with a null value
            // removes the key, so no request field is sent.
            jsonObject.put("request", reqParam);
            jsonObject.put("response", respBody);
            jsonObject.put("domain", "soulmia");
            jsonObject.put("feeTime", feeTime);


            RequestBody requestBody = RequestBody.create(jsonMediaType, jsonObject.toString());

            Request.Builder builder = new Request.Builder();
            builder.url(reqUrl);
            builder.post(requestBody);
            Request request = builder.build();

            Call call = httpClient.newCall(request);

            // Fire-and-forget: the call runs asynchronously and both callbacks ignore the outcome,
            // so upload results never reach the intercepted request.
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // 判断是否调试模式
        if (!debugEnabled) {
            return chain.proceed(chain.request());
        }

        if (httpClient == null) {
            // A plain client has no interceptors, so upload requests do not re-enter this
            // interceptor.
            httpClient = new OkHttpClient();
        }


        Request request = chain.request();
        long startTime = System.currentTimeMillis();
        final String fullUrl = request.url().toString();
        final Headers headers = request.headers();

        Response response = chain.proceed(request);
        long endTime = System.currentTimeMillis();
        // Elapsed milliseconds until proceed returns; the body is read afterwards, so reading it
        // is not counted.
        long feeTime = (endTime - startTime);


        String reqLog = "";
        reqLog += "<hr/>";// 输出下划线
        // 生成日志
        reqLog += "<font " + "  face=\"arial\"" + " color=\"#6897bb\"" + ">" + fullUrl + "</font>";
        if (headers != null && headers.size() > 0) {
            reqLog += "<br/>" + "<font color='#AE8ABE'>" + "请求头信息" + "</font>" + "<br/>";
            reqLog += " <font color='#cc7832'>" + headers.toString() + "</font>";
        }
        reqLog += "<br/>" + "<font color='#AE8ABE'>" + "请求参数" + "</font>" + "<br/>";

        // 原始数据，用于上传
        String reqOriginLog = null;
        String responseOriginLog = null;
        //-------------------------------------request参数-----------------------------------------
        if (!(request.body() instanceof MultipartBody)) {
            final String bodyString = bodyToString(request.body());
            reqLog += highlightEncrypted(fullUrl, bodyString);
            reqOriginLog = decryptParam(fullUrl, bodyString);
        }
        //-------------------------------------responose-----------------------------------------
        try {
            reqLog += "<br/>" + "<font color='#AE8ABE'>" + "返回结果" + "</font>" + "<br/>";
            // 响应体只能读取一次，读取后需重新构建响应
            final ResponseBody respBody = response.body();
            // bytes() pulls the whole body into memory; a null body throws here, the catch prints
            // it, and the original response is returned.
            final byte[] respBodyBytes = respBody.bytes();
            final String respBodyStr = new String(respBodyBytes, "UTF-8");
            reqLog += wrapParam(fullUrl, respBodyStr);
            responseOriginLog = decryptBody(fullUrl, respBodyStr);
            // Re-Assign newResp
            Response.Builder builder = response.newBuilder();
            // Rebuilding with the saved bytes and original content type lets the caller read the
            // body again.
            builder.body(ResponseBody.create(respBody.contentType(), respBodyBytes));
            response = builder.build();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even if reading the response failed; responseOriginLog then stays null and the
        // response key is left out of the upload.
        uploadLog("请求 ：", reqLog, fullUrl, reqOriginLog, responseOriginLog, feeTime);

        return response;

    }
}
