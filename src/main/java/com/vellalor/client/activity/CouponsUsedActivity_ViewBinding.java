/*
 * Connects CouponsUsedActivity's annotated fields and back-button handler to views in its layout,
 * and disconnects them on unbind.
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

public class CouponsUsedActivity_ViewBinding implements Unbinder {
  private CouponsUsedActivity target;

  /**
   * Kept so unbind can detach the back button's listener.
   */
  private View view2131230821;

  @UiThread
  public CouponsUsedActivity_ViewBinding(CouponsUsedActivity target) {
    // Uses the window's decor view as the root for view lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CouponsUsedActivity_ViewBinding(final CouponsUsedActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception naming the field if the view is absent or of the wrong
    // type.
    target.couponsUnused = Utils.findRequiredViewAsType(source, R.id.coupons_unused, "field 'couponsUnused'", TextView.class);
    target.couponsUsed = Utils.findRequiredViewAsType(source, R.id.coupons_used, "field 'couponsUsed'", TextView.class);
    target.couponsList = Utils.findRequiredViewAsType(source, R.id.coupons_list, "field 'couponsList'", ListView.class);
    target.couponsRefresh = Utils.findRequiredViewAsType(source, R.id.coupons_refresh, "field 'couponsRefresh'", RefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.coupons_back, "method 'onViewClicked'");
    view2131230821 = view;
    // Debounced listener forwards back-button clicks to onViewClicked.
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
    CouponsUsedActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.couponsUnused = null;
    target.couponsUsed = null;
    target.couponsList = null;
    target.couponsRefresh = null;

    view2131230821.setOnClickListener(null);
    view2131230821 = null;
  }
}
