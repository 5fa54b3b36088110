/*
 * Binds MyInvoiceHistActivity's list view and refresh layout fields, and routes taps on the back
 * view through a debouncing listener to onViewClicked. Unbind nulls those fields and removes the
 * listener.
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

public class MyInvoiceHistActivity_ViewBinding implements Unbinder {
  private MyInvoiceHistActivity target;

  private View view2131231193;

  @UiThread
  public MyInvoiceHistActivity_ViewBinding(MyInvoiceHistActivity target) {
    // Uses the window decor view as the search root, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyInvoiceHistActivity_ViewBinding(final MyInvoiceHistActivity target, View source) {
    this.target = target;

    View view;
    target.myinvoicehistListview = Utils.findRequiredViewAsType(source, R.id.myinvoicehist_list, "field 'myinvoicehistListview'", ListView.class);
    target.myinvoicehistRefresh = Utils.findRequiredViewAsType(source, R.id.myinvoicehist_refresh, "field 'myinvoicehistRefresh'", RefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.myinvoicehist_back, "method 'onViewClicked'");
    // Kept so that unbind can remove the click listener.
    view2131231193 = view;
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
    MyInvoiceHistActivity target = this.target;
    // Target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myinvoicehistListview = null;
    target.myinvoicehistRefresh = null;

    view2131231193.setOnClickListener(null);
    view2131231193 = null;
  }
}
