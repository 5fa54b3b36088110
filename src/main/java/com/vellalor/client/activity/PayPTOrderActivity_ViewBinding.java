/*
 * Binds eight view fields of PayPTOrderActivity from a root view and sends clicks on six views to
 * the activity's onViewClicked. The one-argument constructor uses the window's decor view as the
 * root. The two-argument constructor finds each view by id, assigns fields and attaches listeners.
 * unbind must run exactly once: it nulls the fields and then detaches every listener it attached.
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

public class PayPTOrderActivity_ViewBinding implements Unbinder {
  /**
   * Bound activity. unbind sets it to null, which makes any further unbind call fail.
   */
  private PayPTOrderActivity target;

  /**
   * This field and the five like it hold the clickable views, kept only so that unbind can remove
   * their listeners.
   */
  private View view2131231279;

  private View view2131231268;

  private View view2131231270;

  private View view2131231259;

  private View view2131231280;

  private View view2131231100;

  @UiThread
  public PayPTOrderActivity_ViewBinding(PayPTOrderActivity target) {
    // Uses the decor view as the root, so the content view must be set first or the required
    // lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayPTOrderActivity_ViewBinding(final PayPTOrderActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, with the quoted description, if its id is missing or of the
    // wrong class. Fields assigned before the failure stay set.
    target.payordSubtotal = Utils.findRequiredViewAsType(source, R.id.payord_subtotal, "field 'payordSubtotal'", TextView.class);
    // Unlike the payord_yue binding in PayOrdActivity_ViewBinding, this one is a clickable
    // TextView. It is found as a View, cast for the field and then given a listener.
    view = Utils.findRequiredView(source, R.id.payord_yue, "field 'payordYue' and method 'onViewClicked'");
    target.payordYue = Utils.castView(view, R.id.payord_yue, "field 'payordYue'", TextView.class);
    view2131231279 = view;
    // The debounced listener ignores a click that arrives while a previous one is still being
    // handled. It passes the view on so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.payordTopay = Utils.findRequiredViewAsType(source, R.id.payord_topay, "field 'payordTopay'", TextView.class);
    target.payordRestpay = Utils.findRequiredViewAsType(source, R.id.payord_restpay, "field 'payordRestpay'", TextView.class);
    target.tvCouponMoney = Utils.findRequiredViewAsType(source, R.id.tv_coupon_money, "field 'tvCouponMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.payord_payofwx, "field 'payordPayofwx' and method 'onViewClicked'");
    target.payordPayofwx = Utils.castView(view, R.id.payord_payofwx, "field 'payordPayofwx'", TextView.class);
    view2131231268 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.payord_payofzfb, "field 'payordPayofzfb' and method 'onViewClicked'");
    target.payordPayofzfb = Utils.castView(view, R.id.payord_payofzfb, "field 'payordPayofzfb'", TextView.class);
    view2131231270 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.payord_gotopay, "field 'payordGotopay' and method 'onViewClicked'");
    target.payordGotopay = Utils.castView(view, R.id.payord_gotopay, "field 'payordGotopay'", TextView.class);
    view2131231259 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back control and the coupon-selection row are listener-only. No activity field receives
    // them.
    view = Utils.findRequiredView(source, R.id.payorder_back, "method 'onViewClicked'");
    view2131231280 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_select_coupon, "method 'onViewClicked'");
    view2131231100 = view;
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
    PayPTOrderActivity target = this.target;
    // A repeated call throws instead of acting on an already cleared binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.payordSubtotal = null;
    target.payordYue = null;
    target.payordTopay = null;
    target.payordRestpay = null;
    target.tvCouponMoney = null;
    target.payordPayofwx = null;
    target.payordPayofzfb = null;
    target.payordGotopay = null;

    // The listeners capture the activity, so they are removed to stop the views from holding it
    // after unbind.
    view2131231279.setOnClickListener(null);
    view2131231279 = null;
    view2131231268.setOnClickListener(null);
    view2131231268 = null;
    view2131231270.setOnClickListener(null);
    view2131231270 = null;
    view2131231259.setOnClickListener(null);
    view2131231259 = null;
    view2131231280.setOnClickListener(null);
    view2131231280 = null;
    view2131231100.setOnClickListener(null);
    view2131231100 = null;
  }
}
