package com.ellelia.app.language

import android.arch.lifecycle.n
import com.ellelia.app.common.data.Event
import com.ellelia.app.common.data.Resource
import com.ellelia.app.common.logging.RxViewModel
import com.ellelia.app.di.scopes.configured.ConfiguredComponentManager
import com.ellelia.app.domain.Language
import com.ellelia.app.util.LocaleUtils
import com.ellelia.app.integration.urbanairship.tags.UrbanAirshipLanguageTagger
import com.ellelia.app.settings.AppSettings
import com.ellelia.translations.Translation
import com.ellelia.translations.TranslationsRepository
import io.b.d.g
import java.util.concurrent.Callable

class LanguageChangeViewModel(private val languageStorage: LanguageStorage,
                              private val translationsRepository: TranslationsRepository,
                              private val configuredComponentManager: ConfiguredComponentManager,
                              private val userPreferencesStorage: AppSettings,
                              private val urbanAirshipLanguageTagger: UrbanAirshipLanguageTagger) : RxViewModel() {

    val languagesState = n<Resource<List<Language>>>()
    val titleState = n<Resource<String>>()
    val changedEvent = n<Event<Boolean>>()

    init {
        // Both loads start as soon as the view model is created, so observers see the loading
        // states first.
        refreshLanguages()
        refreshText()
    }

    private fun refreshText() {
        val disposable = translationsRepository.observeTranslation("APP.LANGUAGE.SELECT.TITLE")
                .b(io.b.i.a_2.b())
                .a(io.b.a.b.a_2.a())
                .a(g<org.a.c_2> { titleState.b(Resource.loading()) })
                .a(g<Translation> { translation -> titleState.b(Resource.success(translation.text)) },
                        // the error state offers a retry that reloads the title
                        g<Throwable> { titleState.b(Resource.error("", ::refreshText)) })
        disposables.a(disposable)
    }

    private fun refreshLanguages() {
        val disposable = io.b.q.a(Callable { languageStorage.loadLanguages() })
                .b(io.b.i.a_2.b())
                .a(io.b.a.b.a_2.a())
                .b(g<io.b.b.b_2> { languagesState.b(Resource.loading()) })
                .a(g<List<Language>> { list -> languagesState.b(Resource.success(list)) },
                        // the error state offers a retry that reloads the languages
                        g<Throwable> { languagesState.b(Resource.error("", ::refreshLanguages)) })
        disposables.a(disposable)
    }

    fun changeLanguage(locale: String) {
        // Re-selecting the current locale does nothing: no tag, no save, no component update and
        // no changed event.
        if (userPreferencesStorage.selectedLocale() == locale) {
            return
        }
        val resource = languagesState.a()
        val list = resource?.data
        val size = list?.size ?: 0
        // The language tag is sent only when more than one language has loaded; an unloaded or
        // failed list counts as zero, so no tag is sent then.
        if (size > 1) {
            urbanAirshipLanguageTagger.tagLanguage(locale)
        }
        // The locale is saved before it is applied, and the changed event fires last, after both
        // steps are done.
        userPreferencesStorage.saveLocale(locale)
        configuredComponentManager.applyLocale(LocaleUtils.toLocale(locale))
        changedEvent.b(Event(true))
    }
}
