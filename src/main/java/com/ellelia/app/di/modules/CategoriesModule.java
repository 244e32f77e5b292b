/*
 * Opens the categories database once per component and exposes only its DAO; the Context must be
 * bound elsewhere in the component.
 */
package com.ellelia.app.di.modules;

import android.content.Context;

import com.ellelia.categories.database.room.CategoriesDatabase;
import com.ellelia.categories.database.room.CategoryDao;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

/**
 * The stored product categories: the categories Room database's DAO.
 */
@Module
public class CategoriesModule {

    @Provides
    @Singleton
    CategoryDao provideCategoryDao(Context context) {
        return CategoriesDatabase.create(context).categoryDao();
    }
}
