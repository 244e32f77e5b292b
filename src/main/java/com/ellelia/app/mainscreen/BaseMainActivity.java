/*
 * Sets up every main-screen activity. onCreate first runs the subclass's inject(), which must fill
 * the @Inject fields, and then applies the stored language before calling super.onCreate. If
 * injection throws, the extras of the starting intent are logged, the splash screen is started,
 * and the process exits. The class also offers helpers for showing dialogs and opening URLs, and
 * it hands the injected fragment injector to support fragments.
 */
package com.ellelia.app.mainscreen;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;

import com.ellelia.app.common.view.dialog.ErrorDialog;
import com.ellelia.app.common.view.dialog.ExternalUrlDialog;
import com.ellelia.app.common.view.util.DialogUtils;
import com.ellelia.app.settings.AppSettings;
import com.ellelia.app.splashscreen.SplashScreenActivity;
import com.ellelia.app.util.LocaleHelper;
import com.ellelia.app.util.LocaleUtils;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.HasSupportFragmentInjector;

import io.reactivex.Observable;

import javax.inject.Inject;

import timber.log.Timber;

public abstract class BaseMainActivity extends RxAppCompatActivity implements HasSupportFragmentInjector {

	@Inject
	protected AppSettings settings;

	@Inject
	DispatchingAndroidInjector<Fragment> fragmentInjector;
	@Inject
	ExternalUrlDialog.Factory externalUrlDialogFactory;
	@Inject
	LocaleHelper localeHelper;

	/**
	 * Builds "key=value " for each extra whose value is not null, so extras {id=5, q=null} give
	 * "id=5 ". An intent with no extras gives the empty string.
	 */
	protected static String describeIntent(Intent intent) {
		Bundle extras = intent.getExtras();
		if (extras == null) return "";
		return Observable.fromIterable(intent.getExtras().keySet())
				.filter(key -> extras.get(key) != null)
				.map(key -> String.format("%s=%s ", key, extras.get(key)))
				.collect(StringBuilder::new, StringBuilder::append)
				.blockingGet()
				.toString();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			inject();
		}
		catch (RuntimeException e) {
			String intentUrlData = "";
			if (getIntent() != null) {
				intentUrlData = describeIntent(getIntent());
			}
			// The intent's extras are appended to the log because injection failures depend on how
			// the activity was started.
			Timber.e(e, "Unexpected exception when injecting Activity in onCreate started by %s %s", getIntent(), intentUrlData);
			Timber.d("Restarting the app process...");
			// Relaunch from the splash screen and kill this process so the app starts fresh
			Intent intent = new Intent(this, SplashScreenActivity.class);
			startActivity(intent);
			finish();
			// The splash screen is started and the activity finished before the exit, so those
			// calls are already queued when the process ends.
			Runtime.getRuntime().exit(0);
		}

		// Relies on inject() having set settings and localeHelper; the exit above is the only path
		// that reaches this line without them.
		localeHelper.apply(this, LocaleUtils.toLocale(settings.getLanguage()));
		super.onCreate(savedInstanceState);
	}

	protected void showExternalUrlDialog(final String url) {
		// A fixed tag is used for the dialog, and the factory is given null as its second
		// argument.
		DialogUtils.show(this, externalUrlDialogFactory.create(url, null), "TAG_EXTERNAL_URL_DIALOG");
	}

	protected void openUrl(String url) {
		Uri uri = Uri.parse(url);
		Intent intent = new Intent();
		// FLAG_ACTIVITY_NEW_TASK opens the URL in its own task. If no installed app handles the
		// URI, startActivity throws ActivityNotFoundException.
		intent.setAction(Intent.ACTION_VIEW)
				.setData(uri)
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	protected void showErrorDialog(final String title, final String message, final DialogInterface.OnDismissListener onDismissListener) {
		DialogFragment fragment = ErrorDialog.newInstance(title, message, onDismissListener);
		showDialog(fragment, "TAG_ERROR_DIALOG");
	}

	protected void showDialog(DialogFragment fragment, String tag) {
		DialogUtils.show(getSupportFragmentManager(), fragment, tag);
	}

	protected abstract void inject();

	@Override
	public AndroidInjector<Fragment> supportFragmentInjector() {
		// Returns the injected dispatcher, which Dagger's support injection looks up from the host
		// activity when a fragment is injected.
		return fragmentInjector;
	}
}
