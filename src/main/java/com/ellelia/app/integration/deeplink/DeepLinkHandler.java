package com.ellelia.app.integration.deeplink;

import android.content.Context;
import android.content.Intent;

import com.ellelia.app.mainscreen.MainActivity;

import javax.inject.Inject;

/**
 * Opens a deep link (e.g. a pickup ticket read from an NFC tag) on the main screen.
 */
public class DeepLinkHandler {

    private final Context context;

    @Inject
    public DeepLinkHandler(Context context) {
        this.context = context;
    }

    public void handleDeepLink(String uri) {
        Intent intent = MainActivity.createIntent(context, uri, null);
        // The context may be the application rather than an activity, and starting an activity
        // from it needs a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
