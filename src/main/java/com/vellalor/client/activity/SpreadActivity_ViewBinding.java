/*
 * Binds SpreadActivity's views for ButterKnife. The constructor fills the QR image and points
 * fields from the given root, and it wires the back view to onViewClicked through a debouncing
 * listener. unbind later clears those fields and the listener.
 */
package com.vellalor.client.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellalor.client.R;

public class SpreadActivity_ViewBinding implements Unbinder {
  private SpreadActivity target;

  private View spreadBackView;

  @UiThread
  public SpreadActivity_ViewBinding(SpreadActivity target) {
    // Uses the window's decor view as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SpreadActivity_ViewBinding(final SpreadActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups fail at once with the quoted field name if the id is missing from the
    // layout.
    target.spreadImg = Utils.findRequiredViewAsType(source, R.id.spread_img, "field 'spreadImg'", ImageView.class);
    target.spreadPoints = Utils.findRequiredViewAsType(source, R.id.spread_points, "field 'spreadPoints'", TextView.class);
    view = Utils.findRequiredView(source, R.id.spread_back, "method 'onViewClicked'");
    spreadBackView = view;
    // The debouncing listener drops clicks that come in quick succession before forwarding one to
    // onViewClicked.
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
    SpreadActivity target = this.target;
    // A second unbind throws, since target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spreadImg = null;
    target.spreadPoints = null;

    spreadBackView.setOnClickListener(null);
    spreadBackView = null;
  }
}
