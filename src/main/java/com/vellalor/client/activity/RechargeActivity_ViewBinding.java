/*
 * Connects RechargeActivity's five view fields to views found by id under a root view and routes
 * clicks on six views to its onViewClicked. The one-argument constructor uses the window's decor
 * view as that root. Each clickable view is also kept in a field here so unbind can detach its
 * listener; unbind then clears the activity's fields and throws if called twice.
 */
package com.vellalor.client.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellalor.client.R;

public class RechargeActivity_ViewBinding implements Unbinder {
  private RechargeActivity target;

  /**
   * Kept only so unbind can remove the click listeners; the back view and rechargell have no field
   * on the activity and are reachable only through these.
   */
  private View moneyView;
  private View wxView;
  private View alipayView;
  private View backView;
  private View okView;
  private View rechargellView;

  @UiThread
  public RechargeActivity_ViewBinding(RechargeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargeActivity_ViewBinding(final RechargeActivity target, View source) {
    this.target = target;

    View view;
    target.rechargeYue = Utils.findRequiredViewAsType(source, R.id.recharge_yue, "field 'rechargeYue'", TextView.class);
    // findRequiredView throws if the id is missing and castView throws if the view isn't an
    // EditText, so a layout mismatch fails at bind time instead of later.
    view = Utils.findRequiredView(source, R.id.recharge_money, "field 'rechargeMoney' and method 'onViewClicked'");
    target.rechargeMoney = Utils.castView(view, R.id.recharge_money, "field 'rechargeMoney'", EditText.class);
    moneyView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, and every listener forwards the clicked
    // view so onViewClicked can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.recharge_wx, "field 'rechargeWx' and method 'onViewClicked'");
    target.rechargeWx = Utils.castView(view, R.id.recharge_wx, "field 'rechargeWx'", TextView.class);
    wxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.recharge_alipay, "field 'rechargeAlipay' and method 'onViewClicked'");
    target.rechargeAlipay = Utils.castView(view, R.id.recharge_alipay, "field 'rechargeAlipay'", TextView.class);
    alipayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.recharge_ok, "field 'rechargeOk' and method 'onViewClicked'");
    target.rechargeOk = Utils.castView(view, R.id.recharge_ok, "field 'rechargeOk'", TextView.class);
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back view and the outer container are bound for clicks only; no activity field receives
    // them.
    view = Utils.findRequiredView(source, R.id.recharge_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rechargell, "method 'onViewClicked'");
    rechargellView = view;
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
    RechargeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind throw instead of acting on already cleared
    // fields.
    this.target = null;

    target.rechargeYue = null;
    target.rechargeMoney = null;
    target.rechargeWx = null;
    target.rechargeAlipay = null;
    target.rechargeOk = null;

    // Removing each listener drops the view's reference to the activity, which every anonymous
    // listener captured as target.
    moneyView.setOnClickListener(null);
    moneyView = null;
    wxView.setOnClickListener(null);
    wxView = null;
    alipayView.setOnClickListener(null);
    alipayView = null;
    okView.setOnClickListener(null);
    okView = null;
    backView.setOnClickListener(null);
    backView = null;
    rechargellView.setOnClickListener(null);
    rechargellView = null;
  }
}
