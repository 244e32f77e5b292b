package com.ellelia.app.nfc.view;

import android.content.Context;
import android.content.Intent;

import com.ellelia.app.mainscreen.MainActivity;

import javax.inject.Inject;

/**
 * Hands an NFC tag's intent, as it came, to the main screen, which opens the tag's link.
 */
public class NfcIntentHandler {

    private final Context context;

    @Inject
    public NfcIntentHandler(Context context) {
        this.context = context;
    }

    public void handleIntent(Intent intent) {
        // A copy, so the tag's action and data reach the main screen unchanged.
        Intent mainIntent = new Intent(intent);
        mainIntent.setClass(context, MainActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses a running main screen, which then receives the intent
        // through onNewIntent.
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(mainIntent);
    }
}
