/*
 * Shows the maintenance layout with a retry button. The owner must call setRetryHandler; a click
 * then calls that handler, and a click before a handler is set does nothing. The handler is a
 * plain field and is not put in the arguments, so a fragment the system recreates has none until
 * it is set again.
 */
package com.ellelia.app.splashscreen.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.ellelia.app.callback.OnActionListener;
import com.media.saturn.R;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * Tells that the backend is in maintenance; its button hands a retry to the retry handler.
 */
public class MaintenanceFragment extends Fragment {

    @BindView(R.id.bt_retry)
    Button btRetry;

    private OnActionListener retryHandler;

    public static MaintenanceFragment getInstance() {
        return new MaintenanceFragment();
    }

    public void setRetryHandler(OnActionListener retryHandler) {
        this.retryHandler = retryHandler;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_maintenance, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must happen here, once the inflated view exists; btRetry is null before this
        // call, so using it earlier would throw.
        ButterKnife.bind(this, view);
        btRetry.setOnClickListener(v -> {
            if (retryHandler != null) {
                retryHandler.onAction("", true);
            }
        });
    }
}
