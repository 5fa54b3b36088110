/*
 * Binds HistoryOrdActivity's list, refresh layout and title fields to views found by id under a
 * root view, and routes back-button clicks to onViewClicked through a debouncing listener. unbind
 * nulls those fields and detaches the listener, and a second unbind throws IllegalStateException.
 */
package com.vellalor.client.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellalor.client.R;
import com.vellalor.client.view.RefreshLayout;

public class HistoryOrdActivity_ViewBinding implements Unbinder {
  private HistoryOrdActivity target;

  private View historyordBackView;

  /**
   * Uses the window's decor view as the root, so the activity's content view must already be set.
   */
  @UiThread
  public HistoryOrdActivity_ViewBinding(HistoryOrdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HistoryOrdActivity_ViewBinding(final HistoryOrdActivity target, View source) {
    this.target = target;

    View view;
    target.historyordList = Utils.findRequiredViewAsType(source, R.id.historyord_list, "field 'historyordList'", ListView.class);
    target.historyordRefresh = Utils.findRequiredViewAsType(source, R.id.historyord_refresh, "field 'historyordRefresh'", RefreshLayout.class);
    target.tv_titel = Utils.findRequiredViewAsType(source, R.id.tv_titel, "field 'tv_titel'", TextView.class);
    // The back button has no field; its view is kept only so unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.historyord_back, "method 'onViewClicked'");
    historyordBackView = view;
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
    HistoryOrdActivity target = this.target;
    // Because target is cleared right after this check, any repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.historyordList = null;
    target.historyordRefresh = null;
    target.tv_titel = null;

    historyordBackView.setOnClickListener(null);
    historyordBackView = null;
  }
}
