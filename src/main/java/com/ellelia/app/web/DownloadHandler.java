package com.ellelia.app.web;

import android.webkit.WebView;

import com.ellelia.app.mainscreen.MainActivity;

import javax.inject.Inject;

/**
 * Hands a download that the web view starts to the main screen, which asks for storage access
 * and downloads it.
 */
public class DownloadHandler {

    private final MainActivity activity;

    @Inject
    public DownloadHandler(MainActivity activity) {
        this.activity = activity;
    }

    public void handleDownload(WebView webView, String url, String userAgent, String contentDisposition, String mimeType) {
        // Passes the web view's download arguments through unchanged; the main screen does the
        // rest.
        activity.handleDownloadStart(webView, url, userAgent, contentDisposition, mimeType);
    }
}
