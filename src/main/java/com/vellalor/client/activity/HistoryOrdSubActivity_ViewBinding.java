/*
 * Looks up the views of HistoryOrdSubActivity by id, stores them in its fields, and sends clicks
 * on the three row containers and the back button to onViewClicked. Binding must happen on the UI
 * thread once the activity's layout is in place. unbind clears the fields and listeners again and
 * may run only once per binding.
 */
package com.vellalor.client.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellalor.client.R;

public class HistoryOrdSubActivity_ViewBinding implements Unbinder {
  private HistoryOrdSubActivity target;

  /**
   * Clickable views are kept here so that unbind can remove their listeners; the back view has no
   * field on the activity, so this is its only reference.
   */
  private View djddllView;
  private View ptddllView;
  private View zcddllView;
  private View backView;

  @UiThread
  public HistoryOrdSubActivity_ViewBinding(HistoryOrdSubActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set or
    // every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HistoryOrdSubActivity_ViewBinding(final HistoryOrdSubActivity target, View source) {
    this.target = target;

    View view;
    // The description string only feeds the error message that is thrown when the id is missing or
    // the view has another type.
    view = Utils.findRequiredView(source, R.id.wddd_djddll, "field 'wdddDjddll' and method 'onViewClicked'");
    target.wdddDjddll = Utils.castView(view, R.id.wddd_djddll, "field 'wdddDjddll'", LinearLayout.class);
    djddllView = view;
    // The debouncing listener drops a repeat tap that arrives in quick succession, so a fast
    // double tap on a row does not open the history screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.wdddPtddline = Utils.findRequiredViewAsType(source, R.id.wddd_ptddline, "field 'wdddPtddline'", TextView.class);
    view = Utils.findRequiredView(source, R.id.wddd_ptddll, "field 'wdddPtddll' and method 'onViewClicked'");
    target.wdddPtddll = Utils.castView(view, R.id.wddd_ptddll, "field 'wdddPtddll'", LinearLayout.class);
    ptddllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.wdddZcddline = Utils.findRequiredViewAsType(source, R.id.wddd_zcddline, "field 'wdddZcddline'", TextView.class);
    view = Utils.findRequiredView(source, R.id.wddd_zcddll, "field 'wdddZcddll' and method 'onViewClicked'");
    target.wdddZcddll = Utils.castView(view, R.id.wddd_zcddll, "field 'wdddZcddll'", LinearLayout.class);
    zcddllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_paotui_name = Utils.findRequiredViewAsType(source, R.id.tv_paotui_name, "field 'tv_paotui_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.wddd_back, "method 'onViewClicked'");
    backView = view;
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
    HistoryOrdSubActivity target = this.target;
    // A second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wdddDjddll = null;
    target.wdddPtddline = null;
    target.wdddPtddll = null;
    target.wdddZcddline = null;
    target.wdddZcddll = null;
    target.tv_paotui_name = null;

    // Removing the listeners drops the anonymous listeners' reference to the activity, so the
    // views no longer keep it reachable.
    djddllView.setOnClickListener(null);
    djddllView = null;
    ptddllView.setOnClickListener(null);
    ptddllView = null;
    zcddllView.setOnClickListener(null);
    zcddllView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
