/*
 * Binds SysMessActivity's list view and back button for ButterKnife. The constructor finds the
 * views under the given root, and unbind clears them again.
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

public class SysMessActivity_ViewBinding implements Unbinder {
  private SysMessActivity target;

  private View sysmessBackView;

  @UiThread
  public SysMessActivity_ViewBinding(SysMessActivity target) {
    // Uses the window's decor view as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SysMessActivity_ViewBinding(final SysMessActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails at once if the layout lacks this id.
    target.sysmessList = Utils.findRequiredViewAsType(source, R.id.sysmess_list, "field 'sysmessList'", ListView.class);
    view = Utils.findRequiredView(source, R.id.sysmess_back, "method 'onViewClicked'");
    sysmessBackView = view;
    // Debouncing drops clicks that come in quick succession before calling onViewClicked.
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
    SysMessActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sysmessList = null;

    sysmessBackView.setOnClickListener(null);
    sysmessBackView = null;
  }
}
