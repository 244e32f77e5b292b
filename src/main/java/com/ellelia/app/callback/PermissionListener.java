package com.ellelia.app.callback;

import android.webkit.WebView;

/**
 * Starts a file download from the web view once storage access is granted.
 */
public interface PermissionListener {

    /**
     * Same arguments as WebView's download callback, without the content length.
     */
    void handleDownloadStart(WebView webView, String url, String agent, String contentDisposition, String mimeType);
}
