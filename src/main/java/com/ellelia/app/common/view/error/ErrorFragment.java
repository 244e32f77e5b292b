/*
 * A fragment that shows an error headline, a message and a button, filled from its arguments
 * bundle. It is set up either with translation keys through newInstance or with literal texts
 * through the protected putTextArguments. When the view is created, the fields are bound and the
 * texts applied, with keys winning over literal texts. The button is then wired to the retry
 * handler, which receives the retry URL stored with the arguments.
 */
package com.ellelia.app.common.view.error;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.ButterKnife;

import dagger.android.support.AndroidSupportInjection;

import org.apache.commons.lang3.StringUtils;

import com.media.saturn.R;
import com.ellelia.app.callback.OnActionListener;
import com.ellelia.app.common.database.DatabaseHelper;
import com.ellelia.app.integration.analytics.IntegrationService;

public class ErrorFragment extends Fragment {

  /**
   * Protected and shared by both argument sets, so the retry URL is present whichever setter was
   * used.
   */
  protected static final String ARG_RETRY_URL = "ARG_RETRY_URL";

  private static final String ARG_LANG_KEY_ERROR_HEADLINE = "ARG_LANG_KEY_ERROR_HEADLINE";
  private static final String ARG_LANG_KEY_ERROR_MESSAGE = "ARG_LANG_KEY_ERROR_MESSAGE";
  private static final String ARG_LANG_KEY_RETRY_TEXT = "ARG_LANG_KEY_RETRY_TEXT";

  private static final String ARG_TEXT_ERROR_HEADLINE = "ARG_TEXT_ERROR_HEADLINE";
  private static final String ARG_TEXT_ERROR_MESSAGE = "ARG_TEXT_ERROR_MESSAGE";
  private static final String ARG_TEXT_BUTTON_LABEL = "ARG_TEXT_BUTTON_LABEL";

  @Inject
  protected IntegrationService integrationService;

  @Inject
  protected DatabaseHelper databaseHelper;

  @BindView(R.id.error_headline)
  TextView errorHeadLineTextView;

  @BindView(R.id.error_message)
  TextView errorMessageTextView;

  @BindView(R.id.error_button)
  protected Button errorButton;

  /**
   * Read only when the view is created, so it has to be set before then.
   */
  private OnActionListener retryHandler;

  public static ErrorFragment newInstance(String errorHeadlineLangKey, String errorMessageLangKey, String errorButtonLangKey, String retryUrl) {

    ErrorFragment fragment = new ErrorFragment();
    // Stored before the fragment is returned, because applyArguments reads them when the view is
    // created.
    fragment.putArguments(errorHeadlineLangKey, errorMessageLangKey, errorButtonLangKey, retryUrl);
    return fragment;
  }

  private void putArguments(String errorHeadlineLangKey, String errorMessageLangKey, String errorButtonLangKey, String retryUrl) {
    Bundle args = new Bundle();
    args.putString(ARG_LANG_KEY_ERROR_HEADLINE, errorHeadlineLangKey);
    args.putString(ARG_LANG_KEY_ERROR_MESSAGE, errorMessageLangKey);
    args.putString(ARG_LANG_KEY_RETRY_TEXT, errorButtonLangKey);
    args.putString(ARG_RETRY_URL, retryUrl);

    setArguments(args);
  }

  /**
   * Builds a new bundle and replaces any earlier one, so if both setters are called only the last
   * call's values remain.
   */
  protected void putTextArguments(String headline, String description, String buttonLabel, String retryUrl) {
    Bundle args = new Bundle();
    args.putString(ARG_TEXT_ERROR_HEADLINE, headline);
    args.putString(ARG_TEXT_ERROR_MESSAGE, description);
    args.putString(ARG_TEXT_BUTTON_LABEL, buttonLabel);
    args.putString(ARG_RETRY_URL, retryUrl);

    setArguments(args);
  }

  @Override
  public void onAttach(Context context) {
    // Injected before super.onAttach so databaseHelper is ready for applyArguments.
    AndroidSupportInjection.inject(this);
    super.onAttach(context);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_error, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {

    super.onViewCreated(view, savedInstanceState);
    // Binding must come before applyArguments and setupRetryButton, which both use the bound
    // views.
    ButterKnife.bind(this, view);

    applyArguments();
    setupRetryButton(view);
  }

  private void applyArguments() {

    // Requires arguments to be set; a fragment built without either setter has none, and this call
    // fails.
    String errorHeadlineLangKey = getArguments().getString(ARG_LANG_KEY_ERROR_HEADLINE);
    String errorMessageLangKey = getArguments().getString(ARG_LANG_KEY_ERROR_MESSAGE);
    String errorButtonLangKey = getArguments().getString(ARG_LANG_KEY_RETRY_TEXT);

    String errorHeadlineText = getArguments().getString(ARG_TEXT_ERROR_HEADLINE);
    String errorMessageText = getArguments().getString(ARG_TEXT_ERROR_MESSAGE);
    String errorButtonText = getArguments().getString(ARG_TEXT_BUTTON_LABEL);

    // Language keys take precedence over plain texts
    if (StringUtils.isNotEmpty(errorHeadlineLangKey)) {
      errorHeadLineTextView.setText(databaseHelper.translateLegacy(errorHeadlineLangKey));
    } else if (StringUtils.isNotEmpty(errorHeadlineText)) {
      errorHeadLineTextView.setText(errorHeadlineText);
    }

    // As with the headline, when both key and text are null or empty the view keeps the layout's
    // text; a key with no translation sets whatever translateLegacy returns.
    if (StringUtils.isNotEmpty(errorMessageLangKey)) {
      errorMessageTextView.setText(databaseHelper.translateLegacy(errorMessageLangKey));
    } else if (StringUtils.isNotEmpty(errorMessageText)) {
      errorMessageTextView.setText(errorMessageText);
    }

    if (StringUtils.isNotEmpty(errorButtonLangKey)) {
      errorButton.setText(databaseHelper.translateLegacy(errorButtonLangKey));
    } else if (StringUtils.isNotEmpty(errorButtonText)) {
      errorButton.setText(errorButtonText);
    }
  }

  public void setRetryHandler(OnActionListener retryHandler) {
    this.retryHandler = retryHandler;
  }

  public void setupRetryButton(View parentView) {

    // Without a handler the button gets no click listener here.
    if (retryHandler != null) {

      errorButton.setOnClickListener(v -> {
        // The URL is read at click time and passed with true as the second argument.
        retryHandler.onAction(getArguments().getString(ARG_RETRY_URL), true);
      });
    }
  }
}
