package com.ellelia.app.di.modules;

import android.content.Context;

import com.ellelia.app.MainApplication;
import com.ellelia.app.common.database.DatabaseHelper;
import com.ellelia.app.navigation.model.NavigationElement;
import com.ellelia.app.navigation.net.NavigationElementTypeAdapter;
import com.ellelia.app.settings.AppSettings;
import com.ellelia.home.net.ModuleDeserializer;
import com.ellelia.home.net.ModuleTypeAdapter;
import com.ellelia.suggestions.SuggestionDeserializer;
import com.ellelia.suggestions.model.Suggestion;
import com.ellelia.translations.database.TranslationStore;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.media.saturn.R;

import java.util.List;

import javax.inject.Named;
import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import okhttp3.OkHttpClient;

/**
 * The app-wide objects: settings, database, HTTP client and the backend's address.
 */
@Module
public class AppModule {

    @Provides
    Context provideContext(MainApplication application) {
        return application;
    }

    @Provides
    @Singleton
    AppSettings provideAppSettings(Context context) {
        return new AppSettings(context);
    }

    @Provides
    @Singleton
    DatabaseHelper provideDatabaseHelper(Context context, AppSettings appSettings, TranslationStore translationStore) {
        DatabaseHelper databaseHelper = new DatabaseHelper(context, appSettings);
        // Set after construction, since the constructor takes only context and settings.
        databaseHelper.setTranslationStore(translationStore);
        return databaseHelper;
    }

    @Provides
    @Singleton
    OkHttpClient provideOkHttpClient() {
        // One client for the whole app, shared by BackendClient and HeaderUtil.
        return new OkHttpClient();
    }

    @Provides
    @Singleton
    Gson provideGson() {
        // List<Module> is registered apart from Module: lists go through ModuleTypeAdapter, single
        // modules through ModuleDeserializer.
        return new GsonBuilder()
                .registerTypeAdapter(new TypeToken<List<com.ellelia.home.modules.Module>>() {}.getType(), new ModuleTypeAdapter())
                .registerTypeAdapter(com.ellelia.home.modules.Module.class, new ModuleDeserializer())
                .registerTypeAdapter(NavigationElement.class, new NavigationElementTypeAdapter())
                .registerTypeAdapter(Suggestion.class, new SuggestionDeserializer())
                .create();
    }

    @Provides
    @Named("backendUrl")
    String provideBackendUrl(Context context) {
        // Unscoped; read from resources on each injection.
        return context.getString(R.string.backend_url);
    }
}
