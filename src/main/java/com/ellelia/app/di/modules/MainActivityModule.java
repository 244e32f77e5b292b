/*
 * Adds the main screen's fragments as child injectors and provides plain values for its graph,
 * each built anew per injection since none is scoped. Locale depends on AppSettings, the fallback
 * user id on its installation id, and namedUser reuses userId.
 */
package com.ellelia.app.di.modules;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.provider.Settings;

import com.ellelia.app.common.view.dialog.AppRatingDialogFragment;
import com.ellelia.app.common.view.error.ErrorFragment;
import com.ellelia.app.integration.urbanairship.CustomMessageListFragment;
import com.ellelia.app.settings.AppSettings;
import com.ellelia.app.settings.SettingsFragment;
import com.ellelia.app.util.LocaleUtils;
import com.ellelia.app.webkit.BundleViewModel;
import com.ellelia.app.webkit.MainWebViewFragment;
import com.media.saturn.R;

import java.util.Locale;

import javax.inject.Named;

import dagger.Module;
import dagger.Provides;
import dagger.android.ContributesAndroidInjector;

/**
 * What the main screen and its fragments get injected: the fragments it shows, the preferences,
 * the language, the app's own addresses and the user ids that tracking and push use.
 */
@Module
public abstract class MainActivityModule {

    @ContributesAndroidInjector
    abstract MainWebViewFragment mainWebViewFragment();

    @ContributesAndroidInjector
    abstract CustomMessageListFragment customMessageListFragment();

    @ContributesAndroidInjector
    abstract AppRatingDialogFragment appRatingDialogFragment();

    @ContributesAndroidInjector
    abstract ErrorFragment errorFragment();

    @ContributesAndroidInjector
    abstract SettingsFragment settingsFragment();

    /**
     * The app's default preferences file.
     */
    @Provides
    static SharedPreferences provideSharedPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    @Provides
    static Locale provideLocale(AppSettings settings) {
        // The language stored in AppSettings, read at each injection, so a change affects only
        // objects injected afterwards.
        return LocaleUtils.toLocale(settings.getLanguage());
    }

    @Provides
    static BundleViewModel provideBundleViewModel() {
        // Built directly, a new one for each injection.
        return new BundleViewModel();
    }

    @Provides
    @Named("appUrl")
    static String provideAppUrl(Context context) {
        return context.getString(R.string.app_url);
    }

    /**
     * The deep-link prefix of the app's own commands, e.g. "<scheme>://displayAppHome".
     */
    @Provides
    @Named("appHost")
    static String provideAppHost(Context context) {
        return context.getString(R.string.deeplink_scheme) + "://";
    }

    /**
     * The device's id; empty when the device has none.
     */
    @Provides
    @Named("userId")
    static String provideUserId(Context context) {
        // ANDROID_ID can be null; the empty string keeps the named String binding non-null.
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidId != null ? androidId : "";
    }

    @Provides
    @Named("fallbackUserId")
    static String provideFallbackUserId(AppSettings settings) {
        // The installation id kept by AppSettings, separate from the device id.
        return settings.getInstallationId();
    }

    @Provides
    @Named("namedUser")
    static String provideNamedUser(@Named("userId") String userId) {
        // The same value as userId, so the named user is the device id, or empty when there is
        // none.
        return userId;
    }
}
