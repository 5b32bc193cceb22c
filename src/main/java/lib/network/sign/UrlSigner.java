/*
 * Appends a VpRequestParams map to a URL as query parameters in the map's insertion order,
 * optionally URL-encoding the values.
 */
package lib.network.sign;

import com.melronor.params.VpRequestParams;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 把请求参数拼接到链接的查询串上
 */
public final class UrlSigner {

    /**
     * @param encode whether the values are URL-encoded
     */
    public static String sign(boolean encode, String url, VpRequestParams params) throws UnsupportedEncodingException {
        // A null or empty URL, or no parameters, returns the URL unchanged.
        if (url == null || url.isEmpty() || params == null || params.params.isEmpty()) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url);
        // For example, "/pay?a=1" with b=2 gives "/pay?a=1&b=2", while "/pay" gives "/pay?b=2".
        char separator = url.contains("?") ? '&' : '?';
        for (Map.Entry<String, Object> entry : params.params.entrySet()) {
            // Keys are appended as given and only values are encoded; a null value becomes the
            // text null.
            String value = String.valueOf(entry.getValue());
            sb.append(separator).append(entry.getKey()).append('=')
                    .append(encode ? URLEncoder.encode(value, "UTF-8") : value);
            separator = '&';
        }
        return sb.toString();
    }
}
