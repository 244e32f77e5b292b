/*
 * Injects its intent handler, passes the intent that started this activity to it, and finishes
 * inside the same onCreate without ever setting a layout.
 */
package com.ellelia.app.nfc.view;

import android.app.Activity;
import android.os.Bundle;

import javax.inject.Inject;

import dagger.android.AndroidInjection;

public class NfcInterceptorActivity extends Activity {

    @Inject
    NfcIntentHandler intentHandler;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        intentHandler.handleIntent(getIntent());
        finish();
    }
}
