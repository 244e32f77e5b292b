/*
 * Room database holding the ProductCategory table, exposing its DAO and built through a static
 * factory.
 */
package com.ellelia.categories.database.room

import android.arch.persistence.room.Database
import android.arch.persistence.room.Room
import android.arch.persistence.room.RoomDatabase
import android.content.Context

@Database(entities = [
    (ProductCategory::class)
], version = 1)
internal abstract class CategoriesDatabase : RoomDatabase()
{
    abstract fun categoryDao() : CategoryDao

    companion object
    {
        @JvmStatic
        fun create(context: Context) : CategoriesDatabase
        {
            // On a schema version change with no migration, Room drops and recreates all tables,
            // so stored categories are lost.
            return Room.databaseBuilder<CategoriesDatabase>(context, CategoriesDatabase::class.java, "ms_product_categories.db").fallbackToDestructiveMigration().build()
        }
    }
}
