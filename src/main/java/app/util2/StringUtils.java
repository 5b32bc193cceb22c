/*
 * Static string and list helpers: currency formatting of money tags through CurrencyManager,
 * letter detection, slash joining, HTML entity unescaping, and null-or-empty checks for strings
 * and lists. None of them keep state.
 */
package app.util2;

import app.session.CurrencyManager;

import app.util.StringUtils2;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {

    /**
     * <money>xxx</money> 中的金额转为当前币种格式
     */
    public static String formatMoneyTags(String data) {
        // Each tag's inner text is parsed as a double and formatted in the current currency, and
        // replace() rewrites every identical tag at once. If a value fails to parse, the loop
        // stops; tags rewritten so far stay rewritten, and the rest come back unchanged. Null
        // input comes back as null.
        try {
            String patternStr = "<money>(.+?)</money>";
            Pattern pattern = Pattern.compile(patternStr);
            Matcher matcher = pattern.matcher(data);
            while (matcher.find()) {
                String group = matcher.group(1);
                String realValue = CurrencyManager.getInstance().formatPrice(Double.parseDouble(group),true);
                data = data.replace("<money>" + group + "</money>", "<money>" + realValue + "</money>");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    public static boolean containsLetters(String str) {
        try {
            // Only plain spaces are removed before matching. Null input is caught and reported as
            // false.
            str = str.replaceAll(" ", "");
            String regex = ".*[a-zA-Z].*";
            Matcher m = Pattern.compile(regex).matcher(str);
            return m.matches();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static String joinWithSlash(String utm_content_product_no, String default_type) {
        // Blank parts become empty, and the slash is added only when both parts are present. For
        // example, (A1, blank) gives A1, and (A1, x) gives A1/x.
        if (StringUtils2.isBlank(utm_content_product_no)) {
            utm_content_product_no = "";
        }
        if (StringUtils2.isBlank(default_type)) {
            default_type = "";
        }

        StringBuffer buffer = new StringBuffer();
        buffer.append(utm_content_product_no);
        if (!StringUtils2.isBlank(utm_content_product_no) && !StringUtils2.isBlank(default_type)) {
            buffer.append("/");
        }
        buffer.append(default_type);

        return buffer.toString();
    }

    /**
     * 判断字符串是否不为空
     */
    public static boolean isNotEmpty(CharSequence str) {
        return !StringUtils2.isEmpty(str);
    }

    /**
     * 还原 html 转义字符，如 "&lt;b&gt;" 转为 "<b>"
     */
    public static String unescape(String str) {
        // &amp; is decoded last, so &amp;lt; becomes the literal &lt; rather than <. str must be
        // non-null.
        return str.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
                .replace("&#39;", "'").replace("&amp;", "&");
    }

    /**
     * 判断字符串是否为空
     */
    public static boolean isBlank(String str) {
        return str == null || str.trim().equals("");
    }

    public static boolean isListEmpty(List list) {
        if (list == null || list.size() == 0) {
            return true;
        }
        return false;
    }

    /**
     * 判断是否为null 或 长度小于1。
     *
     * @param list 列表对象
     * @return 空为true 不空为false。
     */
    public static boolean isListEmptyAny(List<?> list) {

        // 为空或者长度为0时 返回true
        if (list == null || list.size() == 0) {
            return true;
        }

        return false;
    }

    /**
     * 过滤是否是Gif
     */
    public static boolean isGifUrl(String url) {
        if (url == null) {
            return false;
        }

        // The match is case-insensitive and finds .gif anywhere, a query string included. Because
        // the test is > 0, a URL that starts with .gif does not count.
        if (url.toLowerCase().indexOf(".gif") > 0) {
            return true;
        }

        return false;
    }

    /**
     * 判断字符串是否为第自己定义的有效类型
     */
    public static boolean isValidText(String str) {
        // The literal text null is rejected after trimming. The comparison is case-sensitive, so
        // NULL passes.
        return str != null && !str.trim().equals("") && !str.trim().equals("null");
    }

    /**
     * 判断列表是否不为null 且长度不小于1。
     *
     * @return 不空为true 空为false。
     */

    public static boolean isNotEmptyList(List list) {
        if (list != null && list.size() != 0) {
            return true;
        } else {
            return false;
        }
    }

}
