package com.ellelia.app.splashscreen

/**
 * The screens that the splash presenter can show while the app's data loads.
 */
interface SplashView {

    fun showSplashScreen()

    /**
     * The handler reruns the load; call it when the user retries.
     */
    fun showErrorScreen(retryHandler: () -> Unit)

    fun showMaintenanceScreen(retryHandler: () -> Unit)
}
