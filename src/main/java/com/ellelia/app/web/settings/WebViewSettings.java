package com.ellelia.app.web.settings;

import android.webkit.WebSettings;
import android.webkit.WebView;

import javax.inject.Inject;

/**
 * The web view's settings for the shop's pages: JavaScript, DOM storage and geolocation on.
 */
public class WebViewSettings {

    @Inject
    public WebViewSettings() {
    }

    public void apply(WebView webView) {
        WebSettings settings = webView.getSettings();
        // The page's calls into the app through AppJavascriptInterface need JavaScript on.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);
    }
}
