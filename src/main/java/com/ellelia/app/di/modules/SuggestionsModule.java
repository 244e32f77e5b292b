/*
 * Exposes the recent searches DAO as one instance per component, taken from the database that
 * getDatabase returns for the context; nothing else of the database is bound.
 */
package com.ellelia.app.di.modules;

import android.content.Context;

import com.ellelia.suggestions.database.room.RecentSearchSuggestionDao;
import com.ellelia.suggestions.database.room.RecentSearchSuggestionDatabase;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

/**
 * The user's recent searches: the suggestions Room database's DAO.
 */
@Module
public class SuggestionsModule {

    @Provides
    @Singleton
    RecentSearchSuggestionDao provideRecentSearchSuggestionDao(Context context) {
        return RecentSearchSuggestionDatabase.getDatabase(context).getSuggestionDao();
    }
}
