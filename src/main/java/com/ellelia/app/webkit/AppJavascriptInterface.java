/*
 * Exposes calls that the shop page's JavaScript can make. Each method casts the activity to the
 * listener interface for that call. The hosting activity must therefore implement LoginListener,
 * TrackingListener, AppRatingListener, LocationListener and FacebookErrorListener. If one is
 * missing, a ClassCastException is thrown on the main thread when the page makes that call.
 */
package com.ellelia.app.webkit;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.ellelia.app.callback.AppRatingListener;
import com.ellelia.app.callback.FacebookErrorListener;
import com.ellelia.app.callback.LocationListener;
import com.ellelia.app.callback.LoginListener;
import com.ellelia.app.callback.TrackingListener;

/**
 * The object through which the shop's page calls the app. Each call arrives on the web view's
 * own thread and is handed to the hosting screen on the main thread.
 */
public class AppJavascriptInterface {

    /**
     * The page reaches these methods through a global object of this name, for example
     * AndroidApp.trackEvent(category, action), so changing the name changes what the page must
     * call.
     */
    public static final String NAME = "AndroidApp";

    private final Activity activity;

    public AppJavascriptInterface(Activity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void setLoginData(String user, String password) {
        // The arguments are captured by the lambda and passed on unchanged. runOnUiThread runs the
        // lambda at once when already on the main thread; otherwise it posts the lambda to run
        // there.
        activity.runOnUiThread(() -> ((LoginListener) activity).setLoginData(user, password));
    }

    @JavascriptInterface
    public void setUserStatus(String status) {
        activity.runOnUiThread(() -> ((LoginListener) activity).setUserStatus(status));
    }

    @JavascriptInterface
    public void setLoginSuccess(boolean success, String result) {
        activity.runOnUiThread(() -> ((LoginListener) activity).setLoginSuccess(success, result));
    }

    @JavascriptInterface
    public void trackEvent(String category, String action) {
        activity.runOnUiThread(() -> ((TrackingListener) activity).trackEvent(category, action));
    }

    @JavascriptInterface
    public void trackSecondaryEvent(String category, String action) {
        activity.runOnUiThread(() -> ((TrackingListener) activity).trackSecondaryEvent(category, action));
    }

    @JavascriptInterface
    public void showAppRatingIfNeeded() {
        activity.runOnUiThread(() -> ((AppRatingListener) activity).showAppRatingIfNeeded());
    }

    @JavascriptInterface
    public void observeLocation() {
        activity.runOnUiThread(() -> ((LocationListener) activity).observeLocation());
    }

    @JavascriptInterface
    public void onFacebookLoginError() {
        activity.runOnUiThread(() -> ((FacebookErrorListener) activity).onFacebookLoginError());
    }

    @JavascriptInterface
    public void onFacebookPermissionsRejected() {
        activity.runOnUiThread(() -> ((FacebookErrorListener) activity).onFacebookPermissionsRejected());
    }
}
