/*
 * A dialog fragment that asks the user to rate the app, with three buttons bound by ButterKnife.
 * Its title, message and button labels come from translateLegacy lookups on the injected
 * DatabaseHelper when the dialog is created. Rate now and never both store false under
 * pref_key_show_rate_app. Rate now also opens the store page, while later only dismisses.
 */
package com.ellelia.app.common.view.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import javax.inject.Inject;

import butterknife.ButterKnife;
import butterknife.OnClick;

import dagger.android.support.AndroidSupportInjection;

import com.media.saturn.R;
import com.ellelia.app.common.database.DatabaseHelper;
import com.ellelia.app.util.AppLogger;

public class AppRatingDialogFragment extends DialogFragment {

  private static final String TAG = AppRatingDialogFragment.class.getSimpleName();

  @Inject
  DatabaseHelper databaseHelper;

  public static AppRatingDialogFragment newInstance() {

    return new AppRatingDialogFragment();
  }

  @Override
  public void onAttach(Context context) {
    // Injection comes before super.onAttach so databaseHelper is ready when onCreateDialog runs.
    AndroidSupportInjection.inject(this);
    super.onAttach(context);
  }

  @OnClick(R.id.rate_now_button)
  public void onClickRateNowButton(View v) {
    Context context = getContext();
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
    // apply writes the preference in the background, so the redirect below does not wait for disk.
    prefs.edit().putBoolean("pref_key_show_rate_app", false).apply();
    String packageName = "com.media.saturn";

    AppLogger.log(TAG, "redirect to google play store for new app version! Package name: " + packageName);

    Intent intent = new Intent();
    intent.setAction(Intent.ACTION_VIEW);
    // Lets the store activity be launched even when the context is not an Activity.
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

    try {
      // Tries the store app first; if no app handles market links, startActivity throws and the
      // web link is used instead.
      intent.setData(Uri.parse("market://details?id=" + packageName));
      context.startActivity(intent);
    } catch (ActivityNotFoundException anfe) {
      intent.setData(Uri.parse("http://play.google.com/store/apps/details?id=" + packageName));
      context.startActivity(intent);
    }

    dismiss();
  }

  @OnClick(R.id.rate_later_button)
  public void onClickRateLaterButton(View v) {
    dismiss();
  }

  @OnClick(R.id.rate_never_button)
  public void onClickRateNeverButton(View v) {
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
    prefs.edit().putBoolean("pref_key_show_rate_app", false).apply();

    dismiss();
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    LayoutInflater inflater = getActivity().getLayoutInflater();
    View content = inflater.inflate(R.layout.app_rating_dialog, null);
    // Binding before create connects the three @OnClick handlers to the buttons in this content.
    ButterKnife.bind(this, content);

    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    builder.setView(content);

    String rateTitleKey = "APP.RATE_APP.TITLE";
    String rateTextKey = "APP.RATE_APP.TEXT";
    String rateNowKey = "APP.RATE_APP.NOW";
    String rateLaterKey = "APP.RATE_APP.LATER";
    String rateNeverKey = "APP.RATE_APP.NEVER";

    String rateTitle = databaseHelper.translateLegacy(rateTitleKey);
    String rateText = databaseHelper.translateLegacy(rateTextKey);
    String rateNow = databaseHelper.translateLegacy(rateNowKey);
    String rateLater = databaseHelper.translateLegacy(rateLaterKey);
    String rateNever = databaseHelper.translateLegacy(rateNeverKey);

    // With no translation for the title key the dialog has no title; the message and labels are
    // set even if their lookups return null.
    if(rateTitle != null){
      builder.setTitle(rateTitle);
    }

    builder.setMessage(rateText);

    ((Button)content.findViewById(R.id.rate_now_button)).setText(rateNow);
    ((Button)content.findViewById(R.id.rate_later_button)).setText(rateLater);
    ((Button)content.findViewById(R.id.rate_never_button)).setText(rateNever);

    Dialog dialog = builder.create();
    // Outside taps do not close the dialog, so the user has to pick a button or press back.
    dialog.setCanceledOnTouchOutside(false);
    return dialog;
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    // Only delegates; dismissing stores no preference, so later and back leave the prompt flag
    // untouched.
    super.onDismiss(dialog);
  }
}
