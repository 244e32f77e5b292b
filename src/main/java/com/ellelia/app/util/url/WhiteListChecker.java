package com.ellelia.app.util.url;

import android.net.Uri;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Tells whether a URL belongs to the shop, whose host is the backend's: only those load inside
 * the app.
 */
public class WhiteListChecker {

    private final String shopHost;

    @Inject
    public WhiteListChecker(@Named("backendUrl") String backendUrl) {
        // A backend URL without a host makes every check false.
        shopHost = Uri.parse(backendUrl).getHost();
    }

    public boolean isWhiteListed(String url) {
        // Hosts compare ignoring case; scheme, port and path play no part.
        return shopHost != null && shopHost.equalsIgnoreCase(Uri.parse(url).getHost());
    }
}
