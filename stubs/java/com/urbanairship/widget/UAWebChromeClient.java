package com.urbanairship.widget;

import android.app.Activity;
import android.webkit.WebChromeClient;

/**
 * Stand-in for Urban Airship's UAWebChromeClient: a plain WebChromeClient for the activity.
 */
public class UAWebChromeClient extends WebChromeClient {

    /**
     * The activity is ignored here; Urban Airship's client uses it for full-screen video.
     */
    public UAWebChromeClient(Activity activity) {
    }
}
