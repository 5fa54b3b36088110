/*
 * Fills BwbWatingActivity's annotated view fields and click handlers from a root view, and clears
 * them again in unbind. The one-argument constructor uses the window's decor view as that root.
 * Each required lookup throws, citing the quoted description, when the id is absent or the view
 * has the wrong type. Both clickable views route to target.onViewClicked through debouncing
 * listeners. The binding keeps its own references to those two views so that unbind can detach
 * their listeners.
 */
package com.vellalor.client.ui.orderwaiting.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellalor.client.R;
import com.vellalor.client.view.GifView;

public class BwbWatingActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which marks the binding as cleared.
   */
  private BwbWatingActivity target;

  /**
   * Held only so unbind can remove this view's click listener.
   */
  private View pricelistBackView;

  /**
   * Held only so unbind can remove this view's click listener.
   */
  private View cancelOrderView;

  @UiThread
  public BwbWatingActivity_ViewBinding(BwbWatingActivity target) {
    // The decor view is the root of the whole window, so ids anywhere in the activity's layout are
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BwbWatingActivity_ViewBinding(final BwbWatingActivity target, View source) {
    this.target = target;

    View view;
    // The description names the field and method that need this view; it appears in the error
    // thrown when the view is missing.
    view = Utils.findRequiredView(source, R.id.pricelist_back, "field 'pricelistBack' and method 'onViewClicked'");
    target.pricelistBack = Utils.castView(view, R.id.pricelist_back, "field 'pricelistBack'", ImageView.class);
    pricelistBackView = view;
    // The debouncing listener drops a click that comes right after another, so a quick double tap
    // calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.zcjgbToptv = Utils.findRequiredViewAsType(source, R.id.zcjgb_toptv, "field 'zcjgbToptv'", TextView.class);
    target.gifView = Utils.findRequiredViewAsType(source, R.id.gif_view, "field 'gifView'", GifView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tv_start_price = Utils.findRequiredViewAsType(source, R.id.tv_start_price, "field 'tv_start_price'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvSmPrice = Utils.findRequiredViewAsType(source, R.id.tv_sm_price, "field 'tvSmPrice'", TextView.class);
    target.tvSubtotal = Utils.findRequiredViewAsType(source, R.id.tv_subtotal, "field 'tvSubtotal'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.mTvBwb = Utils.findRequiredViewAsType(source, R.id.tv_bwb, "field 'mTvBwb'", TextView.class);
    // The cancel view has no field, only the click method, so only the listener and this local
    // reference are kept.
    view = Utils.findRequiredView(source, R.id.tv_cancel_order, "method 'onViewClicked'");
    cancelOrderView = view;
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
    BwbWatingActivity target = this.target;
    // A second unbind throws here instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields are released, so the check above catches any later
    // call.
    this.target = null;

    target.pricelistBack = null;
    target.zcjgbToptv = null;
    target.gifView = null;
    target.tvAddress = null;
    target.tvContent = null;
    target.tv_start_price = null;
    target.tvTime = null;
    target.tvSmPrice = null;
    target.tvSubtotal = null;
    target.tvType = null;
    target.mTvBwb = null;

    // Removing the listeners stops clicks from reaching the activity after unbind.
    pricelistBackView.setOnClickListener(null);
    pricelistBackView = null;
    cancelOrderView.setOnClickListener(null);
    cancelOrderView = null;
  }
}
