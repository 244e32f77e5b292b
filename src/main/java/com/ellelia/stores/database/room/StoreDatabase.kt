/*
 * Declares the Room database for the store table at schema version 1, without schema export.
 */
package com.ellelia.stores.database.room

import android.arch.persistence.room.Database
import android.arch.persistence.room.RoomDatabase
import com.ellelia.stores.Store

@Database(entities = [(Store::class)], version = 1, exportSchema = false)
abstract class StoreDatabase :RoomDatabase() {
  /**
   * This empty companion lets extension functions be declared on StoreDatabase.Companion.
   */
  companion object
}
