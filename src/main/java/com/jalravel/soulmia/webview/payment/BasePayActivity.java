/*
 * Hosts a payment web page in a WebView and turns navigation to known result URLs into a success
 * screen, a failed-order flow or a plain exit. onCreate restores the order fields from the saved
 * state, or from getDefaultIntentBundle() on a fresh start, then builds the WebView and installs
 * PayChromeClient and PayWebViewClient. It loads getPayUrl() when the network is up and reads the
 * success and fail URL lists from preferences. Every navigation the client intercepts goes through
 * shouldOverrideUrl, which matches the decoded URL and calls onPaySuccess or onPayFailed.
 * Subclasses supply the pay URL and cancelPayment, and onSaveInstanceState writes the same keys
 * onCreate reads.
 */
package com.jalravel.soulmia.webview.payment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.logger.KLog;
import app.util.NetworkUtils;
import app.util.NumberUtils;
import app.util.ResourceUtils;
import app.util.SpUtils;
import app.util.StringUtils2;
import app.util.ToastUtils;
import app.presenter.UserPresenterDelegate;
import app.util2.AndroidUtils;
import app.util2.StringUtils;
import app.util2.EventTracker;
import app.net.api.UserRepository;
import app.http.callback.ApiSubscriber;

import com.google.gson.Gson;
import com.fenvatec.library.view.widget.MultiStateView;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.bean.db.ExchangeBean;
import com.jalravel.soulmia.bean.user.GoodsBean;
import com.jalravel.soulmia.config.AppConfig;
import com.jalravel.soulmia.model.bean.common.LaunchResponse;
import com.jalravel.soulmia.model.bean.user.OrderDetailResponse;
import com.jalravel.soulmia.moudel.order.activity.OrderListActivity;
import com.jalravel.soulmia.moudel.order.activity.OrderResultActivity;
import com.jalravel.soulmia.remote.config.base.NetResult;
import com.jalravel.soulmia.view.activity.base.OldBaseActivity;
import com.jalravel.soulmia.webview.NestedWebView;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * Shared base for payment screens; PRESENTER must expose getRate(), and subclasses decide which
 * URL is loaded and what cancelling does.
 */
public abstract class BasePayActivity<PRESENTER extends UserPresenterDelegate, RESPONSE> extends OldBaseActivity<PRESENTER, RESPONSE> {

    /**
     * Restored from and saved under the "payLink" key; the page actually loaded comes from
     * getPayUrl().
     */
    public String payLink;
    /**
     * 支付成功的Url
     */
    public List<String> successUrls;
    /**
     * 支付失败的Url
     */
    public List<String> failUrls;
    /**
     * Forwarded to OrderResultActivity as "order_sn" when payment succeeds.
     */
    public String orderSn;
    public String orderSnArray;
    public HashMap<String, String> payData;
    /**
     * Must hold a decimal integer for onPayFailed to send the cancel-order request; any other
     * value, null included, skips the request but still shows the failure toast.
     */
    public String orderId; // 订单order_id
    /**
     * Only carried through the saved-state bundle in this class.
     */
    public boolean payFinished;

    public List<GoodsBean> goodsList;

    public double orderAmount;
    public String payCode;
    public double shippingFee = 0.00d; // 运费
    public String couponCode;
    public String payName;
    public NestedWebView webView;
    public MultiStateView loadingView;
    public ProgressBar progressBar;
    public View maskView;
    public ExchangeBean exchangeRate;
    /**
     * Bound only on the test branch; on other builds both info views stay null and setInfoTexts
     * does nothing.
     */
    public TextView firstInfoView;
    public TextView secondInfoView;

