/*
 * Each abstract method declares a type that gets its own generated subcomponent for member
 * injection, and the module listed with it adds bindings inside that subcomponent only.
 */
package com.ellelia.app.di.modules;

import com.ellelia.app.common.view.error.ErrorFragment;
import com.ellelia.app.integration.urbanairship.UrbanAirshipReceiver;
import com.ellelia.app.mainscreen.MainActivity;
import com.ellelia.app.nfc.view.NfcInterceptorActivity;
import com.ellelia.app.splashscreen.SplashScreenActivity;
import com.ellelia.app.splashscreen.fragments.ErrorFragmentFactory;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

/**
 * The activities, fragments and receivers that Dagger Android injects.
 */
@Module
public abstract class AndroidBindingModule {

    /**
     * The splash screen's subcomponent adds FragmentBindingModule, so its ErrorFragment and
     * ErrorFragmentFactory are injected from within the splash screen's graph.
     */
    @ContributesAndroidInjector(modules = FragmentBindingModule.class)
    abstract SplashScreenActivity splashScreenActivity();

    /**
     * The main screen's fragments, ErrorFragment among them, are bound in MainActivityModule, a
     * graph separate from the splash screen's.
     */
    @ContributesAndroidInjector(modules = MainActivityModule.class)
    abstract MainActivity mainActivity();

    @ContributesAndroidInjector
    abstract UrbanAirshipReceiver urbanAirshipReceiver();

    @ContributesAndroidInjector
    abstract NfcInterceptorActivity nfcInterceptorActivity();

    @Module
    public abstract static class FragmentBindingModule {

        @ContributesAndroidInjector
        abstract ErrorFragment errorFragment();

        @ContributesAndroidInjector
        abstract ErrorFragmentFactory errorFragmentFactory();
    }
}
