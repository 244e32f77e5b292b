/*
 * Hosts the main WebView. On attach the fragment is injected and gets a fragment-scoped view
 * model. When the view is created it restores a WebView state kept in that view model, or else
 * loads startUrl, and then installs the web client, the download listener and the progress client.
 * State is written to the view model on instance-state save and again on view destruction. GET or
 * POST requests that arrive before the view exists are held in fields and replayed only when no
 * state was restored.
 */
package com.ellelia.app.webkit;

import android.annotation.TargetApi;
import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.GeolocationPermissions;
import android.webkit.WebView;
import android.widget.ProgressBar;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.ButterKnife;
import dagger.android.support.AndroidSupportInjection;

import com.media.saturn.R;
import com.ellelia.app.callbacks.WebViewProgressCallback;
import com.ellelia.app.common.viewmodel.ViewModelFactory;
import com.ellelia.app.integration.urbanairship.PickupTicketManager;
import com.ellelia.app.mainscreen.MainActivity;
import com.ellelia.app.settings.AppSettings;
import com.ellelia.app.web.DownloadHandler;
import com.ellelia.app.web.settings.WebViewSettings;

import com.urbanairship.widget.UAWebChromeClient;

import okhttp3.OkHttpClient;
import org.apache.commons.lang3.ArrayUtils;
import timber.log.Timber;

public class MainWebViewFragment extends Fragment implements WebViewProgressCallback {


    /*****************************************************************************
     * dependencies
     *****************************************************************************/

    @Inject
    PickupTicketManager urbanAirshipManager;
    @Inject
    CookieHelper cookieHelper;
    @Inject
    WebViewSettings webViewSettings;
    @Inject
    DownloadHandler downloadHandler;
    @Inject
    OkHttpClient okHttpClient;
    @Inject
    AppSettings appSettings;
    @Inject
    ViewModelFactory<BundleViewModel> viewModelFactory;

    @BindView(R.id.web_view)
    WebView webView;

    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    /**
     * Loaded through StartUrlLoader only when onViewCreated finds no saved state. The field is
     * package-private and is not assigned anywhere in this class.
     */
    String startUrl;
    /**
     * Holds the URL only while webView is null. loadPendingRequests replays it and then clears it.
     */
    private String pendingUrl;
    /**
     * Replayed only when both pendingPostUrl and pendingPostData are non-null.
     */
    private String pendingPostUrl;
    private byte[] pendingPostData;

    BundleViewModel viewModel;


    /*****************************************************************************
     * Overridden methods
     *****************************************************************************/

