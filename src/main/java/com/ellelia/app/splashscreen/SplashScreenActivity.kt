/*
 * Hosts one fragment slot whose content the injected presenter chooses: a splash, an error or a
 * maintenance screen. onCreate injects the fields and inflates the layout. onStart attaches this
 * activity to the presenter as its view, and onStop detaches it. The presenter then calls the show
 * methods, and each one swaps the fragment in splash_screen_layout. Retry taps on the error and
 * maintenance screens reach the presenter's lambda through small listener adapters.
 */
package com.ellelia.app.splashscreen

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.app.AppCompatActivity
import butterknife.ButterKnife
import com.media.saturn.R
import com.ellelia.app.callback.OnActionListener
import com.ellelia.app.splashscreen.fragments.ErrorFragmentFactory
import com.ellelia.app.splashscreen.fragments.MaintenanceFragment
import com.ellelia.app.splashscreen.fragments.SplashScreenFragment
import dagger.android.AndroidInjection
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.support.HasSupportFragmentInjector
import javax.inject.Inject
import com.ellelia.app.util.AppLogger as Logger

class SplashScreenActivity : AppCompatActivity(), SplashView, HasSupportFragmentInjector {

    companion object {

        @JvmStatic
        fun createIntent(context: Context, urlDeepLink: String): Intent {
            // The application context has no task of its own, so starting an activity from it
            // needs FLAG_ACTIVITY_NEW_TASK. The deep-link string is carried as the intent's data
            // URI.
            val intent = Intent(context.applicationContext, SplashScreenActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.data = Uri.parse(urlDeepLink)

            return intent
        }
    }

    @Inject
    lateinit var presenter: SplashPresenter

    @Inject
    lateinit var fragmentInjector: DispatchingAndroidInjector<Fragment>

    override fun supportFragmentInjector(): AndroidInjector<Fragment> {
        return fragmentInjector
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate because super may restore fragments, and those
        // fragments ask supportFragmentInjector for their dependencies.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash_screen)
        ButterKnife.bind(this)
    }

    override fun onStart() {
        super.onStart()
        // The presenter holds this view only between onStart and onStop, so screen changes it
        // requests while the activity is stopped have no view to reach.
        presenter.setView(this)
    }

    override fun onStop() {
        super.onStop()
        presenter.removeView()
    }

    override fun showSplashScreen() {
        Logger.log("showSplashScreen: ")
        val fragment = SplashScreenFragment.getInstance()
        replaceFragment(fragment)
    }

    override fun showErrorScreen(retryHandler: () -> Unit) {
        val fragment = ErrorFragmentFactory.create(
                resources.getString(R.string.APP_GLOBAL_NO_STORE_CONNECTION_HEADLINE),
                resources.getString(R.string.APP_GLOBAL_SERVER_ERROR_EXPLANATION),
                resources.getString(R.string.APP_GLOBAL_SERVER_ERROR_RETRY)
        )
        fragment.setRetryHandler(ErrorRetryListener(retryHandler))

        replaceFragment(fragment)
    }

    override fun showMaintenanceScreen(retryHandler: () -> Unit) {
        val fragment = MaintenanceFragment.getInstance()
        fragment.setRetryHandler(MaintenanceRetryListener(retryHandler))

        replaceFragment(fragment)
    }

    /**
     * replace drops whatever fragment the container holds, so repeated show calls keep a single
     * screen. commit applies the change asynchronously.
     */
    private fun replaceFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction()
                .replace(R.id.splash_screen_layout, fragment)
                .commit()
    }

    /**
     * Adapts the OnActionListener callback to the presenter's lambda. The message and retry
     * arguments are ignored, so every action triggers a retry.
     */
    private class ErrorRetryListener(val retryHandler: () -> Unit) : OnActionListener {

        override fun onAction(message: String, retry: Boolean) {
            retryHandler.invoke()
        }
    }

    private class MaintenanceRetryListener(val retryHandler: () -> Unit) : OnActionListener {

        override fun onAction(message: String, retry: Boolean) {
            retryHandler.invoke()
        }
    }

}
