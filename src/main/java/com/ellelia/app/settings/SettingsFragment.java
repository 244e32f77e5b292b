/*
 * Builds the settings screen in code as one check box for push notifications, with no layout file.
 * Each toggle stores the new value and also passes it to pushManager, so the stored flag and the
 * push state change together.
 */
package com.ellelia.app.settings;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.ellelia.app.integration.urbanairship.PickupTicketManager;
import com.media.saturn.R;

import javax.inject.Inject;

import dagger.android.support.AndroidSupportInjection;

/**
 * The app's settings screen: push notifications on or off.
 */
public class SettingsFragment extends Fragment {

    @Inject
    SettingsManager settingsManager;
    @Inject
    PickupTicketManager pushManager;

    @Override
    public void onAttach(Context context) {
        // Injection runs before super.onAttach, so both fields are set before any later lifecycle
        // step uses them.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        CheckBox push = new CheckBox(inflater.getContext());
        push.setText(R.string.settings_push_notifications);
        // SettingsManager reads a setting that was never saved as on, so a fresh install shows the
        // box checked.
        push.setChecked(settingsManager.isEnabled(SettingKey.PUSH_NOTIFICATION));
        push.setOnCheckedChangeListener((button, checked) -> {
            settingsManager.setEnabled(SettingKey.PUSH_NOTIFICATION, checked);
            pushManager.setPushEnabled(checked);
        });
        return push;
    }
}
