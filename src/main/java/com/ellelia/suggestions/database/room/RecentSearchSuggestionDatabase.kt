/*
 * Provides a Room database of recent search suggestions, built from a Context and accessed through
 * its DAO.
 */
package com.ellelia.suggestions.database.room

import android.arch.persistence.room.Database
import android.arch.persistence.room.Room
import android.arch.persistence.room.RoomDatabase
import android.content.Context
import kotlin.jvm.JvmStatic

@Database(entities = [RecentSearchSuggestion::class], version = 1, exportSchema = false)
abstract class RecentSearchSuggestionDatabase  : RoomDatabase() {

  abstract fun getSuggestionDao(): RecentSearchSuggestionDao

  companion object {
    @JvmStatic
    fun getDatabase(context: Context): RecentSearchSuggestionDatabase {
      // Each call builds a new instance on the file "ms_suggestions.db". When the schema version
      // changes and no migration exists, Room drops and recreates the tables, and the stored
      // suggestions are lost.
      return Room.databaseBuilder(context, RecentSearchSuggestionDatabase::class.java, "ms_suggestions.db")
          .fallbackToDestructiveMigration()
          .build()
    }
  }
}
