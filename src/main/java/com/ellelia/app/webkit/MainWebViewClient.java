package com.ellelia.app.webkit;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.HttpAuthHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ellelia.app.callback.AuthListener;
import com.ellelia.app.callback.PassbookListener;
import com.ellelia.app.callbacks.WebViewProgressCallback;
import com.ellelia.app.integration.urbanairship.PickupTicketManager;
import com.ellelia.app.navigation.listener.NavigationListener;
import com.ellelia.app.settings.AppSettings;
import com.ellelia.app.web.settings.WebViewSettings;
import com.ellelia.social.WebViewListener;

import okhttp3.OkHttpClient;

/**
 * The shop web view's client: shows the load start, and hands links, page errors and HTTP
 * authentication requests to the hosting screen; the page's own calls reach that screen through
 * the web view's {@link AppJavascriptInterface}.
 */
public class MainWebViewClient extends WebViewClient {

    private final Activity activity;
    private final PickupTicketManager pickupTicketManager;
    private final WebViewProgressCallback progressCallback;
    private final CookieHelper cookieHelper;
    private final AppSettings appSettings;
    private OkHttpClient httpClient;

    public MainWebViewClient(Activity activity, WebView webView, PickupTicketManager pickupTicketManager, WebViewProgressCallback progressCallback,
                             CookieHelper cookieHelper, WebViewSettings webViewSettings, AppSettings appSettings) {
        this.activity = activity;
        this.pickupTicketManager = pickupTicketManager;
        this.progressCallback = progressCallback;
        this.cookieHelper = cookieHelper;
        this.appSettings = appSettings;
        // Settings and the interface are set up here, before any page loads, so the first page can
        // already call the app.
        webViewSettings.apply(webView);
        webView.addJavascriptInterface(new AppJavascriptInterface(activity), AppJavascriptInterface.NAME);
    }

    public void setHttpClient(OkHttpClient httpClient) {
        this.httpClient = httpClient;
    }

    /**
     * Links go through the screen's URL handling: the shop's own pages load in this web view,
     * other links open outside the app. A link whose url parameter names a pass ticket (.pkpass)
     * downloads that ticket instead.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Uri link = Uri.parse(url);
        // getQueryParameter throws on opaque URIs such as mailto:, so only hierarchical links are
        // checked.
        String ticket = link.isHierarchical() ? link.getQueryParameter("url") : null;
        // A link whose url parameter ends in tickets/a.pkpass downloads a ticket named a.pkpass.
        if (ticket != null && ticket.endsWith(".pkpass") && activity instanceof PassbookListener) {
            ((PassbookListener) activity).downloadPassbookTicket(link, Uri.parse(ticket).getLastPathSegment());
            return true;
        }
        // Returning true keeps the web view from loading the URL itself; the screen decides.
        // Without a NavigationListener, false lets the web view load it.
        if (activity instanceof NavigationListener) {
            ((NavigationListener) activity).handleUrl(url, true);
            return true;
        }
        return false;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // Progress resets on every page start, redirects included.
        progressCallback.setInitialProgress();
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // Only main-frame failures reach the screen; a failed image or script does not. The
        // description is a CharSequence, hence String.valueOf.
        if (request.isForMainFrame() && activity instanceof WebViewListener) {
            ((WebViewListener) activity).onPageLoadError(request.getUrl().toString(), String.valueOf(error.getDescription()));
        }
    }

    @Override
    public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
        if (activity instanceof AuthListener) {
            ((AuthListener) activity).showHttpAuthDialog(handler, host, realm);
        } else {
            // With no screen to ask for credentials, cancelling fails the request instead of
            // leaving it waiting.
            handler.cancel();
        }
    }
}
