/*
 * Joins the Dagger Android injection modules, the app's modules and the binding module into one
 * singleton-scoped graph. MainApplication is the one bound instance, passed to the builder before
 * build(), and inject fills the application's fields.
 */
package com.ellelia.app.di.scopes.singleton;

import com.ellelia.app.MainApplication;
import com.ellelia.app.di.modules.AndroidBindingModule;
import com.ellelia.app.di.modules.AppModule;
import com.ellelia.app.di.modules.CategoriesModule;
import com.ellelia.app.di.modules.PushModule;
import com.ellelia.app.di.modules.SuggestionsModule;
import com.ellelia.app.di.modules.TranslationsModule;

import javax.inject.Singleton;

import dagger.BindsInstance;
import dagger.Component;
import dagger.android.AndroidInjectionModule;
import dagger.android.support.AndroidSupportInjectionModule;

/**
 * The application's object graph, built once in MainApplication.
 */
@Singleton
@Component(modules = {
        AndroidInjectionModule.class,
        AndroidSupportInjectionModule.class,
        AppModule.class,
        TranslationsModule.class,
        CategoriesModule.class,
        SuggestionsModule.class,
        PushModule.class,
        AndroidBindingModule.class
})
public interface SingletonComponent {

    // DaggerSingletonComponent is generated by Dagger from this interface; this method keeps that
    // name away from callers.
    static Builder builder() {
        return DaggerSingletonComponent.builder();
    }

    void inject(MainApplication application);

    @Component.Builder
    interface Builder {

        /**
         * The application object becomes a binding of the graph, so modules can take it as a
         * parameter.
         */
        @BindsInstance
        Builder application(MainApplication application);

        SingletonComponent build();
    }
}
