/*
 * Looks up every view PayOrdActivity uses inside a root view, stores each one in the matching
 * activity field, and sends clicks on seven of those views to the activity's single onViewClicked
 * handler. The two-argument constructor does all the work, and the one-argument form supplies the
 * activity window's decor view as the root. Each clicked view is also kept in a private field of
 * this class. That lets unbind, which may run only once, clear the activity's fields and then
 * detach every listener.
 */
package com.vellalor.client.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellalor.client.R;
import com.vellalor.client.view.CircleImageView;

public class PayOrdActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  private PayOrdActivity target;

  /**
   * This field and the six like it below hold the clickable views. They exist only so that unbind
   * can remove each view's listener later.
   */
  private View view2131231258;

  private View view2131231269;

  private View view2131231278;

  private View view2131231252;

  private View view2131231331;

  private View view2131231253;

  private View view2131231256;

  @UiThread
  public PayOrdActivity_ViewBinding(PayOrdActivity target) {
    // Binds against the whole window, so the activity's content view must already be set.
    // Otherwise the first required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayOrdActivity_ViewBinding(final PayOrdActivity target, View source) {
    this.target = target;

    // Scratch variable reused for each view that needs both a field and a click listener.
    View view;
    // findRequiredViewAsType throws an exception that quotes the description string when the id is
    // missing or the view is of another class. Binding stops at that point, and the fields
    // assigned before it stay set.
    target.payordHead = Utils.findRequiredViewAsType(source, R.id.payord_head, "field 'payordHead'", CircleImageView.class);
    target.payordName = Utils.findRequiredViewAsType(source, R.id.payord_name, "field 'payordName'", TextView.class);
    target.payordDriverMess = Utils.findRequiredViewAsType(source, R.id.payord_driver_mess, "field 'payordDriverMess'", TextView.class);
    target.payordStartsll = Utils.findRequiredViewAsType(source, R.id.payord_startsll, "field 'payordStartsll'", LinearLayout.class);
    // A clickable view is first found as a plain View and then cast for its field. This way the
    // same instance receives both the field assignment and the listener.
    view = Utils.findRequiredView(source, R.id.payord_driverphone, "field 'payordDriverphone' and method 'onViewClicked'");
    target.payordDriverphone = Utils.castView(view, R.id.payord_driverphone, "field 'payordDriverphone'", ImageView.class);
    view2131231258 = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier debounced click is
    // still being handled. The handler passes the raw view on, so onViewClicked has to tell the
    // sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.payordOidll = Utils.findRequiredViewAsType(source, R.id.payord_oidll, "field 'payordOidll'", LinearLayout.class);
    target.payordOrderid = Utils.findRequiredViewAsType(source, R.id.payord_orderid, "field 'payordOrderid'", TextView.class);
    target.payordModel = Utils.findRequiredViewAsType(source, R.id.payord_model, "field 'payordModel'", TextView.class);
    target.payordMessll = Utils.findRequiredViewAsType(source, R.id.payord_messll, "field 'payordMessll'", LinearLayout.class);
    target.payordYue = Utils.findRequiredViewAsType(source, R.id.payord_yue, "field 'payordYue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.payord_payofyue, "field 'payordPayofyue' and method 'onViewClicked'");
    target.payordPayofyue = Utils.castView(view, R.id.payord_payofyue, "field 'payordPayofyue'", ImageView.class);
    view2131231269 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.payordCouppons = Utils.findRequiredViewAsType(source, R.id.payord_couppons, "field 'payordCouppons'", TextView.class);
    target.payordSubtotal = Utils.findRequiredViewAsType(source, R.id.payord_subtotal, "field 'payordSubtotal'", TextView.class);
    target.payordCopewith = Utils.findRequiredViewAsType(source, R.id.payord_copewith, "field 'payordCopewith'", TextView.class);
    target.payordRest = Utils.findRequiredViewAsType(source, R.id.payord_rest, "field 'payordRest'", TextView.class);
    view = Utils.findRequiredView(source, R.id.payord_wx, "field 'payordWx' and method 'onViewClicked'");
    target.payordWx = Utils.castView(view, R.id.payord_wx, "field 'payordWx'", TextView.class);
    view2131231278 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.payord_alipay, "field 'payordAlipay' and method 'onViewClicked'");
    target.payordAlipay = Utils.castView(view, R.id.payord_alipay, "field 'payordAlipay'", TextView.class);
    view2131231252 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.recharge_ok, "field 'rechargeOk' and method 'onViewClicked'");
    target.rechargeOk = Utils.castView(view, R.id.recharge_ok, "field 'rechargeOk'", TextView.class);
    view2131231331 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back control and the coupon row get no field on the activity. Only their listeners and
    // the private references in this class are kept.
    view = Utils.findRequiredView(source, R.id.payord_back, "method 'onViewClicked'");
    view2131231253 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.payord_coupponsll, "method 'onViewClicked'");
    view2131231256 = view;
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
    PayOrdActivity target = this.target;
    // Calling unbind a second time throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the field resets, so this binding stops pointing at the
    // activity from this line on.
    this.target = null;

    target.payordHead = null;
    target.payordName = null;
    target.payordDriverMess = null;
    target.payordStartsll = null;
    target.payordDriverphone = null;
    target.payordOidll = null;
    target.payordOrderid = null;
    target.payordModel = null;
    target.payordMessll = null;
    target.payordYue = null;
    target.payordPayofyue = null;
    target.payordCouppons = null;
    target.payordSubtotal = null;
    target.payordCopewith = null;
    target.payordRest = null;
    target.payordWx = null;
    target.payordAlipay = null;
    target.rechargeOk = null;

    // Each anonymous listener captures the activity. If the listeners stayed attached, the
    // activity would remain reachable through these views after unbind.
    view2131231258.setOnClickListener(null);
    view2131231258 = null;
    view2131231269.setOnClickListener(null);
    view2131231269 = null;
    view2131231278.setOnClickListener(null);
    view2131231278 = null;
    view2131231252.setOnClickListener(null);
    view2131231252 = null;
    view2131231331.setOnClickListener(null);
    view2131231331 = null;
    view2131231253.setOnClickListener(null);
    view2131231253 = null;
    view2131231256.setOnClickListener(null);
    view2131231256 = null;
  }
}
