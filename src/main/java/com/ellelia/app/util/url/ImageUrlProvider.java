package com.ellelia.app.util.url;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.ellelia.app.common.database.DatabaseHelper;
import com.ellelia.home.modules.ImageCarouselItem;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Builds the URLs the app loads: images from the image server, pages with relative ones resolved
 * against the backend, the app's own parameters added, the store finder's location added; and
 * tells web URLs from other apps' ones.
 */
public class ImageUrlProvider {

    private static final String APP_PARAMETER = "app";
    private static final String APP_PARAMETER_VALUE = "android";

    private final DatabaseHelper databaseHelper;
    private final String backendUrl;

    @Inject
    public ImageUrlProvider(DatabaseHelper databaseHelper, @Named("backendUrl") String backendUrl) {
        this.databaseHelper = databaseHelper;
        this.backendUrl = backendUrl;
    }

    /**
     * The image server's address from the configuration (pixelboxxUrl) followed by the item's doi;
     * else the item's own src; null when the item names no image.
     */
    public String getImageUrl(ImageCarouselItem item) {
        String pixelboxxUrl = databaseHelper.getPixelboxxUrl();
        // Both a configured server and the item's doi are needed; otherwise the item's src is
        // used.
        if (!TextUtils.isEmpty(pixelboxxUrl) && !TextUtils.isEmpty(item.getDoi())) {
            // No separator is added, so the configured address must end with whatever the doi
            // needs.
            return pixelboxxUrl + item.getDoi();
        }
        return TextUtils.isEmpty(item.getSrc()) ? null : item.getSrc();
    }

    public String resolveUrl(String url) {
        // Any URL with a scheme, web or not, is returned unchanged.
        if (Uri.parse(url).getScheme() != null) {
            return url;
        }
        // "cart" and "/cart" both become the backend's scheme and host with path "/cart". The
        // backend's own path is replaced, not extended.
        return Uri.parse(backendUrl).buildUpon().encodedPath(url.startsWith("/") ? url : "/" + url).build().toString();
    }

    public String buildLocalizationUrl(String baseUrl, String longitude, String latitude) {
        return Uri.parse(baseUrl).buildUpon()
                .appendQueryParameter("longitude", longitude)
                .appendQueryParameter("latitude", latitude)
                .build().toString();
    }

    public boolean isValidUrl(String url) {
        // A relative path such as "/cart" has no scheme and counts as invalid.
        return !TextUtils.isEmpty(Uri.parse(url).getScheme());
    }

    /**
     * Any scheme but the web's and mail's belongs to another app (tel:, market:, intent:, ...).
     */
    public boolean isExternalAppUrl(String url, Context context) {
        String scheme = Uri.parse(url).getScheme();
        // A URL without a scheme counts as not external.
        return scheme != null && !scheme.equalsIgnoreCase("http") && !scheme.equalsIgnoreCase("https")
                && !scheme.equalsIgnoreCase("mailto");
    }

    public String appendAppParameters(String url) {
        Uri uri = Uri.parse(url);
        // An existing app parameter is kept whatever its value, so repeated calls never add a
        // second one.
        if (uri.getQueryParameter(APP_PARAMETER) != null) {
            return url;
        }
        return uri.buildUpon().appendQueryParameter(APP_PARAMETER, APP_PARAMETER_VALUE).build().toString();
    }
}
