package com.ellelia.app.webkit;

import android.webkit.CookieManager;

import javax.inject.Inject;

/**
 * The web view's cookies: the Cookie header for a URL, so requests made outside the web view
 * (downloads, header loads) carry the shop session.
 */
public class CookieHelper {

    @Inject
    public CookieHelper() {
    }

    /**
     * Static, so callers need no instance. The result is null when no cookie is stored for the
     * URL.
     */
    public static String getCookie(String url) {
        return CookieManager.getInstance().getCookie(url);
    }
}
