package com.vellalor.client.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.TextureMapView;
import com.vellalor.client.R;

/**
 * Binds the designated-driver tab's map, address, model and order views, and routes every listed
 * click to onViewClicked.
 */
public class DaijiaFragment_ViewBinding implements Unbinder {
  private DaijiaFragment target;

  private View viewDaijiaAddress;

  private View viewDaijiaDistancemodel;

  private View viewDaijiaEndaddress;

  private View viewDaijiaNowOrd;

  private View viewDaijiaSubmitxiadan;

  private View viewDaijiaTimemodel;

  private View viewDaijiaXiadan;

  private View viewDaijiaDrivernumll;

  private View viewDaijiaStarttimell;

  private View viewDaijiaLoc;

  @UiThread
  public DaijiaFragment_ViewBinding(final DaijiaFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.daijia_address, "field 'daijiaAddress' and method 'onViewClicked'");
    target.daijiaAddress = Utils.castView(view, R.id.daijia_address, "field 'daijiaAddress'", TextView.class);
    viewDaijiaAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.daijiaCreatll = Utils.findRequiredViewAsType(source, R.id.daijia_creatll, "field 'daijiaCreatll'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.daijia_distancemodel, "field 'daijiaDistancemodel' and method 'onViewClicked'");
    target.daijiaDistancemodel = Utils.castView(view, R.id.daijia_distancemodel, "field 'daijiaDistancemodel'", TextView.class);
    viewDaijiaDistancemodel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.daijiaDrivernum = Utils.findRequiredViewAsType(source, R.id.daijia_drivernum, "field 'daijiaDrivernum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.daijia_endaddress, "field 'daijiaEndaddress' and method 'onViewClicked'");
    target.daijiaEndaddress = Utils.castView(view, R.id.daijia_endaddress, "field 'daijiaEndaddress'", TextView.class);
    viewDaijiaEndaddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.daijiaEstimate = Utils.findRequiredViewAsType(source, R.id.daijia_estimate, "field 'daijiaEstimate'", TextView.class);
    target.daijiaMapView = Utils.findRequiredViewAsType(source, R.id.daijia_mapView, "field 'daijiaMapView'", TextureMapView.class);
    target.daijiaModelll = Utils.findRequiredViewAsType(source, R.id.daijia_modelll, "field 'daijiaModelll'", LinearLayout.class);
    target.daijiaMyphone = Utils.findRequiredViewAsType(source, R.id.daijia_myphone, "field 'daijiaMyphone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.daijia_now_ord, "field 'daijiaNowOrd' and method 'onViewClicked'");
    target.daijiaNowOrd = Utils.castView(view, R.id.daijia_now_ord, "field 'daijiaNowOrd'", TextView.class);
    viewDaijiaNowOrd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.daijiaStartll = Utils.findRequiredViewAsType(source, R.id.daijia_startll, "field 'daijiaStartll'", LinearLayout.class);
    target.daijiaStarttime = Utils.findRequiredViewAsType(source, R.id.daijia_starttime, "field 'daijiaStarttime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.daijia_submitxiadan, "field 'daijiaSubmitxiadan' and method 'onViewClicked'");
    target.daijiaSubmitxiadan = Utils.castView(view, R.id.daijia_submitxiadan, "field 'daijiaSubmitxiadan'", TextView.class);
    viewDaijiaSubmitxiadan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.daijia_timemodel, "field 'daijiaTimemodel' and method 'onViewClicked'");
    target.daijiaTimemodel = Utils.castView(view, R.id.daijia_timemodel, "field 'daijiaTimemodel'", TextView.class);
    viewDaijiaTimemodel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.daijia_xiadan, "field 'daijiaXiadan' and method 'onViewClicked'");
    target.daijiaXiadan = Utils.castView(view, R.id.daijia_xiadan, "field 'daijiaXiadan'", TextView.class);
    viewDaijiaXiadan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.daijia_drivernumll, "method 'onViewClicked'");
    viewDaijiaDrivernumll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.daijia_starttimell, "method 'onViewClicked'");
    viewDaijiaStarttimell = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.daijia_loc, "method 'onViewClicked'");
    viewDaijiaLoc = view;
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
    DaijiaFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.daijiaAddress = null;
    target.daijiaCreatll = null;
    target.daijiaDistancemodel = null;
    target.daijiaDrivernum = null;
    target.daijiaEndaddress = null;
    target.daijiaEstimate = null;
    target.daijiaMapView = null;
    target.daijiaModelll = null;
    target.daijiaMyphone = null;
    target.daijiaNowOrd = null;
    target.daijiaStartll = null;
    target.daijiaStarttime = null;
    target.daijiaSubmitxiadan = null;
    target.daijiaTimemodel = null;
    target.daijiaXiadan = null;

    viewDaijiaAddress.setOnClickListener(null);
    viewDaijiaAddress = null;
    viewDaijiaDistancemodel.setOnClickListener(null);
    viewDaijiaDistancemodel = null;
    viewDaijiaEndaddress.setOnClickListener(null);
    viewDaijiaEndaddress = null;
    viewDaijiaNowOrd.setOnClickListener(null);
    viewDaijiaNowOrd = null;
    viewDaijiaSubmitxiadan.setOnClickListener(null);
    viewDaijiaSubmitxiadan = null;
    viewDaijiaTimemodel.setOnClickListener(null);
    viewDaijiaTimemodel = null;
    viewDaijiaXiadan.setOnClickListener(null);
    viewDaijiaXiadan = null;
    viewDaijiaDrivernumll.setOnClickListener(null);
    viewDaijiaDrivernumll = null;
    viewDaijiaStarttimell.setOnClickListener(null);
    viewDaijiaStarttimell = null;
    viewDaijiaLoc.setOnClickListener(null);
    viewDaijiaLoc = null;
  }
}
