package com.jalravel.soulmia.webview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewDatabase;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import app.events.ShareEvent;
import app.model.user.UserEvent;
import app.presenter.UserPresenter;
import app.session.CurrencyManager;
import app.util2.AndroidUtils;
import app.util2.DeepLinkRouter;
import app.util2.UriPathUtil;
import app.event.ResultEvent;
import app.logger.KLog;
import app.util.NetworkUtils;
import app.util.NumberUtils;
import app.util.ScreenUtils;
import app.util.StringUtils2;
import lib.network.sign.UrlSigner;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.fenvatec.library.view.widget.MultiStateView;
import com.jalravel.soulmia.MyApplication;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.config.AppConfig;
import com.jalravel.soulmia.view.activity.base.BrowserActivity;
import com.jalravel.soulmia.view.activity.base.OldBaseActivity;
import com.jalravel.soulmia.view.activity.user.LoginActivity;
import com.jalravel.soulmia.view.dialog.AppShareDialog;
import com.jalravel.soulmia.view.fragment.base.BaseFragment;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.melronor.params.VpRequestParams;

import java.io.File;
import java.io.UnsupportedEncodingException;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Fragment whose presenter supplies the login state and token that are handed to the page.
 */
public class BrowserFragment extends BaseFragment<UserPresenter, Void> {
    public static final String TAG = BrowserActivity.class.getSimpleName();

    /**
     * 浏览器的Url
     */
    public String url;
    public String title;
    /**
     * JavaScript function name the page last asked to be answered on, set by parseMethodName;
     * answers that arrive later, such as login or share events, read it, so a newer webaction
     * request replaces the target of any pending answer.
     */
    public String callbackName;
    /**
     * 是否清空Cookie
     */
    public boolean removeCookies = true;
    /**
     * Set in onAttach only when the host is an OldBaseActivity, otherwise null; the JavaScript
     * dialogs and deep link routing use it.
     */
    public OldBaseActivity activity;
    public String shareUrl;
    public String shareImageUrl;
    public String shareContent;
    public String shareTitle;
    /**
     * Set by share() and checked by onShareEvent before a share result is passed back to the page.
     */
    public boolean shareEnabled;
    /**
     * Action bar height in pixels, resolved from the theme in onAttach; stays 0 when the theme has
     * no such attribute. The getScreenHeight route subtracts it.
     */
    public int actionBarHeight;
    public MultiStateView multiStateView;

    public NestedWebView webView;
    public ProgressBar progressBar;


    @Override public void initViews() {
        MyApplication.getFragmentComponent(this).inject(this);
    }

    public boolean canGoBack() {
        return webView != null && webView.canGoBack();
    }

    public String getTitle() {
        return title;
    }

    /**
     * The presenter's token is the string argument, so the page receives it quoted, as in
     * onLogin("token").
     */
    public final void callJsWithToken(String callback) {
        callJs(callback, presenter.getToken());
    }

    /**
     * Example: callback "app.onLogin" with content abc loads javascript:app.onLogin("abc"). A name
     * with spaces or parentheses is dropped without any call, and JSONObject.quote escapes quotes
     * and backslashes in the content so it stays one string literal.
     */
    public void callJs(String callback, String content) {
        // Only a plain function name is called, and the content goes in as a quoted string.
        if (StringUtils2.isNullOrBlank(callback) || !callback.matches("[\\w$.]+")) {
            return;
        }
        loadUrl("javascript:"+callback+"("+JSONObject.quote(content)+")");
    }

    /**
     * Stores the result in callbackName as well as returning it. The value is cut at the first
     * "()", so callback=onLogin() and callback=onLogin both give onLogin; a missing parameter
     * gives "", which callJs later rejects.
     */
    public final String parseMethodName(Uri uri, String methodName) {
        callbackName = getQueryParam(uri, methodName);
        int index = callbackName.indexOf("()");
        callbackName = callbackName.substring(0, index<0?callbackName.length():index);
        return callbackName;
    }

