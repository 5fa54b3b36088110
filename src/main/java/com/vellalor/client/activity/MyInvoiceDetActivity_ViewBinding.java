/*
 * Butter Knife style view binding for MyInvoiceDetActivity. The constructor looks up three
 * TextView fields and the submit and back views, and stores the fields on the target. Both clicks
 * go through debouncing listeners to the same onViewClicked method. The target and the two
 * clickable views are kept so that unbind can null the fields and remove the listeners. Unbind may
 * run once only.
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

public class MyInvoiceDetActivity_ViewBinding implements Unbinder {
  private MyInvoiceDetActivity target;

  private View view2131231189;

  private View view2131231192;

  @UiThread
  public MyInvoiceDetActivity_ViewBinding(MyInvoiceDetActivity target) {
    // Searches the activity's window decor view, so the layout must already be set before this
    // binding is created.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyInvoiceDetActivity_ViewBinding(final MyInvoiceDetActivity target, View source) {
    this.target = target;

    View view;
    target.myinvoicedetStatue = Utils.findRequiredViewAsType(source, R.id.myinvoicedet_statue, "field 'myinvoicedetStatue'", TextView.class);
    target.myinvoicedetAddress = Utils.findRequiredViewAsType(source, R.id.myinvoicedet_address, "field 'myinvoicedetAddress'", TextView.class);
    target.myinvoicedetRecieve = Utils.findRequiredViewAsType(source, R.id.myinvoicedet_recieve, "field 'myinvoicedetRecieve'", TextView.class);
    // The submit view is looked up once and used for both the field and the click listener.
    view = Utils.findRequiredView(source, R.id.myinvoicedet_submit, "field 'myinvoicedetSubmit' and method 'onViewClicked'");
    target.myinvoicedetSubmit = Utils.castView(view, R.id.myinvoicedet_submit, "field 'myinvoicedetSubmit'", TextView.class);
    // Kept so that unbind can remove the submit listener.
    view2131231192 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back view gets a click listener but no field, because the activity only reacts to it in
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.myinvoicedet_back, "method 'onViewClicked'");
    view2131231189 = view;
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
    MyInvoiceDetActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of writing to the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myinvoicedetStatue = null;
    target.myinvoicedetAddress = null;
    target.myinvoicedetRecieve = null;
    target.myinvoicedetSubmit = null;

    view2131231192.setOnClickListener(null);
    view2131231192 = null;
    view2131231189.setOnClickListener(null);
    view2131231189 = null;
  }
}
