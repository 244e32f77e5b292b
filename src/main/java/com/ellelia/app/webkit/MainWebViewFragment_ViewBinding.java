/*
 * Looks up the progress bar and the WebView in the fragment's inflated view by id and assigns them
 * to the fragment's fields, failing if either is missing or has the wrong type. unbind nulls both
 * fields and the stored target, so a second call throws IllegalStateException.
 */
package com.ellelia.app.webkit;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.media.saturn.R;

public class MainWebViewFragment_ViewBinding implements Unbinder {
  private MainWebViewFragment target;

  public MainWebViewFragment_ViewBinding(MainWebViewFragment target, View source) {
    this.target = target;

    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    MainWebViewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.webView = null;
  }
}
