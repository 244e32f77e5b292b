package com.ellelia.translations.database

import com.ellelia.translations.Translation
import io.reactivex.Maybe

/**
 * Looks up stored translations in the current language.
 */
interface TranslationStore {

    /**
     * Emits the translation for the key, or completes empty when none is stored.
     */
    fun findTranslation(key: String): Maybe<Translation>
}
