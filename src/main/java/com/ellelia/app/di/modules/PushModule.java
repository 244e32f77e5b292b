package com.ellelia.app.di.modules;

import android.content.Context;

import com.media.saturn.R;

import javax.inject.Named;

import dagger.Module;
import dagger.Provides;

/**
 * What the push receiver gets injected besides the app's own classes: the app's deep-link scheme.
 */
@Module
public abstract class PushModule {

    @Provides
    @Named("deeplinkScheme")
    static String provideDeeplinkScheme(Context context) {
        // The bare scheme, without the "://" that appHost adds.
        return context.getString(R.string.deeplink_scheme);
    }
}