    /**
     * Asks the user to confirm leaving; the key listener consumes every key, so the back key
     * cannot dismiss the dialog and the user has to pick a button.
     */
    @Override
    public final void exitActivity() {
        new AlertDialog.Builder(BasePayActivity.this)
                .setMessage(ResourceUtils.getString2(R.string.cancel_payment))
                .setCancelable(true)
                .setNegativeButton(ResourceUtils.getString2(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(ResourceUtils.getString2(R.string.yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The dialog is dismissed before the subclass cancel logic runs, so that
                        // logic may finish the activity safely.
                        cancelPayment();
                    }
                })
                .setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        return true;
                    }
                }).create().show();
    }

    /**
     * Called only after the user confirms the exit dialog.
     */
    public abstract void cancelPayment();

    /**
     * Reads the JSON stored under "KEY_PAY_URL" into the success and fail lists; if the preference
     * is empty or parses to null, both lists keep their old values (null at first) and
     * shouldOverrideUrl falls back to its fixed markers.
     */
    public final void parsePayUrls() {
        String payUrl = SpUtils.getString("KEY_PAY_URL", "");
        if (!TextUtils.isEmpty(payUrl)) {
            LaunchResponse.PayUrl payUrl1 = new Gson().fromJson(payUrl, LaunchResponse.PayUrl.class);
            if (payUrl1 != null) {
                successUrls = payUrl1.success_url;
                failUrls = payUrl1.fail_url;
                KLog.debugWithTag("PayDebug", "mSuccessUrls= " + successUrls);
                KLog.debugWithTag("PayDebug", "mFailsUrls= " + failUrls);
            }
        }
    }

    /**
     * Back steps through the WebView history first, so the exit dialog appears only on the first
     * page of the payment flow.
     */
    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            exitActivity();
        }
    }

    /**
     * URL of the payment page; used for the first load, the retry button and the page-start check.
     */
    public abstract String getPayUrl();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A null state means a fresh start, so the same keys are read from the default bundle
        // instead.
        if (savedInstanceState == null) {
            savedInstanceState = getDefaultIntentBundle();
        }
        payLink = savedInstanceState.getString("payLink");
        orderSn = savedInstanceState.getString("EXTRA_ORDER_SN");
        orderId = savedInstanceState.getString("order_id");
        orderSnArray = savedInstanceState.getString("EXTRA_ORDER_SN_ARRAY");
        // Unchecked cast; yields null when the key is absent.
        payData = (HashMap<String, String>) savedInstanceState.getSerializable("PAYDATA");
        payFinished = savedInstanceState.getBoolean("pay_finish");

        goodsList = savedInstanceState.getParcelableArrayList("ORDER_GOODS_LIST");
        // Numeric and string keys have defaults, so a missing amount reads as 0 and a missing pay
        // code as an empty string.
        orderAmount = savedInstanceState.getDouble("ORDER_AMOUNT", 0);
        payCode = savedInstanceState.getString("PAY_CODE", "");
        shippingFee = savedInstanceState.getDouble("SHIPPING_FEE", 0);
        couponCode = savedInstanceState.getString("COUPON_CODE", "");
        payName = savedInstanceState.getString("PAY_NAME", "");
        exchangeRate = savedInstanceState.getParcelable("EXCHANGE_RATE");
        NumberUtils.toDouble(String.format(Locale.US, "%.2f", orderAmount / presenter.getRate())).doubleValue();

        loadingView = (MultiStateView) findViewById(R.id.loadingView);
        maskView = findViewById(R.id.v_mask);
        // The "show" tag lets onProgressChanged bring the mask back during loading until the first
        // complete load sets it to "hide".
        maskView.setTag("show");

        loadingView.getProcessView().setBackgroundColor(Color.parseColor("#66000000"));
        loadingView.getNoNetworkView().findViewById(R.id.btnRetry)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Retry on the no-network view simply reloads the pay URL; it does not
                        // switch the state view back to content.
                        loadPayUrl();
                    }
                });

        // Test builds inflate an info strip whose two lines can be tapped to copy their values.
        if (AppConfig.isTestBranch) {
            ((RelativeLayout) findViewById(R.id.layout_infos_wrapper)).setVisibility(View.VISIBLE);
            ((ViewStub) findViewById(R.id.stub_infos)).setVisibility(View.VISIBLE);

            firstInfoView = (TextView) findViewById(R.id.tv_first_info);
            secondInfoView = (TextView) findViewById(R.id.tv_second_info);

            firstInfoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String firstInfo = firstInfoView.getText().toString();
                    // Copies only the text after the first colon, e.g. "Order: 123" copies " 123"
                    // with its leading space; text without a colon is copied whole.
                    int i = firstInfo.indexOf(":");
                    if (i != -1) {
                        firstInfo = firstInfo.substring(i + 1);
                    }
                    AndroidUtils.copyToClipboard(context, firstInfo);
                    ToastUtils.show("Copy Success");
                }
            });

            secondInfoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String secondInfo = secondInfoView.getText().toString();
                    int i = secondInfo.indexOf(":");
                    if (i != -1) {
                        secondInfo = secondInfo.substring(i + 1);
                    }
                    AndroidUtils.copyToClipboard(context, secondInfo);
                    ToastUtils.show("Copy Success");
                }
            });
        }

        // initWebView must run first: setupWebView installs clients through setChromeClient and
        // setWebViewClient, which do nothing while webView is null.
        initWebView();
        setupWebView(webView);

        final String url = getPayUrl();

        // With a network but an empty URL, the content view is shown and nothing is loaded.
        if (NetworkUtils.isNetworkAvailable()) {
            loadingView.showContentView();
            if (!StringUtils2.isEmpty(url)) {
                loadPayUrl();
            }
        } else {
            loadingView.showNoNetworkView();
        }

        // Runs after the load has been requested; WebViewClient callbacks arrive later on the main
        // thread, after onCreate returns, so the lists are filled before shouldOverrideUrl sees a
        // navigation.
        parsePayUrls();
    }


    /**
     * Every key here mirrors a read in onCreate; renaming one side alone loses that field on
     * restore.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putString("payLink", payLink);
        outState.putString("EXTRA_ORDER_SN", orderSn);
        outState.putString("order_id", orderId);
        outState.putString("EXTRA_ORDER_SN_ARRAY", orderSnArray);
        outState.putSerializable("PAYDATA", payData);
        outState.putBoolean("pay_finish", payFinished);
        // The cast requires goodsList to be an ArrayList or null; the list restored by
        // getParcelableArrayList satisfies this.
        outState.putParcelableArrayList("ORDER_GOODS_LIST", (ArrayList<GoodsBean>) goodsList);

        outState.putDouble("ORDER_AMOUNT", orderAmount);
        outState.putString("PAY_CODE", payCode);
        outState.putDouble("SHIPPING_FEE", shippingFee);
        outState.putString("COUPON_CODE", couponCode);
        outState.putString("PAY_NAME", payName);

        outState.putParcelable("EXCHANGE_RATE", exchangeRate);
    }

    public void loadPayUrl() {
        loadUrl(getPayUrl());
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_pay;
    }

    /**
     * Binds the WebView and progress bar and sets up zoom, JavaScript, DOM storage and no-cache
     * loading; clearCache and clearSslPreferences run on every creation, so nothing from an
     * earlier payment session is reused.
     */
    public final void initWebView() {
        webView = (NestedWebView) findViewById(R.id.new_pay_web);
        progressBar = (ProgressBar) findViewById(R.id.proress);

        progressBar.setVisibility(View.VISIBLE);
        webView.clearCache(true);
        webView.setVisibility(View.VISIBLE);
        webView.setBackgroundColor(Color.WHITE);
        progressBar.setMax(100);
        Drawable drawable = getResources().getDrawable(R.drawable.progress_states);
        progressBar.setProgressDrawable(drawable);
        // 滚动条样式
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        webView.clearSslPreferences();
        WebSettings webSettings = webView.getSettings();
        // 使页面获得可以缩放
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        // 启动JS 因为WebView的默认属性设置为false
        webSettings.setJavaScriptEnabled(true);
        // 屏蔽系统弹出的对话框
        webSettings.setSavePassword(false);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true); //H5缓存
        webSettings.setUseWideViewPort(true); //加载自适应
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE); // 缓存设置
        webView.setLayerType(View.LAYER_TYPE_NONE, null);
        String userAgent = webSettings.getUserAgentString();
        // Appends ";shareUrl" to the default user agent so the page can recognise requests from
        // this app.
        webSettings.setUserAgentString(userAgent + ";shareUrl");

        // webView配置
        int currentapiVersion = android.os.Build.VERSION.SDK_INT;
        webSettings.setAllowFileAccess(true); // 设置可以访问文件
        // Below API 11 the zoom controls are hidden through the AndroidUtils helper; newer
        // versions use setDisplayZoomControls.
        if (currentapiVersion < 11) {
            AndroidUtils.disableZoomControls(webView);
        } else {
            // 隐藏缩放按钮
            webSettings.setDisplayZoomControls(false); // 去除缩放按钮
        }
    }

    /**
     * Logs and loads the URL, or does nothing if the WebView was never bound.
     */
    public final void loadUrl(String url) {
        KLog.debug("loadUrl>>>url:" + url);
        if (webView != null) {
            webView.loadUrl(url);
        }
    }

    /**
     * Sends a cancel-order request for the numeric order id and, on a successful reply with a
     * result, reports the order and each of its goods as unpaid events sharing one random pay id.
     * The toast, the move to OrderListActivity and finish() run straight away, without waiting for
     * the request.
     */
    public void onPayFailed() {
        // 统计订单信息
        try {
            final int orderId = Integer.parseInt(this.orderId);
            UserRepository.getInstance().cancelOrder(this, orderId, new ApiSubscriber<NetResult<OrderDetailResponse>>(this, false) {
                @Override
                public void onSuccess(NetResult<OrderDetailResponse> result) {
                    if (result.isSuccess() && result.result != null) {
                        final OrderDetailResponse model = (OrderDetailResponse) result.result;
                        try {
                            String pay_uuid = UUID.randomUUID().toString();

                            // Any exception while reading the response fields, such as a missing
                            // address or analytics object, is caught below, so tracking problems
                            // never reach the user.
                            EventTracker.getInstance().trackPayOrder(model.analytics.is_first_time,
                                    model.order_type, model.order_sn, false, model.order_amount_usd,
                                    model.subtotal_usd, model.goods_number, model.payment_method,
                                    model.address.consignee, model.address.region.region_name, model.address.city,
                                    model.address.province, null, model.address.address,
                                    model.shipping_fee_usd, model.promotion_code, model.coupon_saving_usd, !StringUtils2.isEmpty(model.promotion_code),
                                    pay_uuid);

                            // One detail event per goods line, linked to the order event by the
                            // same pay_uuid.
                            for (OrderDetailResponse.GoodsListBean goodsListBean : model.goods_list) {
                                EventTracker.getInstance().trackPayOrderDetail(model.analytics.is_first_time,
                                        model.order_type, model.order_sn, false,
                                        goodsListBean.goods_sn, goodsListBean.goods_name,
                                        goodsListBean.cat_id, null, null,
                                        "11".equals(goodsListBean.goods_type) ? "0" : goodsListBean.goods_price_usd,
                                        goodsListBean.goods_size, goodsListBean.goods_color,
                                        goodsListBean.goods_number, model.payment_method,
                                        goodsListBean.item_type, pay_uuid);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                }
            });
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        showToast(ResourceUtils.getString2(R.string.pay_failure));
        navigateTo(OrderListActivity.class);
        finish();
    }

    /**
     * Opens OrderResultActivity with the order number and id and a result key of 0, then closes
     * the payment screen.
     */
    public void onPaySuccess() {
        Intent intent = new Intent(this, OrderResultActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putString("order_sn", orderSn);
        mBundle.putString("order_id", orderId);
        mBundle.putInt("order_result_key", 0);
        intent.putExtras(mBundle);
        startActivity(intent);
        finish();
    }

    /**
     * Installs the progress-aware chrome client and the URL-intercepting bridge client; subclasses
     * may override this to add handlers but must keep both clients for the success and failure
     * detection to work.
     */
    public void setupWebView(BridgeWebView webView) {
        setChromeClient(new PayChromeClient());
        setWebViewClient(new PayWebViewClient(webView));
    }

    /**
     * Needs both info views, so it only has an effect on test builds after onCreate has bound
     * them.
     */
    public void setInfoTexts(String firstText, String secondText) {
        if (firstInfoView != null && secondInfoView != null) {
            firstInfoView.setText(firstText);
            secondInfoView.setText(secondText);
        }
    }

    /**
     * Drives the progress bar and the mask from page progress and shows page alerts as native
     * dialogs.
     */
    public class PayChromeClient extends WebChromeClient {

        @Override
        public boolean onJsAlert(WebView view, String url, final String message, JsResult result) {
            KLog.debug("onJsAlert:" + message);
            new AlertDialog.Builder(context)
                    .setTitle(R.string.alert_title)
                    .setMessage(message)
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .create().show();
            result.confirm();
            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            KLog.debug("onJsConfirm:" + message);
            result.confirm();
            return super.onJsConfirm(view, url, message, result);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            KLog.debug("onJsPrompt:" + message);
            result.confirm();
            return super.onJsPrompt(view, url, message, message, result);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            KLog.debug("newProgress=" + newProgress);
            // A complete load hides the bar and the mask and tags the mask "hide", so later loads
            // show only the progress bar and never the mask.
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
                maskView.setVisibility(View.GONE);
                maskView.setTag("hide");
            } else {
                if (progressBar.getVisibility() == View.GONE) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                // The mask reappears only while its tag is still "show", i.e. before any page has
                // finished loading.
                if (maskView.getVisibility() == View.GONE && maskView.getTag().equals("show")) {
                    maskView.setVisibility(View.VISIBLE);
                }
                progressBar.setProgress(newProgress);
            }

            super.onProgressChanged(view, newProgress);
        }
    }

    public final void setChromeClient(final PayChromeClient client) {
        if (webView != null) {
            webView.setWebChromeClient(client);
        }
    }

    public final void setWebViewClient(final PayWebViewClient client) {
        if (webView != null) {
            webView.setWebViewClient(client);
        }
    }

    /**
     * Bridge client that keeps the jsbridge handling from its superclass and sends each navigation
     * through shouldOverrideUrl.
     */
    public class PayWebViewClient extends BridgeWebViewClient {

        public PayWebViewClient(BridgeWebView webView) {
            super(webView);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // On Lollipop and above the request form delegates to the string form; below it,
            // returning false leaves the load to the WebView.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                String overrideUrl = request.getUrl().toString();
                return shouldOverrideUrlLoading(view, overrideUrl);
            } else {
                return false;
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, final String url) {
            KLog.debug("shouldOverrideUrlLoading>>>>url:" + url);
            // Empty URLs are consumed so the WebView does not try to load them.
            if (StringUtils2.isEmpty(url)) {
                return true;
            }
            KLog.debug("shouldOverrideUrlLoading>>>>url:" + url);
            return shouldOverrideUrl(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            KLog.debug("shouldOverrideUrlLoading>>>>url:" + url);
            if (url.startsWith(getPayUrl())) {
            }
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            KLog.debug("shouldOverrideUrlLoading>>>>url:" + url);
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            try {
                super.onReceivedSslError(view, handler, error);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public boolean shouldOverrideUrl(WebView view, String url) {
        KLog.debug("shouldOverrideUrlLoading>>>Url:" + url);

        try {
            // A malformed percent escape throws IllegalArgumentException; the URL then keeps its
            // encoded form and is matched as is.
            url = URLDecoder.decode(url, "UTF-8");
            KLog.debug("shouldOverrideUrlLoading>>>decodeUrl:" + url);
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            e.printStackTrace();
        }
        // The status parameter is parsed and logged only; it does not affect which branch is
        // taken.
        int status = NumberUtils.toInteger(getQueryParam(Uri.parse(url), "status"));
        KLog.debug("shouldOverrideUrlLoading>>>status:" + status);

        if (StringUtils.isNotEmptyList(successUrls)) {
            for (String successUrl : successUrls) {
                if (!TextUtils.isEmpty(successUrl) && url.toLowerCase().contains(successUrl.toLowerCase())) {
                    hideLoadingDialog();
                    loadingView.showContentView();
                    onPaySuccess();
                    return true;
                }
            }
        } else {
            // The built-in marker is used only when no success list is configured, either null or
            // empty.
            if (url.toLowerCase().contains("mod-cashiser-act-pay_success")) {
                hideLoadingDialog();
                loadingView.showContentView();
                onPaySuccess();
                return true;
            }
        }

        if (StringUtils.isNotEmptyList(failUrls)) {
            for (String failUrl : failUrls) {
                if (!TextUtils.isEmpty(failUrl) && url.toLowerCase().contains(failUrl.toLowerCase())) {
                    hideLoadingDialog();
                    loadingView.showContentView();
                    onPayFailed();
                    return true;
                }
            }
        } else {
            // Same fallback rule as for success, applied to the failure marker.
            if (url.toLowerCase().contains("mod-cashiser-act-pay_fails")) {
                hideLoadingDialog();
                loadingView.showContentView();
                onPayFailed();
                return true;
            }
        }

        // Checkout on a cart host, the order list or the cart page close the screen without
        // reporting success or failure; these checks are case-sensitive, unlike the ones above.
        if ((url.contains("mod-cashiser-act-checkout") && url.contains("cart."))
                || url.contains("mod-users-act-order_list")
                || url.contains("mod-flow-act-cart")) {
            hideLoadingDialog();
            loadingView.showContentView();
            finish();
            return true;
        }

        return false;
    }

    /**
     * Returns the named query parameter or "" when it is missing or empty, or when the URI throws,
     * as Uri.getQueryParameter does for opaque URIs such as "mailto:x".
     */
    public static String getQueryParam(Uri uri, String paramName) {
        String param = "";
        try {
            param = uri.getQueryParameter(paramName);
        } catch (Exception e) {
        }

        if (!StringUtils2.isEmpty(param)) {
            return param;
        } else {
            return "";
        }
    }
}
