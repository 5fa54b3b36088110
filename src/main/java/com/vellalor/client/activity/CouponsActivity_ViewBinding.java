/*
 * Looks up CouponsActivity's list and RefreshLayout, gives the back and used views debounced
 * listeners that call onViewClicked, and reverses all of it in unbind.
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

/**
 * Binds CouponsActivity's list and its back and used-vouchers clicks to the activity.
 */
public class CouponsActivity_ViewBinding implements Unbinder {
  private CouponsActivity target;

  /**
   * Back and used views are kept only so unbind can detach their listeners.
   */
  private View viewCouponsBack;

  private View viewCouponsUsed;

  @UiThread
  public CouponsActivity_ViewBinding(CouponsActivity target) {
    // The activity's decor view is the root searched for each id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CouponsActivity_ViewBinding(final CouponsActivity target, View source) {
    this.target = target;

    View view;
    target.couponsList = Utils.findRequiredViewAsType(source, R.id.coupons_list, "field 'couponsList'", ListView.class);
    target.couponsRefresh = Utils.findRequiredViewAsType(source, R.id.coupons_refresh, "field 'couponsRefresh'", RefreshLayout.class);
    // Both buttons share onViewClicked, which switches on the view's id.
    view = Utils.findRequiredView(source, R.id.coupons_back, "method 'onViewClicked'");
    viewCouponsBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.coupons_used, "method 'onViewClicked'");
    viewCouponsUsed = view;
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
    CouponsActivity target = this.target;
    // Unbinding a second time throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.couponsList = null;
    target.couponsRefresh = null;

    // Listeners are cleared so the views stop calling into the activity.
    viewCouponsBack.setOnClickListener(null);
    viewCouponsBack = null;
    viewCouponsUsed.setOnClickListener(null);
    viewCouponsUsed = null;
  }
}
