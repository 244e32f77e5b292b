/*
 * Connects the three rating buttons to their click handlers on the fragment and keeps each view so
 * unbind can detach its listener. Each listener is a debouncing one, so a rapid repeat tap is
 * dropped instead of running a handler twice.
 */
package com.ellelia.app.common.view.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.media.saturn.R;

public class AppRatingDialogFragment_ViewBinding implements Unbinder {
  private AppRatingDialogFragment target;

  private View rateNowView;
  private View rateLaterView;
  private View rateNeverView;

  public AppRatingDialogFragment_ViewBinding(final AppRatingDialogFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks the button; the message names the handler method.
    view = Utils.findRequiredView(source, R.id.rate_now_button, "method 'onClickRateNowButton'");
    rateNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRateNowButton(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rate_later_button, "method 'onClickRateLaterButton'");
    rateLaterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRateLaterButton(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rate_never_button, "method 'onClickRateNeverButton'");
    rateNeverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRateNeverButton(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Fails on a second unbind, since target is cleared right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listeners drops the views' references to the fragment, which the anonymous
    // listeners hold.
    rateNowView.setOnClickListener(null);
    rateNowView = null;
    rateLaterView.setOnClickListener(null);
    rateLaterView = null;
    rateNeverView.setOnClickListener(null);
    rateNeverView = null;
  }
}
