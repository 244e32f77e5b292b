/*
 * Defines a Room database that stores TranslationDetail rows in the file ms_translations.db and
 * exposes them through TranslationDao; callers get an instance from create.
 */
package com.ellelia.translations.database.room

import android.arch.persistence.room.Database
import android.arch.persistence.room.Room
import android.arch.persistence.room.RoomDatabase
import android.content.Context

/**
 * Bumping this version without adding a migration drops all stored translations.
 */
@Database(entities = arrayOf(TranslationDetail::class), version = 1)
abstract class TranslationDatabase : RoomDatabase() {

    abstract fun getTranslationDao(): TranslationDao

    companion object {
        //build the database, recreating it when no migration is available
        @JvmStatic
        fun create(context: Context): TranslationDatabase {
            // Each call builds a separate database instance.
            return Room.databaseBuilder(
                context,
                TranslationDatabase::class.java,
                "ms_translations.db"
            ).fallbackToDestructiveMigration().build()
        }
    }
}
