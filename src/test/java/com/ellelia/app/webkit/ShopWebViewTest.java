/*
 * Each test starts at the main screen and keeps the controller, the activity and its
 * MainWebViewFragment in fields. It then calls the page's MainWebViewClient or download listener
 * directly, as the web view would. Work posted to the main looper runs only when a test idles it,
 * and where other threads take part, the test polls with a deadline. Storage permission is set on
 * the application shadow first, and a finished download is simulated by broadcasting
 * ACTION_DOWNLOAD_COMPLETE with its id.
 */
package com.ellelia.app.webkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.util.Pair;
import android.webkit.CookieManager;
import android.webkit.HttpAuthHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.widget.TextView;

import com.ellelia.app.AppStartRule;
import com.ellelia.app.common.view.error.ErrorFragment;
import com.ellelia.app.mainscreen.MainActivity;
import com.media.saturn.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLEncoder;
import java.nio.file.Path;
import java.util.Collections;
import java.util.Map;

/**
 * The shop's web view on the main screen as the app starts it: links, page errors, the sign-in
 * dialog and downloads.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopWebViewTest {

    private static final String SHOP = "http://127.0.0.1:18080/shop/";
    /**
     * Address of the pass ticket file. It goes URL-encoded into pickup-tickets links and is
     * expected as the download's URI.
     */
    private static final String TICKET = SHOP + "tickets/42.pkpass";

    @Rule
    public final AppStartRule appStart = new AppStartRule();

    /**
     * Kept so a test can recreate the activity; main and page must then be looked up again.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private MainWebViewFragment page;

    @Before
    public void startAppToTheMainScreen() throws Exception {
        controller = appStart.startMainScreen();
        main = controller.get();
        page = (MainWebViewFragment) shown();
    }

    private Fragment shown() {
        return main.getSupportFragmentManager().findFragmentById(R.id.content_layout);
    }

    private MainWebViewClient client() {
        // Read from the web view's shadow on each call, so it follows the current page after a
        // recreate.
        return (MainWebViewClient) shadowOf(page.webView).getWebViewClient();
    }

    @Test
    public void shopLinksLoadInTheWebViewAndOtherLinksOpenOutside() {
        // True means the client took the URL over: a shop link loads in the same fragment with
        // app=android added.
        assertTrue(client().shouldOverrideUrlLoading(page.webView, SHOP + "product/42"));
        assertSame(page, shown());
        assertEquals(SHOP + "product/42?app=android", shadowOf(page.webView).getLastLoadedUrl());

        // A tel: link starts an ACTION_VIEW intent at once, with no dialog.
        client().shouldOverrideUrlLoading(page.webView, "tel:+4989123456");
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals(Uri.parse("tel:+4989123456"), dial.getData());

        // A foreign link first shows a confirmation dialog. Only its positive button starts the
        // browser intent, and the web view keeps its last shop page.
        client().shouldOverrideUrlLoading(page.webView, "https://example.org/help");
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(Uri.parse("https://example.org/help"), browser.getData());
        assertEquals(SHOP + "product/42?app=android", shadowOf(page.webView).getLastLoadedUrl());
    }

    @Test
    public void recreatedScreenKeepsThePageAndItsHistory() {
        client().shouldOverrideUrlLoading(page.webView, SHOP + "product/42");
        // What the web view records as the two pages load.
        shadowOf(page.webView).pushEntryToHistory(SHOP + "?app=android");
        shadowOf(page.webView).pushEntryToHistory(SHOP + "product/42?app=android");

        controller.recreate();
        main = controller.get();
        // Idled before the fragment is read again, so any work the recreate posted has run.
        shadowOf(Looper.getMainLooper()).idle();
        page = (MainWebViewFragment) shown();
        assertEquals(SHOP + "product/42?app=android", page.getCurrentUrl());

        // Back steps through the restored history, from the product page to the start page.
        main.onBackPressed();
        assertEquals(SHOP + "?app=android", page.getCurrentUrl());
    }

    @Test
    public void pageErrorShowsTheErrorScreenWhoseRetryLoadsThePageAgain() {
        String failing = SHOP + "offline";
        failPage(failing);
        assertTrue(shown() instanceof ErrorFragment);

        // Retry brings back the same fragment instance, which loads the failed URL again.
        shown().getView().findViewById(R.id.error_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertSame(page, shown());
        assertEquals(failing, shadowOf(page.webView).getLastLoadedUrl());
    }

    @Test
    public void backOnTheErrorScreenReturnsToThePage() {
        failPage(SHOP + "offline");

        // Back on the error screen returns to the page rather than finishing the activity.
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();

        assertSame(page, shown());
        assertFalse(main.isFinishing());
    }

    @Test
    public void signInDialogProceedsWithTheTypedCredentialsOrCancels() {
        RecordingAuthHandler okHandler = new RecordingAuthHandler();
        // The dialog reports its outcome to this handler: proceed records the name and password
        // joined by a slash, and cancel records cancel.
        client().onReceivedHttpAuthRequest(page.webView, okHandler, "127.0.0.1", "shop");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((TextView) dialog.findViewById(R.id.username_edit)).setText("anna");
        ((TextView) dialog.findViewById(R.id.password_edit)).setText("s3cret");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("anna/s3cret", okHandler.answer);

        RecordingAuthHandler cancelHandler = new RecordingAuthHandler();
        client().onReceivedHttpAuthRequest(page.webView, cancelHandler, "127.0.0.1", "shop");
        // A second request opens its own dialog, and its negative button cancels only that
        // request's handler.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("cancel", cancelHandler.answer);
    }

    @Test
    public void downloadOfUnnamedTypeAsksTheServerForItsHeadersFirst() throws InterruptedException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // The server's answer names no content type.
        shadowOf(page.webView).getDownloadListener().onDownloadStart(SHOP + "files/manual", "Mozilla/5.0", "", "", 0);
        // The header request runs off the main thread, so the loop idles the main looper every 50
        // ms until a download is enqueued or 10 seconds pass. If none came, the assertion below
        // fails.
        for (long end = System.currentTimeMillis() + 10000; downloads().getRequestCount() == 0 && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }

        // The enqueued request keeps the URL the web view handed over.
        assertEquals(Uri.parse(SHOP + "files/manual"), shadowOf(downloads().getRequest(0)).getUri());
    }

    @Test
    public void storagePermissionDeniedDownloadsNothingAndGrantedEnqueuesTheDownload() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        startDownload();
        // The download asks for storage through the activity, and the test answers that same
        // request itself.
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals(0, downloads().getRequestCount());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Answering the same request again, now granted, enqueues catalog.zip, so a denial does
        // not discard the waiting download.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals(1, downloads().getRequestCount());
        assertEquals(Uri.parse(SHOP + "files/catalog.zip"), shadowOf(downloads().getRequest(0)).getUri());
    }

    @Test
    public void passTicketLinkDownloadsTheTicketWithStorageAccessAndOffersItWhenDone() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The ticket download must carry this cookie in its Cookie header.
        CookieManager.getInstance().setCookie(TICKET, "session=anna");

        // The pickup link loads no page. Instead it starts the ticket download, which waits for
        // storage permission.
        assertTrue(client().shouldOverrideUrlLoading(page.webView, SHOP + "pickup-tickets/42?url=" + Uri.encode(TICKET)));
        assertEquals(0, downloads().getRequestCount());
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});

        ShadowDownloadManager.ShadowRequest download = shadowOf(downloads().getRequest(0));
        assertEquals(Uri.parse(TICKET), download.getUri());
        assertTrue(download.getRequestHeaders().contains(Pair.create("Cookie", "session=anna")));
        // Writes the ticket file, then reports this download as complete.
        finishTicketDownload(download.getId(), true);

        // No installed app shows pass tickets: the store page of one opens, the ticket as referrer.
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The referrer is the downloaded file's content URI, URL-encoded with UTF-8.
        assertEquals("market://details?id=com.attidomobile.passwallet&referrer="
                + URLEncoder.encode("content://com.media.saturn.provider/downloads/pickup.pkpass", "UTF-8"), store.getDataString());
    }

    @Test
    public void ticketOpensOnlyForItsOwnSuccessfulDownload() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        client().shouldOverrideUrlLoading(page.webView, SHOP + "pickup-tickets/42?url=" + Uri.encode(TICKET));
        // Id of the ticket's download, used to tell its completion apart from one for another id.
        long ticket = shadowOf(downloads().getRequest(0)).getId();

        // A completion for another id starts nothing.
        finishTicketDownload(ticket + 1, true);
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // The right id with no file written starts nothing either. finishTicketDownload deletes
        // the file first, so the file written by the earlier call is not found.
        finishTicketDownload(ticket, false);
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void pdfOpensOnceWhenItsOwnDownloadIsComplete() throws Exception {
        useExternalStorage();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(page.webView).getDownloadListener().onDownloadStart(SHOP + "files/invoice.pdf", "Mozilla/5.0",
                "attachment; filename=invoice.pdf", "application/pdf", 1024);
        long pdf = shadowOf(downloads().getRequest(0)).getId();

        // Another id must open nothing; the 500 ms wait gives any wrong start time to show.
        assertEquals(null, startedAfterDownload(pdf + 1, 500));

        // The chooser's title is a translation, looked up on the io threads.
        Intent chooser = startedAfterDownload(pdf, 10000);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent open = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/pdf", open.getType());
        assertTrue(open.getDataString().endsWith("/invoice.pdf"));

        // A second broadcast for the same id opens nothing, so the pdf opens only once.
        assertEquals(null, startedAfterDownload(pdf, 500));
    }

    /**
     * Broadcasts the completion of id, then idles the main looper every 50 ms until the activity
     * has started something or waitMillis has passed, returning that intent or null. The check
     * runs at least once, and once more after the deadline.
     */
    private Intent startedAfterDownload(long id, long waitMillis) throws InterruptedException {
        main.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        for (long end = System.currentTimeMillis() + waitMillis; ; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(main).getNextStartedActivity();
            if (started != null || System.currentTimeMillis() > end) {
                return started;
            }
        }
    }

    /**
     * As on a device, the public Download folder lies in the external storage; one folder serves
     * every test, as the FileProvider keeps the root it saw first.
     */
    private static void useExternalStorage() {
        // An absolute path under target, used both as the storage root and as the public
        // directory.
        Path storage = new File("target/external-storage").getAbsoluteFile().toPath();
        ShadowEnvironment.setExternalStoragePublicDirectory(storage);
        ShadowEnvironment.setExternalStorageDirectory(storage);
    }

    private void finishTicketDownload(long id, boolean fileWritten) throws Exception {
        useExternalStorage();
        // The ticket flow's file name in the public Downloads folder. Deleting it first keeps a
        // file from an earlier call out of this one.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "pickup.pkpass");
        file.delete();
        if (fileWritten) {
            // The Downloads folder may not exist yet on first use.
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write("ticket".getBytes("UTF-8"));
            }
        }
        // Idling the main looper after the broadcast lets its receiver handle it before the caller
        // looks for started activities.
        main.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void failPage(String url) {
        // A main-frame load error, which the tests expect to replace the page with the error
        // screen.
        client().onReceivedError(page.webView, new MainFrameRequest(url), new WebResourceError() {
            @Override
            public int getErrorCode() {
                return -2;
            }

            @Override
            public CharSequence getDescription() {
                return "net::ERR_NAME_NOT_RESOLVED";
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The web view hands a download to its listener, as when a link to a file is followed. */
    private void startDownload() {
        // Named and typed, so unlike the unnamed download, its request is checked without waiting.
        shadowOf(page.webView).getDownloadListener().onDownloadStart(SHOP + "files/catalog.zip", "Mozilla/5.0",
                "attachment; filename=catalog.zip", "application/zip", 1024);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ShadowDownloadManager downloads() {
        // Shadow of the activity's download manager, read by request count and by index.
        return shadowOf((DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE));
    }

    /**
     * Records which method the dialog called, as one string the test compares.
     */
    private static class RecordingAuthHandler extends HttpAuthHandler {
        String answer;

        @Override
        public void proceed(String username, String password) {
            answer = username + "/" + password;
        }

        @Override
        public void cancel() {
            answer = "cancel";
        }
    }

    /**
     * A main-frame GET, so the error counts as a failure of the page itself, not of a resource
     * inside it.
     */
    private static class MainFrameRequest implements WebResourceRequest {
        private final Uri url;

        MainFrameRequest(String url) {
            this.url = Uri.parse(url);
        }

        @Override
        public Uri getUrl() {
            return url;
        }

        @Override
        public boolean isForMainFrame() {
            return true;
        }

        @Override
        public boolean isRedirect() {
            return false;
        }

        @Override
        public boolean hasGesture() {
            return true;
        }

        @Override
        public String getMethod() {
            return "GET";
        }

        @Override
        public Map<String, String> getRequestHeaders() {
            return Collections.emptyMap();
        }
    }
}
