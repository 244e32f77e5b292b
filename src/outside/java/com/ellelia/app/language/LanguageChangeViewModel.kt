/*
 * Loads the available languages and a translated title in the background at construction, and
 * publishes loading, success or error Resources for each through LiveData on the main thread. Each
 * error Resource carries a retry that reruns the same load. changeLanguage saves a new locale,
 * applies it through the configured component manager and then posts changedEvent. Subscriptions
 * go into the inherited disposables.
 */
package com.ellelia.app.language

import android.arch.lifecycle.MutableLiveData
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
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Callable
import org.reactivestreams.Subscription

class LanguageChangeViewModel(private val languageStorage: LanguageStorage,
                              private val translationsRepository: TranslationsRepository,
                              private val configuredComponentManager: ConfiguredComponentManager,
                              private val userPreferencesStorage: AppSettings,
                              private val urbanAirshipLanguageTagger: UrbanAirshipLanguageTagger) : RxViewModel() {

    val languagesState = MutableLiveData<Resource<List<Language>>>()
    val titleState = MutableLiveData<Resource<String>>()
    val changedEvent = MutableLiveData<Event<Boolean>>()

    /**
     * Both loads start at construction, before any observer is attached; LiveData hands its latest
     * value to observers that arrive later.
     */
    init {
        refreshLanguages()
        refreshText()
    }

    private fun refreshText() {
        // Each translation the stream emits replaces the title with a success Resource. An error
        // leaves an error Resource whose retry subscribes again.
        val disposable = translationsRepository.observeTranslation("APP.LANGUAGE.SELECT.TITLE")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(Consumer<Subscription> { titleState.setValue(Resource.loading()) })
                .subscribe(Consumer<Translation> { translation -> titleState.setValue(Resource.success(translation.text)) },
                        // the error state offers a retry that reloads the title
                        Consumer<Throwable> { titleState.setValue(Resource.error("", ::refreshText)) })
        disposables.add(disposable)
    }

    private fun refreshLanguages() {
        // fromCallable runs loadLanguages once on an IO thread and delivers its single result or
        // error on the main thread.
        val disposable = Observable.fromCallable(Callable { languageStorage.loadLanguages() })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(Consumer<Disposable> { languagesState.setValue(Resource.loading()) })
                .subscribe(Consumer<List<Language>> { list -> languagesState.setValue(Resource.success(list)) },
                        // the error state offers a retry that reloads the languages
                        Consumer<Throwable> { languagesState.setValue(Resource.error("", ::refreshLanguages)) })
        disposables.add(disposable)
    }

    fun changeLanguage(locale: String) {
        // Picking the locale that is already selected does nothing: nothing is saved or tagged,
        // and no event is posted.
        if (userPreferencesStorage.selectedLocale() == locale) {
            return
        }
        val resource = languagesState.value
        val list = resource?.data
        // A missing Resource or null data counts as zero languages. For example, with 3 loaded
        // languages 3 > 1, so the tag is sent; with only 1, tagging is skipped.
        val size = list?.size ?: 0
        if (size > 1) {
            urbanAirshipLanguageTagger.tagLanguage(locale)
        }
        // The locale is saved before it is applied. changedEvent is posted only after both steps.
        userPreferencesStorage.saveLocale(locale)
        configuredComponentManager.applyLocale(LocaleUtils.toLocale(locale))
        changedEvent.setValue(Event(true))
    }
}
