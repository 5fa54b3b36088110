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
  private ZhuancheFragment target;

  private View viewZcAddress;

  private View viewZcEndaddress;

  private View viewZcNowOrd;

  private View viewZcLjxd;

  private View viewZcLocation;

  @UiThread
  public ZhuancheFragment_ViewBinding(final ZhuancheFragment target, View source) {
    this.target = target;

    View view;
    target.zcMapView = Utils.findRequiredViewAsType(source, R.id.zc_mapView, "field 'zcMapView'", TextureMapView.class);
    view = Utils.findRequiredView(source, R.id.zc_address, "field 'zcAddress' and method 'onViewClicked'");
    target.zcAddress = Utils.castView(view, R.id.zc_address, "field 'zcAddress'", TextView.class);
    viewZcAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.zc_endaddress, "field 'zcEndaddress' and method 'onViewClicked'");
    target.zcEndaddress = Utils.castView(view, R.id.zc_endaddress, "field 'zcEndaddress'", TextView.class);
    viewZcEndaddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.zcEstimate = Utils.findRequiredViewAsType(source, R.id.zc_estimate, "field 'zcEstimate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.zc_now_ord, "field 'zcNowOrd' and method 'onViewClicked'");
    target.zcNowOrd = Utils.castView(view, R.id.zc_now_ord, "field 'zcNowOrd'", TextView.class);
    viewZcNowOrd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.zc_ljxd, "method 'onViewClicked'");
    viewZcLjxd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.zc_location, "method 'onViewClicked'");
    viewZcLocation = view;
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

    target.zcMapView = null;
    target.zcAddress = null;
    target.zcEndaddress = null;
    target.zcEstimate = null;
    target.zcNowOrd = null;

    viewZcAddress.setOnClickListener(null);
    viewZcAddress = null;
    viewZcEndaddress.setOnClickListener(null);
    viewZcEndaddress = null;
    viewZcNowOrd.setOnClickListener(null);
    viewZcNowOrd = null;
    viewZcLjxd.setOnClickListener(null);
    viewZcLjxd = null;
    viewZcLocation.setOnClickListener(null);
    viewZcLocation = null;
  }
}
