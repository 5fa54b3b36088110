/*
 * Links AddAddressActivity's fields to views found by id under a root view. Clicks on the back
 * button, submit button and address field go to onViewClicked. The one-argument constructor uses
 * the activity window's decor view as the root. Each lookup throws if a required view is missing
 * or has the wrong type. unbind clears the fields and listeners and works only once; a second call
 * throws IllegalStateException.
 */
package com.vellalor.client.ui.addaddress.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.vellalor.client.R;

public class AddAddressActivity_ViewBinding implements Unbinder {
  private AddAddressActivity target;

  /**
   * Kept so unbind can remove the click listeners it set.
   */
  private View pricelistBackView;
  private View tvSubView;
  private View edAddressView;

  @UiThread
  public AddAddressActivity_ViewBinding(AddAddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddAddressActivity_ViewBinding(final AddAddressActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.pricelist_back, "field 'pricelistBack' and method 'onViewClicked'");
    target.pricelistBack = Utils.castView(view, R.id.pricelist_back, "field 'pricelistBack'", ImageView.class);
    pricelistBackView = view;
    // A debouncing listener, so a rapid second tap is ignored rather than run twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sub, "field 'tvSub' and method 'onViewClicked'");
    target.tvSub = Utils.castView(view, R.id.tv_sub, "field 'tvSub'", TextView.class);
    tvSubView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // These views get no click handler; they are only looked up and cast.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ed_address, "field 'edAddress' and method 'onViewClicked'");
    target.edAddress = Utils.castView(view, R.id.ed_address, "field 'edAddress'", TextView.class);
    edAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddAddressActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeat unbind is caught by the check above.
    this.target = null;

    target.pricelistBack = null;
    target.tvSub = null;
    target.mapView = null;
    target.etPhone = null;
    target.edAddress = null;
    target.etCode = null;
    target.etName = null;

    // Listeners are removed so the views no longer call back into the activity.
    pricelistBackView.setOnClickListener(null);
    pricelistBackView = null;
    tvSubView.setOnClickListener(null);
    tvSubView = null;
    edAddressView.setOnClickListener(null);
    edAddressView = null;
  }
}
