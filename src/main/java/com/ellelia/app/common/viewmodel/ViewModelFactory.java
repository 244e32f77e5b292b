/*
 * Ignores the requested class and returns whatever the provider gives, so it fits only the one
 * view model type T it was built for; each create() asks the provider anew.
 */
package com.ellelia.app.common.viewmodel;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Creates the view model of type T through its injected provider.
 */
public class ViewModelFactory<T extends ViewModel> implements ViewModelProvider.Factory {

    private final Provider<T> provider;

    @Inject
    public ViewModelFactory(Provider<T> provider) {
        this.provider = provider;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <VM extends ViewModel> VM create(Class<VM> modelClass) {
        return (VM) provider.get();
    }
}
