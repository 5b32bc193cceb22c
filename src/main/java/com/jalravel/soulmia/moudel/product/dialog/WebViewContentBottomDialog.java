/*
 * Bottom sheet dialog that shows a title and a web page inside a NestedWebView, with a progress
 * bar. onCreate reads the title and URL from the arguments. onCreateDialog then inflates the
 * views, pins the window to the bottom, configures the WebView and its clients, and loads the URL
 * only when the network is available and the URL is not blank. Every link followed inside the page
 * loads in the same WebView, and the progress bar tracks each load until it reaches 100. Tapping
 * the close icon dismisses the dialog, and onStop clears the window animation.
 */
package com.jalravel.soulmia.moudel.product.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.logger.KLog;
import app.util.DensityUtils;
import app.util.NetworkUtils;
import app.util.StringUtils2;
import app.util2.AndroidUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.fenvatec.library.view.dialog.base.BaseDialogFragment;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.webview.NestedWebView;

public class WebViewContentBottomDialog extends BaseDialogFragment implements View.OnClickListener {
    public ImageView closeView;
    public TextView titleView;
    public NestedWebView webView;
    public ProgressBar progressBar;
    public String title;
    public String url;

    /**
     * true removes the window animation (resource 0), and false restores BottomInBottomOut.
     * Nothing happens before the dialog window exists.
     */
    public final void applyWindowAnimations(boolean isBottom) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setWindowAnimations(isBottom ? 0 : R.style.BottomInBottomOut);
            }
        }
    }

    /**
     * Shows the bar with a 0 to 100 range and turns caching off, both by clearing the cache and
     * with LOAD_NO_CACHE. It also enables JavaScript, zoom and the wide viewport, and tags the
     * user agent.
     */
    public final void setupWebView() {
        progressBar.setVisibility(View.VISIBLE);
        webView.clearCache(true);
        webView.setVisibility(View.VISIBLE);
        webView.setBackgroundColor(Color.WHITE);
        progressBar.setMax(100);
        Drawable drawable = getResources().getDrawable(R.drawable.progress_bar_states);
        progressBar.setProgressDrawable(drawable);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // The later LAYER_TYPE_NONE call overrides this one, so the WebView ends up with no layer.
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        webView.clearSslPreferences();
        WebSettings webSettings = webView.getSettings();
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSavePassword(false);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setTextZoom(100);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setLayerType(View.LAYER_TYPE_NONE, null);
        String uaString = webSettings.getUserAgentString();
        // Appends an app marker to the platform user agent string sent with each request.
        webSettings.setUserAgentString(uaString + ";shareUrl;sdlkApp = soulmia");
        int currentapiVersion = Build.VERSION.SDK_INT;
        webSettings.setAllowFileAccess(true);
        // Below API 11 the branch calls AndroidUtils to disable the zoom controls. From 11 on, the
        // built-in on-screen controls are hidden while pinch zoom stays enabled.
        if (currentapiVersion < 11) {
            AndroidUtils.disableZoomControls(webView);
        } else {
            webSettings.setDisplayZoomControls(false);
        }
    }

    /**
     * Logs the URL, loads it, and passes the same URL to the analytics helper. The call is ignored
     * while webView is null, that is, before onCreateDialog.
     */
    public final void loadUrl(String url) {
        KLog.debug("loadUrl>>>" + "url:" + url);
        if (webView != null) {
            webView.loadUrl(url);
            SensorsDataAutoTrackHelper.loadUrl2(webView, url);
        }
    }

    /**
     * Installs both clients. setupWebViewClient uses webView without a null check, so this must
     * run after the views are found.
     */
    public void setupClients() {
        setupChromeClient();
        setupWebViewClient();
    }

    public final void setupChromeClient() {
        if (webView != null) {
            webView.setWebChromeClient(new WebChromeClient() {

                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    // At 100 the bar is hidden. Any lower value shows it again if it was hidden,
                    // so a new navigation after a finished load brings the bar back.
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
            });
        }
    }

    public final void setupWebViewClient() {
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                webView.loadUrl(url);
                SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                return true;
            }

        });
    }
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            title = bundle.getString("dialog_title");
            url = bundle.getString("WEB_VIEW_URL");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(context);
        View v = LayoutInflater.from(context).inflate(R.layout.layout_web_view_bottom_dialog, null);
        closeView = v.findViewById(R.id.iv_close);
        // Method reference to onClick, so a tap dismisses the dialog and records the click.
        closeView.setOnClickListener(this::onClick);
        titleView = v.findViewById(R.id.tv_title);
        webView = v.findViewById(R.id.web_view);
        progressBar = v.findViewById(R.id.progress_bar);
        dialog.setContentView(v);
        Window window = dialog.getWindow();

        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            //设置位于底部
            attributes.gravity = Gravity.BOTTOM;
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.height = DensityUtils.scaleToPx(485);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setAttributes(attributes);
            window.setWindowAnimations(R.style.BottomInBottomOut);
        }

        titleView.setText(title);
        // Runs only after the views are found, because setupWebView and setupClients use webView
        // and progressBar directly.
        setupWebView();
        setupClients();
        // With no network or a blank URL, nothing is loaded and the progress bar stays visible
        // from setupWebView.
        if (NetworkUtils.isNetworkAvailable() && !StringUtils2.isNullOrBlank(url)) {
            loadUrl(url);
        }
        return dialog;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clears the window animation after the fragment stops, so a later re-show of the window
        // does not replay the slide-in.
        applyWindowAnimations(true);
    }
}
