/*
 * Sets up the app process when Android creates it: logging first, then Dagger injection of this
 * object's fields, crash reporting, third-party integrations, and finally the injected
 * gimbalManager. The steps run in a fixed order because later steps depend on earlier ones;
 * startGimbal needs the field that initDependencies fills. The activity and broadcast-receiver
 * dispatchers injected here are returned so dagger.android can inject those components when the
 * system creates them.
 */
package com.ellelia.app;

import android.app.Activity;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.support.multidex.MultiDexApplication;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.core.CrashlyticsCore;
import com.ellelia.app.common.logging.DebugLogTree;
import com.ellelia.app.di.scopes.singleton.SingletonComponent;
import com.ellelia.app.integration.gimbal.GimbalManager;
import com.ellelia.app.integration.tracking.IntegrationInitializer;

import javax.inject.Inject;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasActivityInjector;
import dagger.android.HasBroadcastReceiverInjector;
import io.fabric.sdk.android.Fabric;
import io.reactivex.plugins.RxJavaPlugins;
import timber.log.Timber;

public class MainApplication extends MultiDexApplication
        implements HasActivityInjector, HasBroadcastReceiverInjector{

     @Inject
     DispatchingAndroidInjector<Activity> activityInjector;

     @Inject
     DispatchingAndroidInjector<BroadcastReceiver> receiverInjector;

     @Inject
     DispatchingAndroidInjector<Service> serviceInjector;

    @Inject
    GimbalManager gimbalManager;

    String launchTag;

    @Override
    public void onCreate() {
        super.onCreate();

        initLogging();
        setUpEmpty();
        // Must come before startGimbal: until inject runs, every @Inject field is null and
        // startGimbal would throw a NullPointerException.
        initDependencies();
        initCrashReporting();
        initIntegration();

        startGimbal();
    }

    private void setUpEmpty() {

    }

    /**
     * Runs first so the log lines written by the later setup steps reach the planted tree. The
     * RxJava handler receives errors that no subscriber could take; RxJava 2 rethrows these by
     * default, and the handler logs them instead. Its message uses the cause's message when there
     * is a cause, or the exception's own message otherwise.
     */
    private void initLogging() {
        Timber.plant(new DebugLogTree());

        // Plumb all uncaught Rx exceptions to Timber
        RxJavaPlugins.setErrorHandler(e ->
                Timber.e(e, "Undeliverable exception. Cause: %s, Message: %s",
                        e.getCause(), e.getCause() != null ? e.getCause().getMessage() : e.getMessage())
        );
    }

    protected void initDependencies() {
        SingletonComponent.builder()
                .application(this)
                .build()
                .inject(this);
    }

    protected void initCrashReporting() {
        // The core is built with disabled(false), so crash reporting stays active in every build;
        // Fabric.with then registers the kit against this application.
        final Crashlytics crashlytics = new Crashlytics.Builder()
                .core(new CrashlyticsCore.Builder()
                        .disabled(false)
                        .build())
                .build();
       Fabric.with(this, crashlytics);
    }

    private void initIntegration() {
        IntegrationInitializer.init(this);
    }

    private void startGimbal() {
        // The manager is started only when isEnabled reports true; both branches log which choice
        // was made.
        if (gimbalManager.isEnabled()) {
            gimbalManager.start();
            Timber.d("Urban Starting gimbal after app init");
        } else {
            Timber.d("Urban NOT starting gimbal after app init");
        }
    }

    @Override
    public AndroidInjector<Activity> activityInjector() {
        return activityInjector;
    }

    @Override
    public AndroidInjector<BroadcastReceiver> broadcastReceiverInjector() {
        return receiverInjector;
    }

}
