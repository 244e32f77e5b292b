package com.ellelia.suggestions.database.room

import android.arch.persistence.room.ColumnInfo
import android.arch.persistence.room.Entity
import android.arch.persistence.room.PrimaryKey

/**
 * A query the user searched for; createdAt is the time of its latest search.
 */
@Entity(tableName = "recent_search_suggestions")
data class RecentSearchSuggestion(
        @PrimaryKey @ColumnInfo(name = "name") val name: String,
        @ColumnInfo(name = "created_at") val createdAt: Long)
