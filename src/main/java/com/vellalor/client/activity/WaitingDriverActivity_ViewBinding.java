/*
 * Connects WaitingDriverActivity's layout to its fields and its click handler. The constructor
 * looks up each view by resource id, casts it and stores it in the matching activity field. Clicks
 * on four views are routed to the activity's single onViewClicked method. Those four click-bound
 * views are also kept in fields of this class so unbind can later detach their listeners. unbind
 * clears both the activity's fields and this class's own references, and it works only once after
 * construction.
 */
package com.vellalor.client.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.TextureMapView;
import com.vellalor.client.R;
import com.vellalor.client.view.CircleImageView;

public class WaitingDriverActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, which marks the binding as cleared and makes
   * a second unbind fail.
   */
  private WaitingDriverActivity target;

  /**
   * Views that carry click listeners, held here only so unbind can remove those listeners. The
   * back and call-phone views have no matching field on the activity.
   */
  private View wdCanceldrivingView;
  private View wdLocationView;
  private View wdBackView;
  private View wdCallPhoneView;

  @UiThread
  public WaitingDriverActivity_ViewBinding(WaitingDriverActivity target) {
    // Uses the window's decor view as the search root, so every id must exist somewhere in the
    // activity's window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WaitingDriverActivity_ViewBinding(final WaitingDriverActivity target, View source) {
    this.target = target;

    // Reused for each click-bound view. The view is first found without a type check, then cast
    // only where the activity also keeps it as a field.
    View view;
    target.wdToptitle = Utils.findRequiredViewAsType(source, R.id.wd_toptitle, "field 'wdToptitle'", TextView.class);
    // The description string goes into the error raised when the id is missing from the layout, so
    // a missing view fails at bind time rather than later as a null field.
    view = Utils.findRequiredView(source, R.id.wd_canceldriving, "field 'wdCanceldriving' and method 'onViewClicked'");
    target.wdCanceldriving = Utils.castView(view, R.id.wd_canceldriving, "field 'wdCanceldriving'", TextView.class);
    wdCanceldrivingView = view;
    // A debounced listener drops a repeat click that arrives while an earlier one is still being
    // handled, so a quick double tap triggers the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four listeners forward to the same method, which tells the views apart by the
        // clicked view's id.
        target.onViewClicked(p0);
      }
    });
    target.wdMapView = Utils.findRequiredViewAsType(source, R.id.wd_mapView, "field 'wdMapView'", TextureMapView.class);
    target.wdHead = Utils.findRequiredViewAsType(source, R.id.wd_head, "field 'wdHead'", CircleImageView.class);
    target.wdDriverName = Utils.findRequiredViewAsType(source, R.id.wd_driver_name, "field 'wdDriverName'", TextView.class);
    target.wdDriverMess = Utils.findRequiredViewAsType(source, R.id.wd_driver_mess, "field 'wdDriverMess'", TextView.class);
    target.wdStartsll = Utils.findRequiredViewAsType(source, R.id.wd_startsll, "field 'wdStartsll'", LinearLayout.class);
    target.wdDriverMessll = Utils.findRequiredViewAsType(source, R.id.wd_driver_messll, "field 'wdDriverMessll'", LinearLayout.class);
    target.wdAnimationRange = Utils.findRequiredViewAsType(source, R.id.wd_animation_range, "field 'wdAnimationRange'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.wcs_location, "field 'wcs_location' and method 'onViewClicked'");
    target.wcs_location = Utils.castView(view, R.id.wcs_location, "field 'wcs_location'", ImageView.class);
    wdLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.wd_order_mess = Utils.findRequiredViewAsType(source, R.id.wd_order_mess, "field 'wd_order_mess'", TextView.class);
    target.wd_messll = Utils.findRequiredViewAsType(source, R.id.wd_messll, "field 'wd_messll'", RelativeLayout.class);
    target.wd_nexttime_icon = Utils.findRequiredViewAsType(source, R.id.wd_nexttime_icon, "field 'wd_nexttime_icon'", ImageView.class);
    target.wd_nexttime = Utils.findRequiredViewAsType(source, R.id.wd_nexttime, "field 'wd_nexttime'", TextView.class);
    target.tv_waiting_name = Utils.findRequiredViewAsType(source, R.id.tv_waiting_name, "field 'tv_waiting_name'", TextView.class);
    target.tv_car_msg = Utils.findRequiredViewAsType(source, R.id.tv_car_msg, "field 'tv_car_msg'", TextView.class);
    target.tv_car_num = Utils.findRequiredViewAsType(source, R.id.tv_car_num, "field 'tv_car_num'", TextView.class);
    // The back view is wired only for clicks and is not stored on the activity.
    view = Utils.findRequiredView(source, R.id.wd_back, "method 'onViewClicked'");
    wdBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wd_call_phone, "method 'onViewClicked'");
    wdCallPhoneView = view;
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
    WaitingDriverActivity target = this.target;
    // Guards against a second call, since target is null once the bindings have been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding already counts as done if any later step throws.
    this.target = null;

    target.wdToptitle = null;
    target.wdCanceldriving = null;
    target.wdMapView = null;
    target.wdHead = null;
    target.wdDriverName = null;
    target.wdDriverMess = null;
    target.wdStartsll = null;
    target.wdDriverMessll = null;
    target.wdAnimationRange = null;
    target.wcs_location = null;
    target.wd_order_mess = null;
    target.wd_messll = null;
    target.wd_nexttime_icon = null;
    target.wd_nexttime = null;
    target.tv_waiting_name = null;
    target.tv_car_msg = null;
    target.tv_car_num = null;

    // Removing the listeners drops the references from these views to the activity held through
    // the anonymous listener classes.
    wdCanceldrivingView.setOnClickListener(null);
    wdCanceldrivingView = null;
    wdLocationView.setOnClickListener(null);
    wdLocationView = null;
    wdBackView.setOnClickListener(null);
    wdBackView = null;
    wdCallPhoneView.setOnClickListener(null);
    wdCallPhoneView = null;
  }
}
