/*
 * Looks up the map view and the two buttons of KnightWhereActivity, and routes both button clicks
 * to its onViewClicked. unbind clears the view field and the click listeners.
 */
package com.vellalor.client.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.vellalor.client.R;

public class KnightWhereActivity_ViewBinding implements Unbinder {
  private KnightWhereActivity target;

  private View wkdoBackView;

  private View wkdoFlushdrivingView;

  @UiThread
  public KnightWhereActivity_ViewBinding(KnightWhereActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KnightWhereActivity_ViewBinding(final KnightWhereActivity target, View source) {
    this.target = target;

    View view;
    target.kwmapView = Utils.findRequiredViewAsType(source, R.id.kwmapView, "field 'kwmapView'", MapView.class);
    view = Utils.findRequiredView(source, R.id.wkdo_back, "method 'onViewClicked'");
    wkdoBackView = view;
    // DebouncingOnClickListener ignores a second click that arrives before the first has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.wkdo_flushdriving, "method 'onViewClicked'");
    wkdoFlushdrivingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    KnightWhereActivity target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.kwmapView = null;

    wkdoBackView.setOnClickListener(null);
    wkdoBackView = null;
    wkdoFlushdrivingView.setOnClickListener(null);
    wkdoFlushdrivingView = null;
  }
}
