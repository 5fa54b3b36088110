/*
 * Fills PaotuiFragment's map and banner fields from the inflated layout. It gives each of the
 * eight clickable views a debounced listener that calls onViewClicked with the tapped view. Every
 * listened view is kept in a field named after its id so unbind can detach it; unbind then clears
 * the fragment's two view fields, and a second call throws.
 */
package com.vellalor.client.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.TextureMapView;
import com.vellalor.client.R;

/**
 * Binds the errand tab's map and current-order banner, and routes every listed click to
 * onViewClicked.
 */
public class PaotuiFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null target marks the binding as released.
   */
  private PaotuiFragment target;
  /**
   * These fields hold the clickable views only so that unbind can remove their listeners.
   */
  private View viewPtBwm;
  private View viewPtBws;
  private View viewPtBwq;
  private View viewPtDpd;
  private View viewPtBwb;
  private View viewPtCityline;
  private View viewPtNowOrd;
  private View viewPtLocation;

  @UiThread
  public PaotuiFragment_ViewBinding(final PaotuiFragment target, View source) {
    this.target = target;

    View view;
    // The map view has no listener, so it is looked up and cast in one step.
    target.ptMapView = Utils.findRequiredViewAsType(source, R.id.pt_mapView, "field 'ptMapView'", TextureMapView.class);
    // Pure click targets get no fragment field; onViewClicked tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.pt_bwm, "method 'onViewClicked'");
    viewPtBwm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pt_bws, "method 'onViewClicked'");
    viewPtBws = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pt_bwq, "method 'onViewClicked'");
    viewPtBwq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pt_dpd, "method 'onViewClicked'");
    viewPtDpd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pt_bwb, "method 'onViewClicked'");
    viewPtBwb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pt_cityline, "method 'onViewClicked'");
    viewPtCityline = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The banner is both a field, shown and hidden by the fragment, and a click target, so it is
    // looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.pt_now_ord, "field 'ptNowOrd' and method 'onViewClicked'");
    target.ptNowOrd = Utils.castView(view, R.id.pt_now_ord, "field 'ptNowOrd'", TextView.class);
    viewPtNowOrd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pt_location, "method 'onViewClicked'");
    viewPtLocation = view;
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
    PaotuiFragment target = this.target;
    // Guards against a second unbind, when the fields below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ptMapView = null;
    target.ptNowOrd = null;

    // Removing the listeners drops the views' references to the fragment, which the anonymous
    // listeners hold.
    viewPtBwm.setOnClickListener(null);
    viewPtBwm = null;
    viewPtBws.setOnClickListener(null);
    viewPtBws = null;
    viewPtBwq.setOnClickListener(null);
    viewPtBwq = null;
    viewPtDpd.setOnClickListener(null);
    viewPtDpd = null;
    viewPtBwb.setOnClickListener(null);
    viewPtBwb = null;
    viewPtCityline.setOnClickListener(null);
    viewPtCityline = null;
    viewPtNowOrd.setOnClickListener(null);
    viewPtNowOrd = null;
    viewPtLocation.setOnClickListener(null);
    viewPtLocation = null;
  }
}
