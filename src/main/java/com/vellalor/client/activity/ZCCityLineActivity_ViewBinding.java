/*
 * Binds ZCCityLineActivity's route ListView and top bar into its fields and forwards debounced
 * clicks on the carline_back view to onViewClicked. unbind clears both fields, removes the back
 * listener, and throws if the binding was already cleared.
 */
package com.vellalor.client.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellalor.client.R;

public class ZCCityLineActivity_ViewBinding implements Unbinder {
  private ZCCityLineActivity target;

  /**
   * Held only so unbind can detach the back button's listener.
   */
  private View carlineBackView;

  @UiThread
  public ZCCityLineActivity_ViewBinding(ZCCityLineActivity target) {
    // Uses the window's decor view as the root for finding every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZCCityLineActivity_ViewBinding(final ZCCityLineActivity target, View source) {
    this.target = target;

    View view;
    target.carline_list = Utils.findRequiredViewAsType(source, R.id.carline_list, "field 'carline_list'", ListView.class);
    target.carlineBar = Utils.findRequiredViewAsType(source, R.id.carline_bar, "field 'carlineBar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.carline_back, "method 'onViewClicked'");
    carlineBackView = view;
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
    ZCCityLineActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.carline_list = null;
    target.carlineBar = null;

    carlineBackView.setOnClickListener(null);
    carlineBackView = null;
  }
}
