/*
 * Provides the database as a single shared instance and exposes the repository under its store
 * interface.
 */
package com.ellelia.app.di.modules;

import android.content.Context;

import com.ellelia.translations.TranslationsRepository;
import com.ellelia.translations.database.TranslationStore;
import com.ellelia.translations.database.room.TranslationDatabase;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

/**
 * The translations database and the store that looks translations up in it.
 */
@Module
public class TranslationsModule {

    /**
     * Scoped, so every injection in the component shares one database.
     */
    @Provides
    @Singleton
    TranslationDatabase provideTranslationDatabase(Context context) {
        return TranslationDatabase.create(context);
    }

    /**
     * Binds the interface to the repository: whoever injects TranslationStore gets the injected
     * TranslationsRepository.
     */
    @Provides
    TranslationStore provideTranslationStore(TranslationsRepository repository) {
        return repository;
    }
}
