/*
 * Reads the categories of one language from product_categories and stores lists of them.
 */
package com.ellelia.categories.database.room

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Insert
import android.arch.persistence.room.OnConflictStrategy
import android.arch.persistence.room.Query

@Dao
interface CategoryDao
{
    @Query("SELECT * FROM product_categories WHERE language_id = :languageId")
    fun findByLanguage(languageId: String) : List<ProductCategory>

    // A row with the same category id and language id is replaced, not kept twice.
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(categories: List<ProductCategory>)
}
