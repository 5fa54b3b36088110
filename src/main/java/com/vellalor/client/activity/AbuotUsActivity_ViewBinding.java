/*
 * Looks up the activity's required views when constructed, attaches a debounced click listener,
 * and undoes both in unbind, which may run only once per binding.
 */
package com.vellalor.client.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellalor.client.R;

/**
 * Binds AbuotUsActivity's version text and back click to the activity.
 */
public class AbuotUsActivity_ViewBinding implements Unbinder {
  private AbuotUsActivity target;

  /**
   * Kept so unbind can detach the click listener.
   */
  private View viewAboutusBack;

  @UiThread
  public AbuotUsActivity_ViewBinding(AbuotUsActivity target) {
    // Searches the whole window, starting from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AbuotUsActivity_ViewBinding(final AbuotUsActivity target, View source) {
    this.target = target;

    View view;
    target.aboutusVersion = Utils.findRequiredViewAsType(source, R.id.aboutus_version, "field 'aboutusVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.aboutus_back, "method 'onViewClicked'");
    viewAboutusBack = view;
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
    AbuotUsActivity target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.aboutusVersion = null;

    // Detaching the listener stops the view from calling back into the finished activity.
    viewAboutusBack.setOnClickListener(null);
    viewAboutusBack = null;
  }
}
