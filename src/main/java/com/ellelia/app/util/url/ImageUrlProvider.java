package com.ellelia.app.util.url;

import android.text.TextUtils;

import com.ellelia.app.common.database.DatabaseHelper;
import com.ellelia.home.modules.ImageCarouselItem;

import javax.inject.Inject;

/**
 * Gives the addresses that the app loads images from.
 */
public class ImageUrlProvider {

    private final DatabaseHelper databaseHelper;

    @Inject
    public ImageUrlProvider(DatabaseHelper databaseHelper) {
        this.databaseHelper = databaseHelper;
    }

    /**
     * The image server's address from the configuration (pixelboxxUrl) followed by the item's doi;
     * else the item's own src; null when the item names no image.
     */
    public String getImageUrl(ImageCarouselItem item) {
        String pixelboxxUrl = databaseHelper.getPixelboxxUrl();
        if (!TextUtils.isEmpty(pixelboxxUrl) && !TextUtils.isEmpty(item.getDoi())) {
            return pixelboxxUrl + item.getDoi();
        }
        return TextUtils.isEmpty(item.getSrc()) ? null : item.getSrc();
    }
}
