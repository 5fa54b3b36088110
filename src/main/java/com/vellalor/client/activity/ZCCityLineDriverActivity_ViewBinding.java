/*
 * ButterKnife binding for the activity. The constructor finds the list view and back button,
 * assigns the list to the activity, and routes debounced back-button clicks to onViewClicked;
 * unbind undoes both.
 */
package com.vellalor.client.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellalor.client.R;

public class ZCCityLineDriverActivity_ViewBinding implements Unbinder {
  private ZCCityLineDriverActivity target;

  private View carlinedriBackView;

  @UiThread
  public ZCCityLineDriverActivity_ViewBinding(ZCCityLineDriverActivity target) {
    // Binds against the activity's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZCCityLineDriverActivity_ViewBinding(final ZCCityLineDriverActivity target, View source) {
    this.target = target;

    View view;
    target.carlinedri_list = Utils.findRequiredViewAsType(source, R.id.carlinedri_list, "field 'carlinedri_list'", ListView.class);
    view = Utils.findRequiredView(source, R.id.carlinedri_back, "method 'onViewClicked'");
    carlinedriBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ZCCityLineDriverActivity target = this.target;
    // A second unbind throws because target is already null, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.carlinedri_list = null;

    carlinedriBackView.setOnClickListener(null);
    carlinedriBackView = null;
  }
}
