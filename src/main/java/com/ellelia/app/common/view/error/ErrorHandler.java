package com.ellelia.app.common.view.error;

import com.ellelia.app.callback.OnActionListener;
import com.ellelia.app.mainscreen.MainActivity;
import com.media.saturn.R;

import javax.inject.Inject;

/**
 * Shows an error screen over the main screen's content, on the back stack; its retry button
 * hands the URL to load again to the listener.
 */
public class ErrorHandler {

    private final MainActivity activity;

    @Inject
    public ErrorHandler(MainActivity activity) {
        this.activity = activity;
    }

    public void showError(String headlineKey, String messageKey, String retryKey, String retryUrl, OnActionListener retryHandler) {
        ErrorFragment fragment = ErrorFragment.newInstance(headlineKey, messageKey, retryKey, retryUrl);
        fragment.setRetryHandler(retryHandler);
        // commitAllowingStateLoss lets this run after state was saved, though the screen may then
        // be lost on restore. addToBackStack lets Back remove it.
        activity.getSupportFragmentManager().beginTransaction()
                .add(R.id.content_layout, fragment)
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }
}
