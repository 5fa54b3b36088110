/*
 * Connects ZhuancheFragment to its layout: the constructor assigns the map, the two address views,
 * the estimate and the current-order banner. It also puts a debounced listener that forwards to
 * onViewClicked on each of the five clickable views. unbind reverses this once, clearing the
 * fragment fields and detaching each listener through the View fields kept for that purpose.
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
 * Binds the private-car tab's map, address and order views, and routes every listed click to
 * onViewClicked.
 */
public class ZhuancheFragment_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; a second unbind finds it null and throws.
   */
  private ZhuancheFragment target;

  /**
   * This and the four View fields below keep the clickable views for unbind.
   */
  private View view2131231135;

  private View view2131231136;

  private View view2131231133;

  private View view2131231138;

  private View view2131231134;

  /**
   * Runs on the UI thread; any id missing from source throws IllegalStateException naming the
   * field or method it was needed for.
   */
  @UiThread
  public ZhuancheFragment_ViewBinding(final ZhuancheFragment target, View source) {
    this.target = target;

    View view;
    target.zcMapView = Utils.findRequiredViewAsType(source, R.id.zc_mapView, "field 'zcMapView'", TextureMapView.class);
    view = Utils.findRequiredView(source, R.id.zc_address, "field 'zcAddress' and method 'onViewClicked'");
    target.zcAddress = Utils.castView(view, R.id.zc_address, "field 'zcAddress'", TextView.class);
    view2131231135 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.zc_endaddress, "field 'zcEndaddress' and method 'onViewClicked'");
    target.zcEndaddress = Utils.castView(view, R.id.zc_endaddress, "field 'zcEndaddress'", TextView.class);
    view2131231136 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The estimate view only displays text, so it gets no listener.
    target.zcEstimate = Utils.findRequiredViewAsType(source, R.id.zc_estimate, "field 'zcEstimate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.zc_now_ord, "field 'zcNowOrd' and method 'onViewClicked'");
    target.zcNowOrd = Utils.castView(view, R.id.zc_now_ord, "field 'zcNowOrd'", TextView.class);
    view2131231133 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // zc_ljxd and zc_location are click targets only and never reach a fragment field.
    view = Utils.findRequiredView(source, R.id.zc_ljxd, "method 'onViewClicked'");
    view2131231138 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.zc_location, "method 'onViewClicked'");
    view2131231134 = view;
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
    ZhuancheFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the five view fields releases the layout from the fragment.
    target.zcMapView = null;
    target.zcAddress = null;
    target.zcEndaddress = null;
    target.zcEstimate = null;
    target.zcNowOrd = null;

    // Detaching each listener removes the link from the view back to the fragment through its
    // anonymous listener.
    view2131231135.setOnClickListener(null);
    view2131231135 = null;
    view2131231136.setOnClickListener(null);
    view2131231136 = null;
    view2131231133.setOnClickListener(null);
    view2131231133 = null;
    view2131231138.setOnClickListener(null);
    view2131231138 = null;
    view2131231134.setOnClickListener(null);
    view2131231134 = null;
  }
}
