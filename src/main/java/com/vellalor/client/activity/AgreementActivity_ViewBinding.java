/*
 * Finds the agreement screen's text view, scroll view, two text lines and three LinearLayout tabs.
 * It then attaches a debounced listener to each tab and to the back view, all calling the same
 * onViewClicked. unbind reverses every step and throws if called twice.
 */
package com.vellalor.client.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellalor.client.R;

/**
 * Binds the agreement screen's text and tabs, and routes the back and tab clicks to onViewClicked.
 */
public class AgreementActivity_ViewBinding implements Unbinder {
  private AgreementActivity target;

  /**
   * The four clicked views are kept in these fields only so unbind can remove their listeners.
   */
  private View view2131231039;

  private View view2131231041;

  private View view2131231043;

  private View view2131231036;

  @UiThread
  public AgreementActivity_ViewBinding(AgreementActivity target) {
    // Uses the window's decor view as the root of every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AgreementActivity_ViewBinding(final AgreementActivity target, View source) {
    this.target = target;

    View view;
    target.wtxyTv = Utils.findRequiredViewAsType(source, R.id.wtxy_tv, "field 'wtxyTv'", TextView.class);
    target.agreementScroll = Utils.findRequiredViewAsType(source, R.id.agreement_scroll, "field 'agreementScroll'", ScrollView.class);
    // Each tab is both a bound field and a click source: findRequiredView fails if the id is
    // missing, and castView checks that the view is a LinearLayout.
    view = Utils.findRequiredView(source, R.id.wdxy_djddll, "field 'wdxyDjddll' and method 'onViewClicked'");
    target.wdxyDjddll = Utils.castView(view, R.id.wdxy_djddll, "field 'wdxyDjddll'", LinearLayout.class);
    view2131231039 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.wdxyPtddline = Utils.findRequiredViewAsType(source, R.id.wdxy_ptddline, "field 'wdxyPtddline'", TextView.class);
    view = Utils.findRequiredView(source, R.id.wdxy_ptddll, "field 'wdxyPtddll' and method 'onViewClicked'");
    target.wdxyPtddll = Utils.castView(view, R.id.wdxy_ptddll, "field 'wdxyPtddll'", LinearLayout.class);
    view2131231041 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.wdxyZcddline = Utils.findRequiredViewAsType(source, R.id.wdxy_zcddline, "field 'wdxyZcddline'", TextView.class);
    view = Utils.findRequiredView(source, R.id.wdxy_zcddll, "field 'wdxyZcddll' and method 'onViewClicked'");
    target.wdxyZcddll = Utils.castView(view, R.id.wdxy_zcddll, "field 'wdxyZcddll'", LinearLayout.class);
    view2131231043 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back view is only a click source, with no field on the activity.
    view = Utils.findRequiredView(source, R.id.wdxy_back, "method 'onViewClicked'");
    view2131231036 = view;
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
    AgreementActivity target = this.target;
    // A cleared binding throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so the activity no longer holds its views after unbind.
    target.wtxyTv = null;
    target.agreementScroll = null;
    target.wdxyDjddll = null;
    target.wdxyPtddline = null;
    target.wdxyPtddll = null;
    target.wdxyZcddline = null;
    target.wdxyZcddll = null;

    // Listeners are removed before the references are dropped; otherwise the views would still
    // call onViewClicked.
    view2131231039.setOnClickListener(null);
    view2131231039 = null;
    view2131231041.setOnClickListener(null);
    view2131231041 = null;
    view2131231043.setOnClickListener(null);
    view2131231043 = null;
    view2131231036.setOnClickListener(null);
    view2131231036 = null;
  }
}
