/*
 * Connects CurrentOrdActivity's list, refresh layout and back-button handler to its layout views,
 * and releases them on unbind.
 */
package com.vellalor.client.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellalor.client.R;
import com.vellalor.client.view.RefreshLayout;

public class CurrentOrdActivity_ViewBinding implements Unbinder {
  private CurrentOrdActivity target;

  /**
   * Held so unbind can remove the back button's click listener.
   */
  private View view2131230830;

  @UiThread
  public CurrentOrdActivity_ViewBinding(CurrentOrdActivity target) {
    // Looks views up from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CurrentOrdActivity_ViewBinding(final CurrentOrdActivity target, View source) {
    this.target = target;

    View view;
    // Missing or mistyped views raise an exception naming the field.
    target.currentordListview = Utils.findRequiredViewAsType(source, R.id.currentord_list, "field 'currentordListview'", ListView.class);
    target.currentordRefresh = Utils.findRequiredViewAsType(source, R.id.currentord_refresh, "field 'currentordRefresh'", RefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.currentord_back, "method 'onViewClicked'");
    view2131230830 = view;
    // Back-button clicks pass through a debounced listener to onViewClicked.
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
    CurrentOrdActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.currentordListview = null;
    target.currentordRefresh = null;

    view2131230830.setOnClickListener(null);
    view2131230830 = null;
  }
}
