/*
 * Turns a link into an Intent and starts it: web links go to BrowserActivity, soulmia links open a
 * category or product screen chosen by their actiontype, and android-app links are first rewritten
 * into the link they wrap. A link that matches none of these is logged and opens nothing; open
 * only forwards to handleDeepLink.
 */
package app.util2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import app.logger.KLog;

import com.jalravel.soulmia.moudel.categroy.activity.CategoryDetailActivity;
import com.jalravel.soulmia.moudel.product.ProductDetailActivity;
import com.jalravel.soulmia.view.activity.base.BrowserActivity;

import java.util.List;

/**
 * 链接跳转：soulmia://action?actiontype=..&url=..&name=..&source=.. 打开对应页面，
 * http(s) 链接在内置浏览器中打开
 */
public final class DeepLinkRouter {

    /**
     * actiontype 2: category list, url is the category id.
     */
    public static final String TYPE_CATEGORY = "2";
    /**
     * actiontype 3: product detail, url is "goods_id,wid".
     */
    public static final String TYPE_GOODS = "3";
    /**
     * actiontype 13: a category list opened from a message, url is "category id,message id,msg".
     */
    public static final String TYPE_MESSAGE_CATEGORY = "13";

    public static void open(Context context, String link) {
        handleDeepLink(context, link);
    }

    /**
     * Opens the screen a link names. Blank links, links of an unknown action type and links of
     * another scheme open nothing.
     */
    public static void handleDeepLink(Context context, String link) {
        // A link made only of spaces passes this check but trims to an empty URI with no scheme,
        // so it opens nothing.
        if (context == null || TextUtils.isEmpty(link)) {
            return;
        }
        KLog.debugWithTag("DeepLinkRouter", link);
        Uri uri = Uri.parse(link.trim());
        String scheme = uri.getScheme();
        if ("android-app".equalsIgnoreCase(scheme)) {
            // android-app://package/scheme/host/path?query
            List<String> segments = uri.getPathSegments();
            if (segments.isEmpty()) {
                return;
            }
            StringBuilder sb = new StringBuilder(segments.get(0)).append("://");
            for (int i = 1; i < segments.size(); i++) {
                sb.append(i > 1 ? "/" : "").append(segments.get(i));
            }
            // The query is kept in its encoded form so it parses the same way again; a fragment,
            // if any, is dropped.
            if (uri.getEncodedQuery() != null) {
                sb.append('?').append(uri.getEncodedQuery());
            }
            uri = Uri.parse(sb.toString());
            scheme = uri.getScheme();
        }
        Intent intent = null;
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            intent = new Intent(context, BrowserActivity.class);
            intent.putExtra("WEB_VIEW_URL", uri.toString());
        } else if ("soulmia".equalsIgnoreCase(scheme) && !uri.isOpaque()) {
            String actionType = uri.getQueryParameter("actiontype");
            String url = uri.getQueryParameter("url");
            String name = uri.getQueryParameter("name");
            // Only the text before the first comma is used: url "12,5" opens id "12", and a
            // missing url gives "".
            String firstPart = url == null ? "" : url.split(",")[0];
            // The category type and the message category type open the same screen with the same
            // extras; the other comma-separated parts are not used.
            if (TYPE_CATEGORY.equals(actionType) || TYPE_MESSAGE_CATEGORY.equals(actionType)) {
                intent = new Intent(context, CategoryDetailActivity.class);
                intent.putExtra(CategoryDetailActivity.ACTION_TYPE, "category");
                intent.putExtra(CategoryDetailActivity.CATEGORY_ID, firstPart);
                intent.putExtra(CategoryDetailActivity.ACTION_NAME, name == null ? "" : name);
            } else if (TYPE_GOODS.equals(actionType)) {
                intent = new Intent(context, ProductDetailActivity.class);
                intent.putExtra("productId", firstPart);
                // source is null when the link has no source parameter.
                intent.putExtra("source", uri.getQueryParameter("source"));
                intent.putExtra("is_from_deeplink", true);
            }
        }
        if (intent == null) {
            KLog.debugWithTag("DeepLinkRouter", "no screen for " + link);
            return;
        }
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
