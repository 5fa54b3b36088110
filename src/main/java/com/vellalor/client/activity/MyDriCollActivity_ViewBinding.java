/*
 * Connects MyDriCollActivity's layout to its fields and sends back-button clicks to onViewClicked.
 * The constructor binds both; unbind clears them again.
 */
package com.vellalor.client.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellalor.client.R;

public class MyDriCollActivity_ViewBinding implements Unbinder {
  private MyDriCollActivity target;

  private View mydricollBackView;

  @UiThread
  public MyDriCollActivity_ViewBinding(MyDriCollActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyDriCollActivity_ViewBinding(final MyDriCollActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the view is missing or has the wrong type; the text names the field in the error.
    target.mydricollListview = Utils.findRequiredViewAsType(source, R.id.mydricoll_list, "field 'mydricollListview'", ListView.class);
    target.mydricollItemLl =  Utils.findRequiredViewAsType(source, R.id.mydricoll_item_ll, "field 'mydricollItemLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.mydricoll_back, "method 'onViewClicked'");
    mydricollBackView = view;
    // The debouncing listener ignores rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyDriCollActivity target = this.target;
    // Bindings can be cleared only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mydricollListview = null;
    target.mydricollItemLl = null;

    // Dropping the listener releases its reference to the activity.
    mydricollBackView.setOnClickListener(null);
    mydricollBackView = null;
  }
}
