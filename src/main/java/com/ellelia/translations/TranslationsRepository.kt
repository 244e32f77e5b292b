package com.ellelia.translations

import com.ellelia.app.common.network.BackendClient
import com.ellelia.app.settings.AppSettings
import com.ellelia.translations.database.TranslationStore
import com.ellelia.translations.database.room.TranslationDatabase
import com.ellelia.translations.database.room.TranslationDetail
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import javax.inject.Inject

/**
 * Loads the translations from the backend into the translations database and looks them up in
 * the language stored in the app settings.
 */
class TranslationsRepository @Inject constructor(
        private val database: TranslationDatabase,
        private val appSettings: AppSettings,
        private val backendClient: BackendClient) : TranslationStore {

    /**
     * Stores the backend's translations of all languages; translations that an older load stored
     * and this one no longer holds are removed.
     */
    fun loadTranslations(): Completable = Completable.fromAction {
        // One timestamp for every row of this load. For example, a load at 2000 restamps the rows
        // it still holds to 2000, while a key last stored at 1000 and missing now keeps 1000 and
        // is deleted.
        val createdAt = System.currentTimeMillis()
        val translations = backendClient.get<Array<TranslationDetail>>(backendClient.url("translations").build(), Array<TranslationDetail>::class.java)
                .map { it.copy(createdAt = createdAt) }
        // Insert first, then delete, in one transaction. Deleting first would drop rows this load
        // is about to restore, and a failure keeps the previous translations.
        database.runInTransaction {
            database.getTranslationDao().insertAll(translations)
            database.getTranslationDao().deleteOlderThan(createdAt)
        }
    }

    /**
     * Emits the stored translation for the key, or completes empty when there is none.
     */
    fun getTranslation(key: String): Maybe<TranslationDetail> =
            database.getTranslationDao().findTranslation(key, appSettings.language)

    /**
     * The language is read from the settings on each call, so a language change applies to later
     * lookups.
     */
    override fun findTranslation(key: String): Maybe<Translation> =
            getTranslation(key).map { Translation(it.key, it.value) }

    /**
     * Emits the translation for the key, and again each time the stored translations change.
     */
    fun observeTranslation(key: String): Flowable<Translation> =
            database.getTranslationDao().observeTranslation(key, appSettings.language)
                    .map { Translation(it.key, it.value) }
}
