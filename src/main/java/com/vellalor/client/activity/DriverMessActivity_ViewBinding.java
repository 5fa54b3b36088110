/*
 * Wires DriverMessActivity's views and clicks. The constructor looks up each required view in the
 * given source view, stores it in the activity's fields, and routes clicks on four views to
 * onViewClicked through debouncing listeners. unbind reverses this by clearing the fields and
 * detaching the listeners. It may run only once, because a second call finds target null and
 * throws.
 */
package com.vellalor.client.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellalor.client.R;
import com.vellalor.client.view.CircleImageView;

public class DriverMessActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private DriverMessActivity target;

  /**
   * The clickable views are kept so that unbind can detach their listeners.
   */
  private View drimesMydriverView;
  private View drimesCollectionView;
  private View drimesBackView;
  private View drimesOkView;

  @UiThread
  public DriverMessActivity_ViewBinding(DriverMessActivity target) {
    // Uses the window's decor view as the root, so every id must exist in the activity's whole
    // view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DriverMessActivity_ViewBinding(final DriverMessActivity target, View source) {
    this.target = target;

    // The description string names the field in the error raised when the view is missing or of
    // another type.
    target.drimesTitle = Utils.findRequiredViewAsType(source, R.id.drimes_title, "field 'drimesTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.drimes_mydriver, "field 'drimesMydriver' and method 'onViewClicked'");
    target.drimesMydriver = Utils.castView(view, R.id.drimes_mydriver, "field 'drimesMydriver'", TextView.class);
    drimesMydriverView = view;
    // The debouncing listener filters clicks that arrive in quick succession, so a double tap
    // reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.drimesHuangguan = Utils.findRequiredViewAsType(source, R.id.drimes_huangguan, "field 'drimesHuangguan'", ImageView.class);
    target.drimesHead = Utils.findRequiredViewAsType(source, R.id.drimes_head, "field 'drimesHead'", CircleImageView.class);
    target.drimes_startsll = Utils.findRequiredViewAsType(source, R.id.drimes_startsll, "field 'drimes_startsll'", LinearLayout.class);
    target.drimesDistance = Utils.findRequiredViewAsType(source, R.id.drimes_distance, "field 'drimesDistance'", TextView.class);
    target.drimesExperience = Utils.findRequiredViewAsType(source, R.id.drimes_experience, "field 'drimesExperience'", TextView.class);
    target.drimesOrdersnum = Utils.findRequiredViewAsType(source, R.id.drimes_ordersnum, "field 'drimesOrdersnum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.drimes_collection, "field 'drimesCollection' and method 'onViewClicked'");
    target.drimesCollection = Utils.castView(view, R.id.drimes_collection, "field 'drimesCollection'", TextView.class);
    drimesCollectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.drimesListview = Utils.findRequiredViewAsType(source, R.id.drimes_listview, "field 'drimesListview'", ListView.class);
    // The back and order views get only a click listener and no field.
    view = Utils.findRequiredView(source, R.id.drimes_back, "method 'onViewClicked'");
    drimesBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.drimes_ok, "method 'onViewClicked'");
    drimesOkView = view;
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
    DriverMessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.drimesTitle = null;
    target.drimesMydriver = null;
    target.drimesHuangguan = null;
    target.drimesHead = null;
    target.drimes_startsll = null;
    target.drimesDistance = null;
    target.drimesExperience = null;
    target.drimesOrdersnum = null;
    target.drimesCollection = null;
    target.drimesListview = null;

    // Clearing the listeners stops these views from keeping a reference to the activity after
    // unbinding.
    drimesMydriverView.setOnClickListener(null);
    drimesMydriverView = null;
    drimesCollectionView.setOnClickListener(null);
    drimesCollectionView = null;
    drimesBackView.setOnClickListener(null);
    drimesBackView = null;
    drimesOkView.setOnClickListener(null);
    drimesOkView = null;
  }
}
