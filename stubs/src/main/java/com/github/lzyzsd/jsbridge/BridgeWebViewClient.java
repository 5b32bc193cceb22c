// Stands in for com.github.lzyzsd:jsbridge (BridgeWebViewClient), which no Maven registry serves.
package com.github.lzyzsd.jsbridge;

import android.webkit.WebViewClient;

/**
 * WebViewClient bound to its {@link BridgeWebView}; subclasses override the usual callbacks.
 */
public class BridgeWebViewClient extends WebViewClient {

    protected final BridgeWebView webView;

    /**
     * Overrides no callback, so no bridge script is loaded.
     */
    public BridgeWebViewClient(BridgeWebView webView) {
        this.webView = webView;
    }
}