    @Override
    public void onAttach(Context context) {
        // Injection must come first because viewModelFactory is an injected field that the next
        // line reads.
        AndroidSupportInjection.inject(this);
        // Scoping the view model to this fragment lets the saved WebView bundle outlive the view,
        // which is what onViewCreated restores from.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(BundleViewModel.class);
        super.onAttach(context);
        // A wrong host is only logged; attaching still goes on.
        if (!(context instanceof MainActivity)) {
            Timber.wtf("WebView activity has to inherit from %s", MainActivity.class.getSimpleName());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Timber.v("onCreateView");
        View view = inflater.inflate(R.layout.fragment_webview, container, false);
        ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Timber.v("onViewCreated");
        // The window is resized when the soft keyboard shows, so page content is not drawn behind
        // the keyboard.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Non-null when an earlier view of this fragment saved its state through saveWebViewState.
        Bundle state = viewModel.getStateData().getValue();
        if (state != null) {
            Timber.d("onViewCreated: restore WebView state");
            webView.restoreState(state);
        } else {
            StartUrlLoader.load(webView, startUrl);
        }

        MainWebViewClient webViewClient = new MainWebViewClient(getActivity(), webView, urbanAirshipManager, this, cookieHelper, webViewSettings, appSettings);
        webViewClient.setHttpClient(okHttpClient);

        webView.setWebViewClient(webViewClient);
        setupDownloadListener();
        webView.setWebChromeClient(new ProgressWebChromeClient(getActivity()));
        // pending requests are only loaded when no state was restored
        if (state == null) {
            loadPendingRequests();
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void onResume() {
        super.onResume();
        Timber.v("onResume");

        webView.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Timber.v("onSaveInstanceState: ");
        // The state goes into the view model rather than outState, so it lasts only as long as the
        // view model does.
        saveWebViewState();
    }

    private void saveWebViewState() {
        if (webView != null) {
            Bundle state = new Bundle();
            webView.saveState(state);
            viewModel.setState(state);
        } else {
            Timber.wtf("WebView is null when saving state");
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void onPause() {
        super.onPause();
        Timber.v("onPause");

        webView.onPause();
    }

    @Override
    public void onDestroyView() {
        Timber.v("onDestroyView: ");
        // Saving here as well covers a view that is torn down without onSaveInstanceState, so the
        // next onViewCreated can restore its pages.
        saveWebViewState();
        super.onDestroyView();
    }

    @Override
    public void setInitialProgress() {
        // 5 is the value the progress client maps page progress 0 to, so the bar starts where page
        // progress will begin.
        progressBar.setProgress(5);
    }

    public void loadUrl(String url) {
        if (webView != null) {
            Timber.d("loadUrl: %s", url);

            webView.loadUrl(url);
            // Each new load resets the bar; the progress client then advances it from 5.
            progressBar.setProgress(0);
        } else {
            // WebView not yet created: remembered until onViewCreated
            Timber.d("deferred loadUrl (WebView not yet created): %s ", url);
            // Only the latest deferred URL is kept, so a second call before the view exists
            // replaces the first.
            this.pendingUrl = url;
        }
    }

    public void postUrl(String url, byte[] data) {
        if (webView != null) {
            Timber.d("postUrl: " + url + " - data: " + ArrayUtils.toString(data));
            webView.postUrl(url, data);
            progressBar.setProgress(0);
        } else {
            // WebView not yet created: remembered until onViewCreated
            Timber.d("deferred postUrl (WebView not yet created): " + url + " - data: " + ArrayUtils.toString(data));
            // As with loadUrl, a later deferred POST replaces both the URL and the data.
            this.pendingPostUrl = url;
            this.pendingPostData = data;
        }
    }

    public void reload() {
        if (webView != null) {
            webView.reload();
        }
    }

    public boolean canGoBack() {
        // Returns false while no view exists, so callers can fall back to their own back handling.
        return webView != null && webView.canGoBack();
    }

    /**
     * Unlike canGoBack and reload, this method and clearHistory do not check webView for null.
     */
    public void goBack() {
        webView.goBack();
    }

    public void clearHistory() {
        webView.clearHistory();
    }

    public void updateGeolocation(Location location) {
        if (location == null) {
            return;
        }
        if (webView == null) {
            return;
        }
        // Longitude comes before latitude. For example, longitude 13.4 and latitude 52.5 give
        // javascript:app.utils.setGeolocation(13.4,52.5);
        String js = "javascript:app.utils.setGeolocation(" + location.getLongitude() + "," + location.getLatitude() + ");";
        Timber.d("webView.loadUrl(): %s", js);
        webView.loadUrl(js);
    }

    private void loadPendingRequests() {
        if (pendingPostUrl != null && pendingPostData != null) {
            Timber.d("webview startup postUrl: " + pendingPostUrl + " - data: " + ArrayUtils.toString(pendingPostData));
            // The POST is replayed first, so the pending GET that follows becomes the later
            // navigation.
            webView.postUrl(pendingPostUrl, pendingPostData);
        }
        if (pendingUrl != null) {
            Timber.d("webview startup getUrl: %s", pendingUrl);
            // At this point webView is set, so loadUrl loads the URL directly instead of deferring
            // it again.
            loadUrl(pendingUrl);
            pendingUrl = null;
        }
    }

    private void setupDownloadListener() {
        // contentLength is dropped; the handler receives the WebView and the other request
        // details.
        webView.setDownloadListener((url, userAgent, contentDisposition, mimeType, contentLength) ->
                downloadHandler.handleDownload(webView, url, userAgent, contentDisposition, mimeType));
    }

    public String getCurrentUrl() {
        // Before the view exists this returns the deferred GET URL, which may be null.
        return webView != null ? webView.getUrl() : pendingUrl;
    }

    /**
     * Shows the page load progress in the progress bar and resets it once loading is complete.
     */
    private class ProgressWebChromeClient extends UAWebChromeClient {

        private ProgressWebChromeClient(Activity activity) {
            super(activity);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Maps page progress 0..100 onto 5..100, with the cast truncating. For example, 0
            // gives 5, 50 gives 52 (from 52.5), 99 gives 99 (from 99.05) and only 100 gives 100.
            int newProgressValue = (int) (5 + (newProgress * .95));
            progressBar.setProgress(newProgressValue);
            // Reaching 100 means the page has finished, so the bar is reset to 0 to match the
            // state after loadUrl.
            if (newProgressValue == 100) {
                progressBar.setProgress(0);
            }
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            // grants geolocation access without prompting; the grant is not retained
            callback.invoke(origin, true, false);
        }
    }
}
