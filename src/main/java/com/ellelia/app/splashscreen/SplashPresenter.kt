/*
 * Runs the splash sequence. setView starts a load that fetches the snapshot, imports it into the
 * database, then loads the translations, all on an IO thread, with the result handled on the main
 * thread. Success starts the main screen and finishes the splash activity. A failure shows the
 * maintenance or error screen, whose retry runs the same load again. Call removeView when the view
 * goes away, so a running load is cancelled and no result reaches a detached view.
 */
package com.ellelia.app.splashscreen

import com.ellelia.app.common.database.DatabaseHelper
import com.ellelia.app.common.network.BackendClient
import com.ellelia.app.mainscreen.MainActivity
import com.ellelia.app.model.config.AppSnapshotRepository
import com.ellelia.translations.TranslationsRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

/**
 * Loads and stores the app's configuration snapshot and translations while the splash screen is
 * shown, then opens the main screen; a failed load shows the error screen, maintenance the
 * maintenance screen.
 */
class SplashPresenter @Inject constructor(
        private val activity: SplashScreenActivity,
        private val snapshotRepository: AppSnapshotRepository,
        private val databaseHelper: DatabaseHelper,
        private val translationsRepository: TranslationsRepository) {

    private var view: SplashView? = null

    /**
     * Holds the one running load; disposing it before each new load keeps retries from running
     * side by side.
     */
    private var loading: Disposable? = null

    fun setView(view: SplashView) {
        this.view = view
        load()
    }

    fun removeView() {
        loading?.dispose()
        view = null
    }

    private fun load() {
        view?.showSplashScreen()
        loading?.dispose()
        loading = snapshotRepository.loadSnapshot()
                .doOnSuccess { databaseHelper.importData(it) }
                .flatMapCompletable { translationsRepository.loadTranslations() }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ openMainScreen() }, { showError(it) })
    }

    private fun showError(error: Throwable) {
        if (error is BackendClient.MaintenanceException) {
            view?.showMaintenanceScreen { load() }
        } else {
            view?.showErrorScreen { load() }
        }
    }

    private fun openMainScreen() {
        // The link that opened the splash activity, if any, is passed on to the main screen as the
        // deep link; it is null when there is none.
        val deepLink = activity.intent.dataString
        activity.startActivity(MainActivity.createIntent(activity, deepLink, null))
        activity.finish()
    }
}
