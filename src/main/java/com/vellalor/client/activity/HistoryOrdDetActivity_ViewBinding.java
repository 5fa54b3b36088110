/*
 * Binds HistoryOrdDetActivity's detail fields to views found by id under a root view, and sends
 * clicks on four views (driver, start tips, collection and back) to the activity's single
 * onViewClicked, which must tell them apart by id. Every lookup is required, so a missing id or a
 * view of the wrong type fails while this object is being built. unbind clears every field,
 * removes the four listeners and leaves the binding unusable, so calling it again throws
 * IllegalStateException.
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
import com.vellalor.client.view.CircleImageView;

public class HistoryOrdDetActivity_ViewBinding implements Unbinder {
  private HistoryOrdDetActivity target;

  /**
   * Click targets are held here rather than read back from the activity, so unbind can still
   * detach their listeners after the activity's fields are nulled.
   */
  private View orddetMydriverView;

  private View orddetdfStartstipsView;

  private View orddetCollectionView;

  private View orddetBackView;

  /**
   * Convenience constructor rooted at the window's decor view, so the activity's content view must
   * already be set.
   */
  @UiThread
  public HistoryOrdDetActivity_ViewBinding(HistoryOrdDetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HistoryOrdDetActivity_ViewBinding(final HistoryOrdDetActivity target, View source) {
    this.target = target;

    View view;
    target.orddet_headll = Utils.findRequiredViewAsType(source, R.id.orddet_headll, "field 'orddet_headll'", LinearLayout.class);
    // A view that is both a field and a click target is looked up once, cast to TextView for the
    // field, and that same view gets the listener.
    view = Utils.findRequiredView(source, R.id.orddet_mydriver, "field 'orddetMydriver' and method 'onViewClicked'");
    target.orddetMydriver = Utils.castView(view, R.id.orddet_mydriver, "field 'orddetMydriver'", TextView.class);
    orddetMydriverView = view;
    // The debouncing listener drops further clicks until a runnable posted to the main thread
    // re-enables it, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.orddetHead = Utils.findRequiredViewAsType(source, R.id.orddet_head, "field 'orddetHead'", CircleImageView.class);
    target.orddetName = Utils.findRequiredViewAsType(source, R.id.orddet_name, "field 'orddetName'", TextView.class);
    target.orddetStartsll = Utils.findRequiredViewAsType(source, R.id.orddet_startsll, "field 'orddetStartsll'", LinearLayout.class);
    target.orddetDjcs = Utils.findRequiredViewAsType(source, R.id.orddet_djcs, "field 'orddetDjcs'", TextView.class);
    target.orddetId = Utils.findRequiredViewAsType(source, R.id.orddet_id, "field 'orddetId'", TextView.class);
    target.orddetModel = Utils.findRequiredViewAsType(source, R.id.orddet_model, "field 'orddetModel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.orddetdf_startstips, "field 'orddetdfStartstips' and method 'onViewClicked'");
    target.orddetdfStartstips = Utils.castView(view, R.id.orddetdf_startstips, "field 'orddetdfStartstips'", TextView.class);
    orddetdfStartstipsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound as a TextView, so the layout's view with this id must be one or the type check throws.
    target.orddetdfStartstipsline = Utils.findRequiredViewAsType(source, R.id.orddetdf_startstipsline, "field 'orddetdfStartstipsline'", TextView.class);
    view = Utils.findRequiredView(source, R.id.orddet_collection, "field 'orddet_collection' and method 'onViewClicked'");
    target.orddet_collection = Utils.castView(view, R.id.orddet_collection, "field 'orddet_collection'", TextView.class);
    orddetCollectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.historyorddet_ll = Utils.findRequiredViewAsType(source, R.id.historyorddet_ll, "field 'historyorddet_ll'", LinearLayout.class);
    target.ll_pt_grop = Utils.findRequiredViewAsType(source, R.id.ll_pt_grop, "field 'll_pt_grop'", LinearLayout.class);
    target.historyord_dj_start = Utils.findRequiredViewAsType(source, R.id.historyord_dj_start, "field 'historyord_dj_start'", TextView.class);
    target.historyord_dj_end = Utils.findRequiredViewAsType(source, R.id.historyord_dj_end, "field 'historyord_dj_end'", TextView.class);
    target.orddetSub = Utils.findRequiredViewAsType(source, R.id.orddet_sub, "field 'orddetSub'", TextView.class);
    // The back view gets only a listener and has no field on the activity.
    view = Utils.findRequiredView(source, R.id.orddet_back, "method 'onViewClicked'");
    orddetBackView = view;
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
    // Reading and then clearing target first means a second call reaches the throw.
    HistoryOrdDetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orddet_headll = null;
    target.orddetMydriver = null;
    target.orddetHead = null;
    target.orddetName = null;
    target.orddetStartsll = null;
    target.orddetDjcs = null;
    target.orddetId = null;
    target.orddetModel = null;
    target.orddetdfStartstips = null;
    target.orddetdfStartstipsline = null;
    target.orddet_collection = null;
    target.historyorddet_ll = null;
    target.ll_pt_grop = null;
    target.historyord_dj_start = null;
    target.historyord_dj_end = null;
    target.orddetSub = null;

    // Listeners are removed through the views kept in this class, since the matching activity
    // fields were nulled above.
    orddetMydriverView.setOnClickListener(null);
    orddetMydriverView = null;
    orddetdfStartstipsView.setOnClickListener(null);
    orddetdfStartstipsView = null;
    orddetCollectionView.setOnClickListener(null);
    orddetCollectionView = null;
    orddetBackView.setOnClickListener(null);
    orddetBackView = null;
  }
}
