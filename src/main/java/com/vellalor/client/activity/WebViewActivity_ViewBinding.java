/*
 * Binds WebViewActivity's title TextView into its web_toptv field and routes debounced clicks on
 * the web_back view to onViewClicked. unbind clears that field, detaches the back listener, and
 * throws if it is called a second time.
 */
package com.vellalor.client.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellalor.client.R;

public class WebViewActivity_ViewBinding implements Unbinder {
  private WebViewActivity target;

  /**
   * Kept only so unbind can remove the click listener set on it.
   */
  private View webBackView;

  @UiThread
  public WebViewActivity_ViewBinding(WebViewActivity target) {
    // Searches the whole window's decor view for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebViewActivity_ViewBinding(final WebViewActivity target, View source) {
    this.target = target;

    View view;
    target.web_toptv = Utils.findRequiredViewAsType(source, R.id.web_toptv, "field 'web_toptv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.web_back, "method 'onViewClicked'");
    webBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WebViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.web_toptv = null;

    webBackView.setOnClickListener(null);
    webBackView = null;
  }
}
