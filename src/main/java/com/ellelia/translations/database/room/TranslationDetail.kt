package com.ellelia.translations.database.room

import android.arch.persistence.room.ColumnInfo
import android.arch.persistence.room.Entity

/**
 * A translated text for a key in one language, as the backend sends it; createdAt is the time of
 * the load that stored it.
 */
@Entity(tableName = "translations", primaryKeys = ["key", "language_id"])
data class TranslationDetail(
        @ColumnInfo(name = "key") val key: String,
        @ColumnInfo(name = "value") val value: String,
        @ColumnInfo(name = "language_id") val languageId: String,
        @ColumnInfo(name = "created_at") val createdAt: Long)
