package com.ellelia.app.webkit;

import android.text.TextUtils;
import android.webkit.WebView;

/**
 * Loads a web view's start URL, when it has one.
 */
final class StartUrlLoader {

    private StartUrlLoader() {
    }

    static void load(WebView webView, String url) {
        // A null or empty URL loads nothing, and the view keeps its current page.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }
}
