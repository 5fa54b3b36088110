/*
 * Looks up the designated-driver tab's views in the inflated layout and stores them in
 * DaijiaFragment's fields. Each clickable view gets a debounced listener that passes the tapped
 * view to onViewClicked, which tells the views apart by id. The constructor runs once on the UI
 * thread after inflation and keeps its own reference to every view it gave a listener. unbind
 * later uses those references to detach the listeners and null the fragment's fields; the two
 * calls go in that order, and unbind may run only once.
 */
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
  /**
   * Fragment whose fields are filled in; unbind sets it to null, which is how a second unbind is
   * detected.
   */
  private DaijiaFragment target;

  /**
   * This and the nine View fields below keep each view that got a click listener, so unbind can
   * detach it; each is null after unbind.
   */
  private View view2131231118;

  private View view2131231123;

  private View view2131231121;

  private View view2131231115;

  private View view2131231131;

  private View view2131231124;

  private View view2131231119;

  private View view2131231127;

  private View view2131231129;

  private View view2131231116;

  @UiThread
  public DaijiaFragment_ViewBinding(final DaijiaFragment target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a listener; the reference goes into the
    // matching View field before the next lookup overwrites it.
    View view;
    view = Utils.findRequiredView(source, R.id.daijia_address, "field 'daijiaAddress' and method 'onViewClicked'");
    target.daijiaAddress = Utils.castView(view, R.id.daijia_address, "field 'daijiaAddress'", TextView.class);
    view2131231118 = view;
    // DebouncingOnClickListener drops any debounced click, on this or another view, that arrives
    // before the re-enable step posted by the previous click has run, so a quick double tap
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler are looked up and cast in one call, and they throw the same way
    // when missing.
    target.daijiaCreatll = Utils.findRequiredViewAsType(source, R.id.daijia_creatll, "field 'daijiaCreatll'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.daijia_distancemodel, "field 'daijiaDistancemodel' and method 'onViewClicked'");
    target.daijiaDistancemodel = Utils.castView(view, R.id.daijia_distancemodel, "field 'daijiaDistancemodel'", TextView.class);
    view2131231123 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.daijiaDrivernum = Utils.findRequiredViewAsType(source, R.id.daijia_drivernum, "field 'daijiaDrivernum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.daijia_endaddress, "field 'daijiaEndaddress' and method 'onViewClicked'");
    target.daijiaEndaddress = Utils.castView(view, R.id.daijia_endaddress, "field 'daijiaEndaddress'", TextView.class);
    view2131231121 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.daijiaEstimate = Utils.findRequiredViewAsType(source, R.id.daijia_estimate, "field 'daijiaEstimate'", TextView.class);
    // The map view is only bound here; nothing in this class forwards lifecycle calls to it.
    target.daijiaMapView = Utils.findRequiredViewAsType(source, R.id.daijia_mapView, "field 'daijiaMapView'", TextureMapView.class);
    target.daijiaModelll = Utils.findRequiredViewAsType(source, R.id.daijia_modelll, "field 'daijiaModelll'", LinearLayout.class);
    target.daijiaMyphone = Utils.findRequiredViewAsType(source, R.id.daijia_myphone, "field 'daijiaMyphone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.daijia_now_ord, "field 'daijiaNowOrd' and method 'onViewClicked'");
    target.daijiaNowOrd = Utils.castView(view, R.id.daijia_now_ord, "field 'daijiaNowOrd'", TextView.class);
    view2131231115 = view;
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
    view2131231131 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.daijia_timemodel, "field 'daijiaTimemodel' and method 'onViewClicked'");
    target.daijiaTimemodel = Utils.castView(view, R.id.daijia_timemodel, "field 'daijiaTimemodel'", TextView.class);
    view2131231124 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.daijia_xiadan, "field 'daijiaXiadan' and method 'onViewClicked'");
    target.daijiaXiadan = Utils.castView(view, R.id.daijia_xiadan, "field 'daijiaXiadan'", TextView.class);
    view2131231119 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The next three views are only click targets: no fragment field receives them, so the stored
    // View field is the only reference kept here.
    view = Utils.findRequiredView(source, R.id.daijia_drivernumll, "method 'onViewClicked'");
    view2131231127 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.daijia_starttimell, "method 'onViewClicked'");
    view2131231129 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.daijia_loc, "method 'onViewClicked'");
    view2131231116 = view;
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
    // A second unbind finds target null and throws, so a double release is reported instead of
    // passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's view fields lets the view tree be collected while the fragment lives
    // on.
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

    // Each anonymous listener holds the fragment. Removing it stops the view from holding the
    // fragment, and nulling the field drops this binding's own reference.
    view2131231118.setOnClickListener(null);
    view2131231118 = null;
    view2131231123.setOnClickListener(null);
    view2131231123 = null;
    view2131231121.setOnClickListener(null);
    view2131231121 = null;
    view2131231115.setOnClickListener(null);
    view2131231115 = null;
    view2131231131.setOnClickListener(null);
    view2131231131 = null;
    view2131231124.setOnClickListener(null);
    view2131231124 = null;
    view2131231119.setOnClickListener(null);
    view2131231119 = null;
    view2131231127.setOnClickListener(null);
    view2131231127 = null;
    view2131231129.setOnClickListener(null);
    view2131231129 = null;
    view2131231116.setOnClickListener(null);
    view2131231116 = null;
  }
}
