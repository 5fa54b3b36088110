/*
 * Binds the eight views of PriceListSubActivity from a root view and sends clicks on the three row
 * containers and the back control to the activity's onViewClicked. The two-argument constructor
 * does the lookups and attaches the listeners. unbind must run once: it nulls the activity's
 * fields and then detaches the four listeners through the references kept here.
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

public class PriceListSubActivity_ViewBinding implements Unbinder {
  /**
   * Bound activity. unbind sets it to null, so a second unbind call is detected and rejected.
   */
  private PriceListSubActivity target;

  /**
   * This field and the three like it are kept only so unbind can detach each listener.
   */
  private View view2131231466;

  private View view2131231469;

  private View view2131231472;

  private View view2131231464;

  @UiThread
  public PriceListSubActivity_ViewBinding(PriceListSubActivity target) {
    // Uses the window's decor view as the root, which requires the content view to be set already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PriceListSubActivity_ViewBinding(final PriceListSubActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws, quoting the description, if the id is missing or of the wrong
    // class. Fields bound before the failure stay set.
    target.wdpriceDjjgb = Utils.findRequiredViewAsType(source, R.id.wdprice_djjgb, "field 'wdpriceDjjgb'", TextView.class);
    // A row container is found as a View, cast to LinearLayout for the field, and then given the
    // click listener.
    view = Utils.findRequiredView(source, R.id.wdprice_djjgbll, "field 'wdpriceDjjgbll' and method 'onViewClicked'");
    target.wdpriceDjjgbll = Utils.castView(view, R.id.wdprice_djjgbll, "field 'wdpriceDjjgbll'", LinearLayout.class);
    view2131231466 = view;
    // The debounced listener drops a click that comes while another is still being handled. It
    // then forwards the view so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.wdpricePtjgbline = Utils.findRequiredViewAsType(source, R.id.wdprice_ptjgbline, "field 'wdpricePtjgbline'", TextView.class);
    target.wdpricePtjgb = Utils.findRequiredViewAsType(source, R.id.wdprice_ptjgb, "field 'wdpricePtjgb'", TextView.class);
    view = Utils.findRequiredView(source, R.id.wdprice_ptjgbll, "field 'wdpricePtjgbll' and method 'onViewClicked'");
    target.wdpricePtjgbll = Utils.castView(view, R.id.wdprice_ptjgbll, "field 'wdpricePtjgbll'", LinearLayout.class);
    view2131231469 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.wdpriceZcjgbline = Utils.findRequiredViewAsType(source, R.id.wdprice_zcjgbline, "field 'wdpriceZcjgbline'", TextView.class);
    target.wdpriceZcjgb = Utils.findRequiredViewAsType(source, R.id.wdprice_zcjgb, "field 'wdpriceZcjgb'", TextView.class);
    view = Utils.findRequiredView(source, R.id.wdprice_zcjgbll, "field 'wdpriceZcjgbll' and method 'onViewClicked'");
    target.wdpriceZcjgbll = Utils.castView(view, R.id.wdprice_zcjgbll, "field 'wdpriceZcjgbll'", LinearLayout.class);
    view2131231472 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back control has no activity field, only a listener.
    view = Utils.findRequiredView(source, R.id.wdprice_back, "method 'onViewClicked'");
    view2131231464 = view;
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
    PriceListSubActivity target = this.target;
    // Throws if bindings were already cleared by an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wdpriceDjjgb = null;
    target.wdpriceDjjgbll = null;
    target.wdpricePtjgbline = null;
    target.wdpricePtjgb = null;
    target.wdpricePtjgbll = null;
    target.wdpriceZcjgbline = null;
    target.wdpriceZcjgb = null;
    target.wdpriceZcjgbll = null;

    // The listeners capture the activity, so they are removed to stop the views from keeping it
    // reachable.
    view2131231466.setOnClickListener(null);
    view2131231466 = null;
    view2131231469.setOnClickListener(null);
    view2131231469 = null;
    view2131231472.setOnClickListener(null);
    view2131231472 = null;
    view2131231464.setOnClickListener(null);
    view2131231464 = null;
  }
}
