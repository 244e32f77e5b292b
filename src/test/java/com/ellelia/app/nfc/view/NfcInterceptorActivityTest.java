/*
 * Sends an NFC tag intent to the interceptor, which finishes at once and forwards MainActivity an
 * intent with the same action. The main screen passes the tag's link on as a new intent with the
 * URL in EXTRA_OPEN_URL; feeding that back opens the page with the query appended.
 */
package com.ellelia.app.nfc.view;

import static com.ellelia.app.AppStartRule.shownFragment;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.nfc.NfcAdapter;
import android.os.Looper;

import com.ellelia.app.AppStartRule;
import com.ellelia.app.mainscreen.MainActivity;
import com.ellelia.app.webkit.MainWebViewFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class NfcInterceptorActivityTest {

    private static final String TAG_URL = "http://127.0.0.1:18080/shop/ticket/42";

    @Rule
    public final AppStartRule appStart = new AppStartRule();

    @Test
    public void tagLinkReachesTheMainScreen() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        Intent tag = new Intent(NfcAdapter.ACTION_NDEF_DISCOVERED, Uri.parse(TAG_URL));

        // Only onCreate runs, and the interceptor must already be finishing by then.
        NfcInterceptorActivity nfc = Robolectric.buildActivity(NfcInterceptorActivity.class, tag).create().get();
        assertTrue(nfc.isFinishing());
        Intent toMain = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        // The forwarded intent keeps the NFC action, which MainActivity's NFC path depends on.
        assertEquals(NfcAdapter.ACTION_NDEF_DISCOVERED, toMain.getAction());

        // the main screen's NFC path hands the tag's link to the deep link handler, which
        // brings it to the main screen to open
        ActivityController<MainActivity> main = appStart.startMainScreenWith(toMain);
        Intent deepLink = shadowOf(app).getNextStartedActivity();
        assertEquals(TAG_URL, deepLink.getStringExtra("EXTRA_OPEN_URL"));
        main.newIntent(deepLink);
        shadowOf(Looper.getMainLooper()).idle();
        // After the looper idles, the shown fragment holds the tag's URL with "?app=android"
        // added.
        assertEquals(TAG_URL + "?app=android", ((MainWebViewFragment) shownFragment(main.get())).getCurrentUrl());
    }
}
