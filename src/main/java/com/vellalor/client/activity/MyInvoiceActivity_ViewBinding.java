/*
 * Connects MyInvoiceActivity's annotated fields and click handler to views found in a given view
 * tree, and undoes this on unbind. The constructor looks up each required view by id, casts it and
 * assigns it to the target's field. For six views it also installs a DebouncingOnClickListener
 * that forwards the tap to target.onViewClicked. Those six views are kept in fields so unbind can
 * detach their listeners, and unbind may run only once.
 */
package com.vellalor.client.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellalor.client.R;

public class MyInvoiceActivity_ViewBinding implements Unbinder {
  /**
   * A non-null value marks the bindings as live, and unbind sets it to null.
   */
  private MyInvoiceActivity target;

  /**
   * Each of the six View fields holds one clicked view and is kept only so unbind can remove its
   * listener.
   */
  private View view2131231175;

  private View view2131231179;

  private View view2131231178;

  private View view2131231177;

  private View view2131231174;

  private View view2131231176;

  @UiThread
  public MyInvoiceActivity_ViewBinding(MyInvoiceActivity target) {
    // Uses the window's decor view as the root, so ids are searched in the whole activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyInvoiceActivity_ViewBinding(final MyInvoiceActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent, and the description string names the field and
    // the method in that error.
    view = Utils.findRequiredView(source, R.id.myinvoice_firm, "field 'myinvoiceFirm' and method 'onViewClicked'");
    target.myinvoiceFirm = Utils.castView(view, R.id.myinvoice_firm, "field 'myinvoiceFirm'", TextView.class);
    view2131231175 = view;
    // Forwards the tapped view to onViewClicked, which dispatches on the view's id. Debouncing
    // drops clicks that follow another one before the listener is enabled again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.myinvoice_person, "field 'myinvoicePerson' and method 'onViewClicked'");
    target.myinvoicePerson = Utils.castView(view, R.id.myinvoice_person, "field 'myinvoicePerson'", TextView.class);
    view2131231179 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views are only assigned and get no listener. findRequiredViewAsType combines the
    // lookup and the cast.
    target.myinvoiceTitle = Utils.findRequiredViewAsType(source, R.id.myinvoice_title, "field 'myinvoiceTitle'", EditText.class);
    target.myinvoiceTaxpayerid = Utils.findRequiredViewAsType(source, R.id.myinvoice_taxpayerid, "field 'myinvoiceTaxpayerid'", EditText.class);
    target.myinvoiceTaxpayeridll = Utils.findRequiredViewAsType(source, R.id.myinvoice_taxpayeridll, "field 'myinvoiceTaxpayeridll'", LinearLayout.class);
    target.myinvoiceTaxamount = Utils.findRequiredViewAsType(source, R.id.myinvoice_taxamount, "field 'myinvoiceTaxamount'", EditText.class);
    target.myinvoiceAlltaxamount = Utils.findRequiredViewAsType(source, R.id.myinvoice_alltaxamount, "field 'myinvoiceAlltaxamount'", TextView.class);
    target.myinvoiceReceivename = Utils.findRequiredViewAsType(source, R.id.myinvoice_receivename, "field 'myinvoiceReceivename'", EditText.class);
    target.myinvoiceReceivephone = Utils.findRequiredViewAsType(source, R.id.myinvoice_receivephone, "field 'myinvoiceReceivephone'", EditText.class);
    target.myinvoiceReceivenum = Utils.findRequiredViewAsType(source, R.id.myinvoice_receivenum, "field 'myinvoiceReceivenum'", EditText.class);
    target.myinvoiceReceiveaddress = Utils.findRequiredViewAsType(source, R.id.myinvoice_receiveaddress, "field 'myinvoiceReceiveaddress'", EditText.class);
    view = Utils.findRequiredView(source, R.id.myinvoice_ok, "field 'myinvoiceOk' and method 'onViewClicked'");
    target.myinvoiceOk = Utils.castView(view, R.id.myinvoice_ok, "field 'myinvoiceOk'", TextView.class);
    view2131231178 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The myinvoice_ll, back and hist views have no field in the activity, so only a listener is
    // set, and the view is kept for unbind.
    view = Utils.findRequiredView(source, R.id.myinvoice_ll, "method 'onViewClicked'");
    view2131231177 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.myinvoice_back, "method 'onViewClicked'");
    view2131231174 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.myinvoice_hist, "method 'onViewClicked'");
    view2131231176 = view;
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
    MyInvoiceActivity target = this.target;
    // A second unbind throws here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the activity's references to its views.
    target.myinvoiceFirm = null;
    target.myinvoicePerson = null;
    target.myinvoiceTitle = null;
    target.myinvoiceTaxpayerid = null;
    target.myinvoiceTaxpayeridll = null;
    target.myinvoiceTaxamount = null;
    target.myinvoiceAlltaxamount = null;
    target.myinvoiceReceivename = null;
    target.myinvoiceReceivephone = null;
    target.myinvoiceReceivenum = null;
    target.myinvoiceReceiveaddress = null;
    target.myinvoiceOk = null;

    // Each listener is removed before the view reference is dropped, so the views no longer hold
    // listeners that point at the target.
    view2131231175.setOnClickListener(null);
    view2131231175 = null;
    view2131231179.setOnClickListener(null);
    view2131231179 = null;
    view2131231178.setOnClickListener(null);
    view2131231178 = null;
    view2131231177.setOnClickListener(null);
    view2131231177 = null;
    view2131231174.setOnClickListener(null);
    view2131231174 = null;
    view2131231176.setOnClickListener(null);
    view2131231176 = null;
  }
}
