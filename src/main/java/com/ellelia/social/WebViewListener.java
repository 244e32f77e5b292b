package com.ellelia.social;

/**
 * Receives what the web view reports to its host screen.
 */
public interface WebViewListener {

    /**
     * Called with the URL that failed and the error's message text.
     */
    void onPageLoadError(String url, String syscallErrorMessage);

    void showWebViewWithData(String url, byte[] data);
}
