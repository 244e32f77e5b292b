/*
 * Reads and writes recent searches, one row per query text.
 */
package com.ellelia.suggestions.database.room

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Insert
import android.arch.persistence.room.OnConflictStrategy
import android.arch.persistence.room.Query

@Dao
interface RecentSearchSuggestionDao {

    /**
     * The latest searches first.
     */
    @Query("SELECT * FROM recent_search_suggestions ORDER BY created_at DESC LIMIT :limit")
    fun findLatest(limit: Int): List<RecentSearchSuggestion>

    /**
     * Searching a query again replaces its row, giving it the newer createdAt and moving it to the
     * front of findLatest.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(suggestion: RecentSearchSuggestion)
}