    /**
     * Never returns null: an exception from getQueryParameter (for example on a URI that is not
     * hierarchical), a missing key and a blank value all yield "".
     */
    public final String getQueryParam(Uri uri, String key) {
        String result = "";
        try {
            result = uri.getQueryParameter(key);
        } catch (Exception e) {

        }
        if (StringUtils2.isNullOrBlank(result)) {
            result = "";
        }
        return result;
    }

    public void goBack() {
        if (webView != null) {
            webView.goBack();
        }
    }

    /**
     * 处理参数
     *
     * @param bundle
     */
    public final void readArguments(Bundle bundle) {
        if (bundle != null) {
            url = bundle.getString("WEB_VIEW_URL", "");
            VpRequestParams params = new VpRequestParams();
            params.put("currency", CurrencyManager.getInstance().getRateName());
            try {
                url = UrlSigner.sign(true, url, params);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            title = bundle.getString("WEB_VIEW_TITLE", "");
            bundle.getBoolean("is_share_enable", false);

            shareContent = bundle.getString("SHARE_CONTENT", "");
            shareImageUrl = bundle.getString("SHARE_IMAGE_URL", "");
            shareTitle = bundle.getString("SHARE_TITLE", "");
            shareUrl = bundle.getString("SHARE_URL", "");
            removeCookies = bundle.getBoolean("REMOVE_ALL_COOKIE", true);

        }
    }

    /**
     * Needs webView and progressBar already found, so onViewReady calls it after findView. The
     * cache is cleared and LOAD_NO_CACHE is set, so each load fetches the page again.
     */
    public final void initWebView() {
        progressBar.setVisibility(View.VISIBLE);
        webView.clearCache(true);
        webView.setVisibility(View.VISIBLE);
        webView.setBackgroundColor(Color.WHITE);
        progressBar.setMax(100);

        Drawable drawable = getResources().getDrawable(R.drawable.pb_progress);
        progressBar.setProgressDrawable(drawable);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        webView.clearSslPreferences();
        WebSettings settings = webView.getSettings();
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setJavaScriptEnabled(true);
        settings.setSavePassword(false);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort( true );
        settings.setTextZoom(100);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setLayerType(View.LAYER_TYPE_NONE, null);
        // Appends a marker to the default user agent so pages can tell they run inside the app.
        settings.setUserAgentString(settings.getUserAgentString()
                        + ";shareUrl;sdlkApp = soulmia");
        int systemVersion = Build.VERSION.SDK_INT;
        settings.setAllowFileAccess(true);
        // setDisplayZoomControls exists only from API 11, so older versions go through the
        // AndroidUtils helper instead.
        if (systemVersion < 11) {
            AndroidUtils.disableZoomControls(webView);
        } else {
            settings.setDisplayZoomControls(false);
        }
    }

    /**
     * Ignored while webView is null. The same URL is also reported to the analytics helper after
     * loading.
     */
    public final void loadUrl(String url) {
        // JavaScript calls may carry the user token, so only their scheme is logged
        KLog.debug("loadUrl>>>url:" + (url != null && url.startsWith("javascript:") ? "javascript:" : url));
        if (webView != null) {
            webView.loadUrl(url);
            SensorsDataAutoTrackHelper.loadUrl2(webView, url);
        }
    }

    public void reloadPage() {
        if (webView != null) {
            webView.reload();
        }
    }

    /**
     * Runs from initLoadingDialog, so cookies are removed before the first page load. On API 21
     * and later flush persists the change, and older versions sync through CookieSyncManager.
     * Saved HTTP auth, passwords and form data are cleared too. Any exception is printed and
     * swallowed, leaving whatever was cleared so far.
     */
    public final void clearCookies() {
        try {
            CookieSyncManager.createInstance(context);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
            cookieManager.removeSessionCookie();
            // Pre-release builds set a fixed cookie again, on a fixed host and on the page URL,
            // right after the wipe.
            if (AppConfig.isPreRelease) {
                cookieManager.setCookie("app.shop.example", "starlink=always");
                cookieManager.setCookie(url, "starlink=always");
            }

            if (Build.VERSION.SDK_INT >= 21) {
                cookieManager.flush();
            } else {
                CookieSyncManager.createInstance(context).sync();
            }
            WebViewDatabase.getInstance(context).clearHttpAuthUsernamePassword();
            WebViewDatabase.getInstance(context).clearUsernamePassword();
            WebViewDatabase.getInstance(context).clearFormData();
        } catch (Exception ignored) {ignored.printStackTrace();
        }
    }

    /**
     * Sets up {@link WebChromeClient} and {@link android.webkit.WebViewClient}
     *
     * @param webView
     */
    public void setupClients(BridgeWebView webView) {
        setChromeClient(new BrowserChromeClient());
        setViewClient(new ShareWebViewClient(webView));
    }

    public final void setChromeClient(BrowserChromeClient chromeClient) {
        if (webView != null) {
            webView.setWebChromeClient(chromeClient);
        }
    }

    /**
     * Unlike setChromeClient there is no null check, so webView must already be set.
     */
    public final void setViewClient(ShareWebViewClient viewClient) {
        webView.setWebViewClient(viewClient);
    }

    /**
     * Title, content and URL come from the arguments, but the image comes from the shareImageUrl
     * field, so callers set that field first, as the sharing route does.
     */
    public void share(String title, String content, String url, boolean shareVisibility) {
        shareEnabled = shareVisibility;
        AppShareDialog.ShareDialogBuilder builder = AppShareDialog.newBuilder(context, getFragmentManager());
        builder.setUrl(url);
        builder.setImageUrl(shareImageUrl);
        builder.setContent(content);
        builder.setTitle(title);
        builder.setShareType(2);
        builder.show();
    }

    /**
     * Routes page navigations: webaction URLs are answered in the app, deep link schemes go to the
     * router and everything else goes to the bridge client.
     */
    public class ShareWebViewClient extends BridgeWebViewClient {

        public ShareWebViewClient(BridgeWebView webView) {
            super(webView);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            KLog.debug("shouldOverrideUrlLoading>>>>url:" + url);
            if (StringUtils2.isNullOrBlank(url)) {
                return true;
            }
            KLog.debug("shouldOverrideUrlLoading>>>>url:" + url);
            Uri uri = Uri.parse(url);
            KLog.debug("Html5WebViewActivity>>>shouldOverrideUrlLoading>>>Uri：" + uri);
            String scheme = uri.getScheme();
            if ("webaction".equalsIgnoreCase(scheme)) {
                String route = uri.getHost();
                try {
                    if ("login".equalsIgnoreCase(route)) {
                        KLog.debug("Html5WebViewActivity>>>shouldOverrideUrlLoading>>>登录：" + url);
                        parseMethodName(uri, "callback");
                        KLog.debug("Html5WebViewActivity>>>shouldOverrideUrlLoading>>>jsMethod：" + callbackName);
                        // Any isAlert value other than 1, including a missing one, parses to
                        // something else, so no login screen opens for it.
                        boolean needCallBack =
                                NumberUtils.parseInteger(getQueryParam(uri, "isAlert")) == 1;
                        if (presenter.isLogin()) {
                            callJsWithToken(callbackName);
                        } else if (needCallBack) {
                               Intent intent = new Intent(BrowserFragment.this.context, LoginActivity.class);
                            startActivityForResult(intent, 4097);
                        }
                    } else  if ("isApp".equalsIgnoreCase(route)) {
                        KLog.debug("Html5WebViewActivity>>>shouldOverrideUrlLoading>>>isApp：" + url);
                        parseMethodName(uri, "callback");
                        KLog.debug("Html5WebViewActivity>>>shouldOverrideUrlLoading>>>isApp jsMethod：" + callbackName);
                        // The page receives the string "true", not a boolean, because callJs
                        // quotes its content.
                        callJs(callbackName, "true");
                    }  else if ("sharing".equalsIgnoreCase(route)) {
                        KLog.debug("Html5WebViewActivity>>>shouldOverrideUrlLoading>>>分享：" + url);
                        parseMethodName(uri, "callback");
                        KLog.debug("Html5WebViewActivity>>>shouldOverrideUrlLoading>>>jsMethod：" + callbackName);
                        // Each share field is overwritten from the query, and missing parameters
                        // become "" rather than keeping earlier values.
                        shareUrl = getQueryParam(uri,"shareUrl");
                        shareImageUrl = getQueryParam(uri,"imageUrl");
                        shareContent = getQueryParam(uri, "shareContent");
                        shareTitle = getQueryParam(uri, "shareTitle");
                        share(shareTitle, shareContent, shareUrl, true);
                    } else if ("pointChanged".equalsIgnoreCase(route)) {
                        KLog.debug("Html5WebViewActivity>>>shouldOverrideUrlLoading>>>积分发生改变：" + url);


                    } else if ("couponAdded".equalsIgnoreCase(route)) {
                        KLog.debug("Html5WebViewActivity>>>shouldOverrideUrlLoading>>>coupon 增加：" + url);

                    } else if ("getScreenHeight".equalsIgnoreCase(route)) {
                        parseMethodName(uri, "callback");
                        // Example: a screen height of 1920 and an action bar of 168 send "1752" to
                        // the callback.
                        int screenDP = ScreenUtils.getScreenHeight()-actionBarHeight;
                        KLog.debug("getScreenHeight>>>>visibleHeight="+screenDP
                                +",actionBarHeight="+actionBarHeight
                                +"getScreenHeight()="+ScreenUtils.getScreenHeight());
                        callJs(callbackName, screenDP+"");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            } else if ("soulmia".equalsIgnoreCase(scheme)
                    || "android-app".equalsIgnoreCase(scheme)) {
                // The app's own scheme and android-app links go to DeepLinkRouter with the host
                // activity, which is null when the host is not an OldBaseActivity.
                DeepLinkRouter.handleDeepLink(activity, url);
                return true;
            } else {

                // BridgeWebViewClient handles bridge messages and ordinary navigation.
                return super.shouldOverrideUrlLoading(view, url);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            KLog.debug("shouldOverrideUrlLoading>>>>url:" + url);
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }
    }


    /**
     * Pending file chooser callbacks; onShowFileChooser sets only the array form, and both are
     * cleared after a 4098 result.
     */
    public ValueCallback<Uri> filePathCallback;
    public ValueCallback<Uri[]> filePathCallbacks;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 4098) {
            if (filePathCallbacks != null) {
                Uri result = (intent == null || resultCode != Activity.RESULT_OK) ? null : intent.getData();
                if (result != null) {
                    String path = UriPathUtil.getPath(context, result);
                    if (!StringUtils2.isBlank(path)) {
                        File file = new File(path);
                        result = Uri.fromFile(file);
                    }
                    filePathCallbacks.onReceiveValue(new Uri[]{result});
                } else {
                    filePathCallbacks.onReceiveValue(null);
                }
            } else if (filePathCallback != null) {
                Uri result = (intent == null || resultCode != Activity.RESULT_OK) ? null : intent.getData();
                if (result != null) {
                    String path = UriPathUtil.getPath(context, result);
                    if (!StringUtils2.isBlank(path)) {
                        File file = new File(path);
                        result = Uri.fromFile(file);
                    }
                    filePathCallback.onReceiveValue(result);
                } else {
                    filePathCallback.onReceiveValue(null);
                }
            }
            filePathCallbacks = null;
            filePathCallback = null;
        }
    }

    /**
     * Shows page dialogs with the host activity, keeps the progress bar and title in step with
     * loading, and opens the system file picker.
     */
    public class BrowserChromeClient extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            KLog.debug("onJsAlert:" + message);
            new AlertDialog.Builder(activity).setTitle(R.string.dialog_title)
                    .setMessage(message)
                    .setPositiveButton(R.string.dialog_sure, new DialogInterface.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(DialogInterface dialog, int which) {
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        }
                    })
                    .create()
                    .show();

            result.confirm();
            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
            KLog.debug("onJsConfirm:" + message);
            new AlertDialog.Builder(activity).setTitle(R.string.dialog_title)
                    .setMessage(message)
                    .setPositiveButton(R.string.dialog_sure, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            result.confirm();
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            result.cancel();
                        }
                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            result.cancel();
                        }
                    })
                    .create()
                    .show();
            return true;
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message,
                                  String defaultValue, JsPromptResult result) {

            KLog.debug("onJsPrompt:" + message);
            result.confirm();
            return super.onJsPrompt(view, url, message, message, result);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            KLog.debugWithTag(TAG, "newProgress=" + newProgress);

            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
            } else {
                if (progressBar.getVisibility() == View.GONE) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                progressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView v, String s) {
            super.onReceivedTitle(v, s);
            if (TextUtils.isEmpty(title) && !TextUtils.isEmpty(s)) {
                title = s;
                onTitleChanged(title);
            }
            KLog.debugWithTag("browserFragment.catchWebTitle()", s);
        }

        @Override
        public boolean onShowFileChooser(WebView webView,
                                         ValueCallback<Uri[]> filePathCallbacks,
                                         FileChooserParams fileChooserParams) {
            KLog.debug("openFileChooser>>>>>>>>>>>filePathCallbacks=" + filePathCallbacks + ",fileChooserParams=" + fileChooserParams);
            BrowserFragment.this.filePathCallbacks = filePathCallbacks;
            BrowserFragment.this.filePathCallback = null;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");
            startActivityForResult(Intent.createChooser(intent, "File Chooser"), 4098);
            return true;
        }
    }

    /**
     * 告知activity去更新标题栏
     *
     * @param newTitle
     * @param <EVENT>
     */
    public <EVENT> void onTitleChanged(@NonNull EVENT newTitle) {
        if (getActivity() != null
                && getActivity() instanceof BrowserActivity) {
            ((BrowserActivity) getActivity()).setToolbarTitle(title);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // On becoming visible again the title is reapplied through the base class callback, when
        // both exist.
        if (hidden == false) {
            if (null != callback
                    && !TextUtils.isEmpty(title))
                callback.setToolbarTitle(title);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OldBaseActivity) {
            activity = (OldBaseActivity) context;
        }
        TypedValue actionBarSize = new TypedValue();
        if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, actionBarSize, true)) {
            this.actionBarHeight = TypedValue.complexToDimensionPixelSize(actionBarSize.data,
                    getResources().getDisplayMetrics());
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Subscribe
    public void onLoginSuccessEvent(UserEvent loginSuccessEvent
    ) {
        KLog.debug("onLoginSuccessEvent>>>>>:loginSuccessEvent:" + loginSuccessEvent.user.toString());
        callJsWithToken(callbackName);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWebMessageEvent(ResultEvent event) {
        if (event.code == 18) {
            reloadPage();
        }
    }

    @Subscribe
    public void onShareEvent(ShareEvent shareEvent) {
        KLog.debug("shareEvent");
        if (shareEnabled && shareEvent != null)
            callJs(callbackName, shareEvent.content);
    }


    @Override
    public void initLoadingDialog(Bundle savedInstanceState) {
        super.initLoadingDialog(savedInstanceState);
        readArguments(getArguments());
        if (removeCookies) {
            clearCookies();
        }
    }

    @Override
    public void onViewReady(View root, Bundle savedInstanceState) {
        super.onViewReady(root, savedInstanceState);
        webView = (NestedWebView) findView(R.id.web_view);
        progressBar = (ProgressBar) findView(R.id.pb_progress);
        multiStateView = (MultiStateView) findView(R.id.multi_state_view);
        multiStateView.getNoNetworkView().findViewById(R.id.btn_retry).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                loadUrl(url);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        initWebView();
        setupClients(webView);
        if (NetworkUtils.isNetworkAvailable()) {
            multiStateView.showContentView();
            if (!StringUtils2.isNullOrBlank(url)) {
                loadUrl(url);
            }
        } else {
            multiStateView.showNoNetworkView();
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.layout_fragment_web_view;
    }
}
