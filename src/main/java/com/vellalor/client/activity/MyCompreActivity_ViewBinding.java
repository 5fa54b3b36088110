/*
 * Binds the views of the activity's layout to the activity's fields and sends every clickable
 * view's taps to the one handler onViewClicked(View), which must tell them apart by the view
 * passed in. The constructor looks up each id under a root view, casts it to the field's declared
 * type and stores it on the target; click views are also kept in this object's own fields.
 * unbind() then clears the target's view fields and detaches each listener, and it may run only
 * once per binding. Binding has to finish before the activity reads any of these fields, and
 * unbind() should come when the views are no longer used.
 */
package com.vellalor.client.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellalor.client.R;

/**
 * ButterKnife生成的视图绑定
 */
public class MyCompreActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(), which sets it to null and so marks the binding as
   * cleared.
   */
  private MyCompreActivity target;

  /**
   * Each of these 14 fields holds a view that got a click listener, kept only so unbind() can
   * remove that listener later.
   */
  private View balanceClick;
  private View invoiceClick;
  private View callcenterllClick;
  private View feedbackClick;
  private View mydriverClick;
  private View guanyuwomenClick;
  private View versionllClick;
  private View exitClick;
  private View myownCouponClick;
  private View dizhiClick;
  private View jgbClick;
  private View xieyiClick;
  private View shareClick;
  private View backClick;

  /**
   * Searches the whole window from its decor view, so the activity's content view must already be
   * set or the first required lookup throws.
   */
  @UiThread
  public MyCompreActivity_ViewBinding(MyCompreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: a missing id throws IllegalStateException, and a view of the wrong
   * class fails in castView, both with the quoted description in the message.
   */
  @UiThread
  public MyCompreActivity_ViewBinding(final MyCompreActivity target, View source) {
    this.target = target;

    // Reused for each clickable view, because that view is needed both for the cast and for
    // attaching the listener.
    View view;
    // Bound for display only; no listener is attached to it.
    target.mycompreToptip = Utils.findRequiredViewAsType(source, R.id.mycompre_toptip, "field 'mycompreToptip'", TextView.class);
    // The description names both the field and the method, so a missing view reports both uses.
    view = Utils.findRequiredView(source, R.id.mycompre_balance, "field 'mycompreBalance' and method 'onViewClicked'");
    target.mycompreBalance = Utils.castView(view, R.id.mycompre_balance, "field 'mycompreBalance'", TextView.class);
    balanceClick = view;
    // DebouncingOnClickListener drops a tap that comes before the library re-enables clicks, so a
    // quick double tap on one or more of these views reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All 14 listeners call this same method, passing the tapped view.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mycompre_invoice, "field 'mycompreInvoice' and method 'onViewClicked'");
    target.mycompreInvoice = Utils.castView(view, R.id.mycompre_invoice, "field 'mycompreInvoice'", TextView.class);
    invoiceClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Display-only text; taps are taken by the enclosing callcenterll layout bound just below.
    target.mycompreCallcenter = Utils.findRequiredViewAsType(source, R.id.mycompre_callcenter, "field 'mycompreCallcenter'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mycompre_callcenterll, "field 'mycompreCallcenterll' and method 'onViewClicked'");
    target.mycompreCallcenterll = Utils.castView(view, R.id.mycompre_callcenterll, "field 'mycompreCallcenterll'", LinearLayout.class);
    callcenterllClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mycompre_feedback, "field 'mycompreFeedback' and method 'onViewClicked'");
    target.mycompreFeedback = Utils.castView(view, R.id.mycompre_feedback, "field 'mycompreFeedback'", TextView.class);
    feedbackClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mycompre_mydriver, "field 'mycompreMydriver' and method 'onViewClicked'");
    target.mycompreMydriver = Utils.castView(view, R.id.mycompre_mydriver, "field 'mycompreMydriver'", TextView.class);
    mydriverClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mycompre_guanyuwomen, "field 'mycompreGuanyuwomen' and method 'onViewClicked'");
    target.mycompreGuanyuwomen = Utils.castView(view, R.id.mycompre_guanyuwomen, "field 'mycompreGuanyuwomen'", TextView.class);
    guanyuwomenClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Display-only text; the versionll layout below takes the taps.
    target.mycompreVersion = Utils.findRequiredViewAsType(source, R.id.mycompre_version, "field 'mycompreVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mycompre_versionll, "field 'mycompreVersionll' and method 'onViewClicked'");
    target.mycompreVersionll = Utils.castView(view, R.id.mycompre_versionll, "field 'mycompreVersionll'", LinearLayout.class);
    versionllClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mycompre_exit, "field 'mycompreExit' and method 'onViewClicked'");
    target.mycompreExit = Utils.castView(view, R.id.mycompre_exit, "field 'mycompreExit'", TextView.class);
    exitClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // From here on the rows are RelativeLayout or LinearLayout containers, so the whole row is the
    // click target rather than a text view.
    view = Utils.findRequiredView(source, R.id.myown_coupon, "field 'myown_coupon' and method 'onViewClicked'");
    target.myown_coupon = Utils.castView(view, R.id.myown_coupon, "field 'myown_coupon'", RelativeLayout.class);
    myownCouponClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mycompre_dizhi, "field 'mycompre_dizhi' and method 'onViewClicked'");
    target.mycompre_dizhi = Utils.castView(view, R.id.mycompre_dizhi, "field 'mycompre_dizhi'", RelativeLayout.class);
    dizhiClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mycompre_jgb, "field 'mycompre_jgb' and method 'onViewClicked'");
    target.mycompre_jgb = Utils.castView(view, R.id.mycompre_jgb, "field 'mycompre_jgb'", RelativeLayout.class);
    jgbClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mycompre_xieyi, "field 'mycompre_xieyi' and method 'onViewClicked'");
    target.mycompre_xieyi = Utils.castView(view, R.id.mycompre_xieyi, "field 'mycompre_xieyi'", RelativeLayout.class);
    xieyiClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_share, "field 'll_share' and method 'onViewClicked'");
    target.ll_share = Utils.castView(view, R.id.ll_share, "field 'll_share'", LinearLayout.class);
    shareClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Bound only for its click; the activity has no field for it, so unbind() detaches its
    // listener but nulls no target field.
    view = Utils.findRequiredView(source, R.id.mycompre_back, "method 'onViewClicked'");
    backClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the target into a local before clearing the field, so the nulling below still reaches
    // the activity.
    MyCompreActivity target = this.target;
    // A second call finds target already null and throws instead of nulling views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls all 16 view fields set in the constructor, including the two display-only text views,
    // so the activity holds no references to the old views.
    target.mycompreToptip = null;
    target.mycompreBalance = null;
    target.mycompreInvoice = null;
    target.mycompreCallcenter = null;
    target.mycompreCallcenterll = null;
    target.mycompreFeedback = null;
    target.mycompreMydriver = null;
    target.mycompreGuanyuwomen = null;
    target.mycompreVersion = null;
    target.mycompreVersionll = null;
    target.mycompreExit = null;
    target.myown_coupon = null;
    target.mycompre_dizhi = null;
    target.mycompre_jgb = null;
    target.mycompre_xieyi = null;
    target.ll_share = null;

    // Removing each listener drops the view's reference to the anonymous listener, which captured
    // the activity through target; without it a kept view would still reach the activity.
    balanceClick.setOnClickListener(null);
    balanceClick = null;
    invoiceClick.setOnClickListener(null);
    invoiceClick = null;
    callcenterllClick.setOnClickListener(null);
    callcenterllClick = null;
    feedbackClick.setOnClickListener(null);
    feedbackClick = null;
    mydriverClick.setOnClickListener(null);
    mydriverClick = null;
    guanyuwomenClick.setOnClickListener(null);
    guanyuwomenClick = null;
    versionllClick.setOnClickListener(null);
    versionllClick = null;
    exitClick.setOnClickListener(null);
    exitClick = null;
    myownCouponClick.setOnClickListener(null);
    myownCouponClick = null;
    dizhiClick.setOnClickListener(null);
    dizhiClick = null;
    jgbClick.setOnClickListener(null);
    jgbClick = null;
    xieyiClick.setOnClickListener(null);
    xieyiClick = null;
    shareClick.setOnClickListener(null);
    shareClick = null;
    // The back view is detached last, like the others, even though the activity has no field for
    // it.
    backClick.setOnClickListener(null);
    backClick = null;
  }
}
