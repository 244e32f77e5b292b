/*
 * Declares the queries on the translations table, where a row is keyed by key and language id: a
 * one-shot lookup, an observed lookup, a bulk replacing insert and removal by load time.
 */
package com.ellelia.translations.database.room

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Insert
import android.arch.persistence.room.OnConflictStrategy
import android.arch.persistence.room.Query
import io.reactivex.Flowable
import io.reactivex.Maybe

@Dao
interface TranslationDao {

    @Query("SELECT * FROM translations WHERE `key` = :key AND language_id = :languageId")
    fun findTranslation(key: String, languageId: String): Maybe<TranslationDetail>

    @Query("SELECT * FROM translations WHERE `key` = :key AND language_id = :languageId")
    fun observeTranslation(key: String, languageId: String): Flowable<TranslationDetail>

    /**
     * Replaced rows take the new createdAt, so deleteOlderThan with that time keeps them.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(translations: List<TranslationDetail>)

    /**
     * Removes the translations that an older load stored and the latest load no longer holds.
     */
    @Query("DELETE FROM translations WHERE created_at < :createdAt")
    fun deleteOlderThan(createdAt: Long)
}
